/*
 * Covers two library-backed pieces. IjkPlayerFactory must build a new IjkPlayer on every
 * createPlayer call. ReallocStrategy.getAvailableData must fill a segment's required count first
 * from its loaded photos, then from loaded source photos the segment lacks, and repeat when those
 * run out. PhotoData objects differ only by state, so lists and sets compare them by identity.
 */
package org.qualaro.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dueeeke.videoplayer.ijk.IjkPlayer;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoSource;
import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.segment.MovieSegment;
import com.hw.photomovie.segment.strategy.ReallocStrategy;

import org.junit.Test;
import org.qualaro.module_main.ijk.IjkPlayerFactory;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PlayerAndPhotoTest extends AppTest {

    /** PhotoData states: 2 and above is loaded. */
    private static final int LOADED = 2, LOADING = 1;

    @Test
    public void factoryBuildsANewIjkPlayerOnEachCall() {
        IjkPlayerFactory factory = new IjkPlayerFactory(RuntimeEnvironment.getApplication());
        AbstractPlayer first = factory.createPlayer();
        AbstractPlayer second = factory.createPlayer();
        assertTrue(first instanceof IjkPlayer && second instanceof IjkPlayer);
        // assertNotSame compares references, so any caching of one player in the factory would
        // fail this.
        assertNotSame(first, second);
    }

    @Test
    public void reallocKeepsLoadedPhotosThenFillsFromLoadedSourcePhotosThenRepeats() {
        // unloaded has state 1, below the loaded threshold, so it is skipped wherever it appears.
        PhotoData kept1 = new PhotoData(LOADED), kept2 = new PhotoData(LOADED), unloaded = new PhotoData(LOADING);
        ReallocStrategy strategy = new ReallocStrategy();

        // 5 required, 2 kept, nothing usable in the source: the kept photos are repeated in turn.
        PhotoMovie nothingLoaded = new PhotoMovie(new PhotoSource(Collections.singletonList(unloaded)));
        List<PhotoData> result = strategy.getAvailableData(nothingLoaded,
                new MovieSegment(5, Arrays.asList(kept1, unloaded, kept2)));
        // Five are required, only kept1 and kept2 are loaded, and the source offers none, so the
        // list cycles kept1, kept2, kept1, kept2, kept1.
        assertEquals(Arrays.asList(kept1, kept2, kept1, kept2, kept1), result);

        // 22 required, 2 of the segment's loaded: the other 20 come from the source's loaded photos
        // that the segment does not hold.
        List<PhotoData> spares = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            spares.add(new PhotoData(LOADED));
        }
        // kept1 is already in the segment and the second entry is still loading, so only the 20
        // spares can be added, and 2 kept plus 20 spares exactly fills 22 with no repeats.
        List<PhotoData> source = new ArrayList<>(Arrays.asList(kept1, new PhotoData(LOADING)));
        source.addAll(spares);
        result = strategy.getAvailableData(new PhotoMovie(new PhotoSource(source)),
                new MovieSegment(22, Arrays.asList(kept1, unloaded, kept2)));
        assertEquals(22, result.size());
        assertEquals(Arrays.asList(kept1, kept2), result.subList(0, 2));
        // Comparing as sets ignores order, and 20 distinct spares in 20 slots means each appears
        // exactly once.
        assertEquals(new HashSet<>(spares), new HashSet<>(result.subList(2, 22))); // each spare once
    }
}
