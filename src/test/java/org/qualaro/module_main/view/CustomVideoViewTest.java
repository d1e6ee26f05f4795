/*
 * Plays a clip through CustomVideoView in a bare activity with Robolectric's ShadowMediaPlayer,
 * checking the view's states and which overlays show. Setup registers a 60-second clip for URL, so
 * the view's player finishes preparing on the next idle of the main looper. The class-wide shadow
 * gives SurfaceView a Surface, so onPrepared goes on to play. Each test starts from
 * playFromTheStart() or sets the cover directly, and the view's onDestroy() runs after every test.
 */
package org.qualaro.module_main.view;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.qualaro.module_main.AppTest;
import org.qualaro.module_main.R;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaEvent;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Applies the shadow below to every SurfaceView created in this class's tests.
 */
@Config(shadows = CustomVideoViewTest.ShadowSurfaceViewOnScreen.class)
public class CustomVideoViewTest extends AppTest {

    /**
     * Robolectric's SurfaceView holder has no Surface (getSurface() is null); on a device the view's
     * surface is valid once it is on screen, which the view's onPrepared() checks. This one has it.
     */
    @Implements(SurfaceView.class)
    public static class ShadowSurfaceViewOnScreen extends ShadowSurfaceView {
        /**
         * Made once per shadow and returned by every getSurface() call on its holder.
         */
        private final Surface surface = new Surface(new SurfaceTexture(0));
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        /**
         * Replaces the holder Robolectric supplies, so the view's getHolder() returns one whose
         * surface is set.
         */
        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    private static final String URL = "http://media.example/clip.mp4";

    /**
     * MediaInfo(duration, preparation delay): 60000 ms long with no preparation delay, so one idle
     * finishes preparing.
     */
    private final ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(60000, 0);
    private CustomVideoView view;

    @Before
    public void showTheViewOnItsOwn() {
        // Registered before the view sets its path, so the shadow player knows the clip's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), clip);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CustomVideoView(activity);
        activity.setContentView(view);
        view.setVideoPath(URL);
    }

    @After
    public void release() {
        view.onDestroy();
    }

    private int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    private static long timerThreads() {
        // java.util.Timer names its threads Timer-0, Timer-1 and so on, so this counts the live
        // timers in the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private void playFromTheStart() {
        view.findViewById(R.id.iv_play).performClick();
        // The click starts preparing and shows the loading view at once; the prepared callback
        // runs only on the idle below.
        assertEquals(CustomVideoView.STATE_PREPARING, view.getSTAT());
        assertEquals(VISIBLE, visibility(R.id.video_loading));
        shadowOf(getMainLooper()).idle();
        assertEquals(CustomVideoView.STATE_PLAYING, view.getSTAT());
        assertTrue(view.isPlaying());
        assertEquals(GONE, visibility(R.id.iv_play));
        assertEquals(GONE, visibility(R.id.iv_img_video));
        assertEquals(GONE, visibility(R.id.video_loading));
    }

    @Test
    public void playShowsTheTimeThenPauseAndStopBringBackTheCoverAndPlayButton() {
        playFromTheStart();
        // Three seconds of looper time move the shadow player to 3000 ms; the label is written
        // from the progress timer, so it is awaited rather than read at once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView time = view.findViewById(R.id.tv_video_time);
        waitUntil(() -> "00:03".equals(time.getText().toString()));

        // Counting timer threads around a pause and a start checks that resuming leaves no extra
        // timer alive.
        long timers = timerThreads();
        view.pause();
        view.start(); // resuming replaces the progress timer
        waitUntil(() -> timerThreads() <= timers);
        view.pause();
        assertEquals(CustomVideoView.STATE_PAUSED, view.getSTAT());
        assertFalse(view.isPlaying());

        view.stop();
        assertEquals(CustomVideoView.STATE_STOP, view.getSTAT());
        assertEquals(VISIBLE, visibility(R.id.iv_play));
        assertEquals(VISIBLE, visibility(R.id.iv_img_video));
    }

    @Test
    public void playingToTheEndShowsTheCoverAndPlayButtonAgain() {
        playFromTheStart();
        // Sixty seconds reach the clip's 60000 ms length, so playback completes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(CustomVideoView.STATE_PLAYBACK_COMPLETED, view.getSTAT());
        assertEquals(VISIBLE, visibility(R.id.iv_play));
        assertEquals(VISIBLE, visibility(R.id.iv_img_video));
    }

    @Test
    public void theCoverShowsItsLoadProgressAsAPercentage() {
        view.setVideoImage(backend.baseUrl() + "/files/avatar.png");
        SimpleDraweeView cover = view.findViewById(R.id.iv_img_video);
        assertEquals(VISIBLE, cover.getVisibility());
        // Robolectric leaves the window's visibility GONE; a shown window tells its views so.
        cover.onVisibilityAggregated(true);
        List<String> drawn = new ArrayList<>();
        // A progress of 0.25 makes the hierarchy draw its progress text.
        cover.getHierarchy().setProgress(0.25f, true);
        // The canvas only records drawText calls, so the single text drawn is the percentage: 0.25
        // gives 25%.
        cover.getTopLevelDrawable().draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(Collections.singletonList("25%"), drawn);
    }

    @Test
    public void aPlayerErrorShowsRetryAndRetryReopensTheVideo() {
        // An error scheduled 2000 ms into the clip fires after two seconds of looper time.
        MediaEvent failure = clip.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        playFromTheStart();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        clip.removeEvent(failure); // the reopened clip plays cleanly
        assertEquals(CustomVideoView.STATE_ERROR, view.getSTAT());
        assertEquals(VISIBLE, visibility(R.id.ll_error));
        assertEquals(GONE, visibility(R.id.iv_play));

        // Tapping the error view reopens the video, which starts again from preparing.
        view.findViewById(R.id.ll_error).performClick();
        assertEquals(CustomVideoView.STATE_PREPARING, view.getSTAT());
        shadowOf(getMainLooper()).idle();
        assertEquals(GONE, visibility(R.id.ll_error));
        assertEquals(CustomVideoView.STATE_PLAYING, view.getSTAT());
        assertTrue(view.isPlaying());
        assertEquals(GONE, visibility(R.id.video_loading));
    }
}
