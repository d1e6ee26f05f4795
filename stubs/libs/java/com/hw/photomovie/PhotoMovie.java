// Stand-in for the PhotoMovie library (served by no registry): only what the app calls.
package com.hw.photomovie;

/**
 * A movie made from the photos of one source.
 */
public class PhotoMovie {

    private final PhotoSource photoSource;

    public PhotoMovie(PhotoSource photoSource) {
        this.photoSource = photoSource;
    }

    public PhotoSource getPhotoSource() {
        return photoSource;
    }
}
