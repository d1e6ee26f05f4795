// Stand-in for the PhotoMovie library (served by no registry): only what the app calls.
package com.hw.photomovie.model;

/**
 * One photo and how far its loading has got: a state of 2 or more means it is loaded.
 */
public class PhotoData {

    private final int state;

    public PhotoData(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
