// Stand-in for the PhotoMovie library (served by no registry): only what the app calls.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoData;

import java.util.List;

/**
 * All the photos a movie may use.
 */
public class PhotoSource {

    private final List<PhotoData> sourceData;

    public PhotoSource(List<PhotoData> sourceData) {
        this.sourceData = sourceData;
    }

    public List<PhotoData> getSourceData() {
        return sourceData;
    }
}
