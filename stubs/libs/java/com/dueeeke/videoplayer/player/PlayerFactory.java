// Stand-in for the dkplayer library (served by no registry): only what the app calls.
package com.dueeeke.videoplayer.player;

/**
 * Builds the player a video view plays through.
 */
public abstract class PlayerFactory {

    public abstract AbstractPlayer createPlayer();
}
