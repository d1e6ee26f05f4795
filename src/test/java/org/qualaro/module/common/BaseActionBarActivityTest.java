/*
 * Checks that a screen built on BaseActionBarActivity shows the string returned by setTitleId as
 * its action-bar title, together with a back arrow. TitledActivity supplies the title and a plain
 * Mosby presenter. The test gives it an action-bar theme, runs it through setup, and then reads
 * both the support action bar and the toolbar view behind it.
 */
package org.qualaro.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import org.junit.Test;
import org.qualaro.module.common.base.BaseActionBarActivity;
import org.qualaro.module_main.AppTest;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BaseActionBarActivityTest extends AppTest {

    /** A screen built on the base, as the app's action-bar screens would be. */
    public static class TitledActivity extends BaseActionBarActivity {
        @Override
        protected int setTitleId() {
            return R.string.app_name;
        }

        @Override
        public MvpPresenter createPresenter() {
            return new MvpBasePresenter();
        }
    }

    @Test
    public void showsTheBackArrowAndTheTitleFromSetTitleId() {
        ActivityController<TitledActivity> controller = Robolectric.buildActivity(TitledActivity.class);
        // The app's theme has no action bar; a screen using this base is given one that has.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
        TitledActivity activity = controller.setup().get();

        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals(activity.getString(R.string.app_name), actionBar.getTitle());
        // DISPLAY_HOME_AS_UP is one bit of the display options, so it is masked out rather than
        // the whole value being compared.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // Robolectric's shadow of the navigation drawable records the resource id it was created
        // from, and that id is what identifies the back arrow.
        assertEquals(R.drawable.ic_arrow_back, shadowOf(bar.getNavigationIcon()).getCreatedFromResId());
    }
}
