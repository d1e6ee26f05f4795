// Stand-in for the dkplayer library (served by no registry): only what the app calls.
package com.dueeeke.videoplayer.player;

/**
 * A player a video view plays through.
 */
public abstract class AbstractPlayer {
}
