// Stand-in for the PhotoMovie library (served by no registry): only what the app calls.
package com.hw.photomovie.segment;

import com.hw.photomovie.model.PhotoData;

import java.util.List;

/**
 * One part of a movie: how many photos it needs and the photos allocated to it.
 */
public class MovieSegment {

    private final int requiredPhotoNum;
    private final List<PhotoData> allocatedPhotos;

    public MovieSegment(int requiredPhotoNum, List<PhotoData> allocatedPhotos) {
        this.requiredPhotoNum = requiredPhotoNum;
        this.allocatedPhotos = allocatedPhotos;
    }

    public int getRequiredPhotoNum() {
        return requiredPhotoNum;
    }

    public List<PhotoData> getAllocatedPhotos() {
        return allocatedPhotos;
    }
}
