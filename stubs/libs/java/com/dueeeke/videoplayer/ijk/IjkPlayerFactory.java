// Stand-in for the dkplayer library (served by no registry): only what the app calls.
package com.dueeeke.videoplayer.ijk;

import android.content.Context;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.PlayerFactory;

/**
 * Builds a new IjkPlayer on each call.
 */
public class IjkPlayerFactory extends PlayerFactory {

    private final Context context;

    public IjkPlayerFactory(Context context) {
        this.context = context;
    }

    @Override
    public AbstractPlayer createPlayer() {
        return new IjkPlayer(context);
    }
}
