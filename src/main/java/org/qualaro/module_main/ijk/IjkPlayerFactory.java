/*
 * Produces a new IjkPlayer on every createPlayer() call for the video player library.
 */
package org.qualaro.module_main.ijk;

import android.content.Context;

import com.dueeeke.videoplayer.ijk.IjkPlayer;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {
    private Context mContext;

    public IjkPlayerFactory(Context context) {
        // Only the application context is kept, so a factory held beyond a screen's lifetime does
        // not pin that Activity.
        mContext = context.getApplicationContext();
    }

    public static com.dueeeke.videoplayer.ijk.IjkPlayerFactory create(Context context) {
        return new com.dueeeke.videoplayer.ijk.IjkPlayerFactory(context);
    }

    @Override
    public AbstractPlayer createPlayer() {
        return new IjkPlayer(mContext);
    }

}
