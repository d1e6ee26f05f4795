/*
 * Launches SplashActivity under Robolectric and advances the main looper by three seconds so the
 * splash starts its next screen. That screen is built from the recorded intent, and the run waits
 * until its games list gets an adapter. The list is then laid out at 1080 by 1920 so rows exist,
 * and the banner count and each match title are printed.
 */
package org.qualaro.module_main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import org.junit.Test;
import org.qualaro.module_main.ui.splash.SplashActivity;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app as a user does, from its launcher activity, against the backend stand-in: lets
 * the splash run into the next screen and prints what that screen shows. Not a test: run it with
 * mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void run() throws ClassNotFoundException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("backend stand-in: " + backend.baseUrl());
        System.out.println("screen: " + splash.getClass().getSimpleName());
        // idleFor advances Robolectric's paused clock and runs posts that fall due within three
        // seconds, such as a delayed splash transition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is read from the intent instead of being named, so the run follows whichever
        // screen the splash chose.
        Class<? extends Activity> nextScreen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(nextScreen, next).setup().get();
        final RecyclerView games = main.findViewById(R.id.rcv_games);
        waitUntil(() -> games.getAdapter() != null);
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // Without a measure and a fixed layout the RecyclerView binds no rows, and getChildCount
        // stays 0.
        games.measure(0, 0);
        games.layout(0, 0, 1080, 1920);
        System.out.println("screen: " + main.getClass().getSimpleName());
        System.out.println("Home banner images: " + banner.getRealCount());
        for (int i = 0; i < games.getChildCount(); i++) {
            android.widget.TextView title = games.getChildAt(i).findViewById(R.id.tv_match_name);
            System.out.println("Home match: " + title.getText());
        }
    }
}
