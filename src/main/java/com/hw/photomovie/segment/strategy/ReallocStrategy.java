/*
 * Rebuilds a segment's photo list for a retry. It keeps the segment's photos whose state is 2 or
 * more, then fills the shortfall with randomly drawn loaded source photos it doesn't already hold,
 * then repeats held photos if it is still short. A null movie or photo source returns the
 * segment's allocation unchanged.
 */
package com.hw.photomovie.segment.strategy;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.segment.MovieSegment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 重新分配片段
 * 保留片段中已加载好的图片，不足部分从源数据中已加载好的图片里随机补充，仍不足时重复使用片段中已有的图片
 */
public class ReallocStrategy implements RetryStrategy {
    @Override
    public List<PhotoData> getAvailableData(PhotoMovie photoMovie, MovieSegment movieSegment) {
        if (null == movieSegment) return null;
        if (photoMovie == null || photoMovie.getPhotoSource() == null) {
            return movieSegment.getAllocatedPhotos();
        }
        int requiredPhotoNum = movieSegment.getRequiredPhotoNum();
        List<PhotoData> addedData = new LinkedList<>(movieSegment.getAllocatedPhotos());
        // Walking backwards lets items be removed by index without skipping the next one.
        for (int i=addedData.size()-1;i>=0;i--) {
            PhotoData addedDatum = addedData.get(i);
            // 状态小于2表示图片尚未加载好
            if(addedDatum.getState() < 2)addedData.remove(i);
        }

        int remainder = requiredPhotoNum - addedData.size();

        List<PhotoData> sourceData = photoMovie.getPhotoSource().getSourceData();
        List<PhotoData> objectData = new ArrayList<>();
        for (PhotoData datum : sourceData) {
            if (datum.getState() < 2) continue;
            if (addedData.contains(datum)) continue;
            // The remainder is fixed during this loop, so if the kept photos already meet the
            // requirement, the first eligible source photo ends the method.
            if (remainder<=0) {
                return addedData;
            }
            objectData.add(datum);
        }
        while (remainder>0 && objectData.size()>0) {
            // Picks an index in the range 0 to size minus 1.
            int ran = (int)(Math.random()*objectData.size());
            addedData.add(objectData.remove(ran));
            remainder--;
        }
        // The photos in hand are repeated in order until the required number is reached:
        // requiring 5 with 2 in hand and no source photos gives 1, 2, 1, 2, 1.
        int tmp = 0;
        // With no photos in hand, this loop doesn't run, so the result can hold fewer than the
        // required number.
        while (tmp < addedData.size() && remainder > 0) {
            PhotoData addedDatum = addedData.get(tmp++);
            addedData.add(addedDatum);
            remainder--;
        }
        return addedData;
    }
}
