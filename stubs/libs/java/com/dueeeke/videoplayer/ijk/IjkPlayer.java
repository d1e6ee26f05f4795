// Stand-in for the dkplayer library (served by no registry): only what the app calls.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A player backed by one IjkMediaPlayer.
 */
public class IjkPlayer extends AbstractPlayer {

    protected final Context appContext;
    protected final IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();

    public IjkPlayer(Context context) {
        appContext = context.getApplicationContext();
    }
}
