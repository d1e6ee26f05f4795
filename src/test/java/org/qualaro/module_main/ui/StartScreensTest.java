/*
 * Exercises the app's entry screens under Robolectric: the splash and its auto-login, the main
 * activity's tabs and back handling, Home's banner and match list, Me in both login states, the
 * web page and settings. Screens run on the paused main looper: idle(seconds) moves its clock for
 * the splash countdown, next() pops started activities one at a time, and network results are
 * awaited with waitUntil. Tests that point HttpClient.SERVER_PROPERTY at a RecordingServer restore
 * it to backend in a finally block, so later tests reach the normal backend again.
 */
package org.qualaro.module_main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.qualaro.module.common.http.HttpClient;
import org.qualaro.module_main.AppTest;
import org.qualaro.module_main.MainDelegate;
import org.qualaro.module_main.R;
import org.qualaro.module_main.RecordingServer;
import org.qualaro.module_main.bean.UserInfo;
import org.qualaro.module_main.http.HttpUtils;
import org.qualaro.module_main.service.InitService;
import org.qualaro.module_main.ui.login.LoginActivity;
import org.qualaro.module_main.ui.main.MainActivity;
import org.qualaro.module_main.ui.main.home.HomeFragment;
import org.qualaro.module_main.ui.main.me.MeFragment;
import org.qualaro.module_main.ui.setting.SettingActivity;
import org.qualaro.module_main.ui.splash.SplashActivity;
import org.qualaro.module_main.ui.userinfo.UserInfoActivity;
import org.qualaro.module_main.ui.webview.WebViewActivity;
import org.qualaro.module_main.util.WebUrlUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The splash, the main tabs, Home, Me, the web page and the settings screen.
 */
public class StartScreensTest extends AppTest {

    /**
     * Advances the main looper's clock by whole seconds and runs every task that falls due, such
     * as the splash's countdown ticks.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent next(Activity activity) {
        // Each call removes the next started activity from the shadow's queue, so consecutive
        // calls follow the clicks in order and return null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static MainActivity mainOnMeTab() {
        MainActivity main = main();
        // The tab click commits a fragment transaction, which runs only when the looper idles.
        main.findViewById(R.id.ll_tab_menu_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void splashCountsDownIntoMainAfterStoringTokenLoggingInAgainAndLoadingSchools() {
        // Logging in once directly leaves a stored appuuid, which the splash uses to log in again
        // by itself.
        String phone = register("secret1");
        String token = call("/api/outer/createtoken").get("lqtoken").getAsString();
        JsonObject login = call("/api/user/login", "loginname", phone, "userpass", "secret1", "lqtoken", token);
        SPUtils.getInstance().put("appuuid", login.getAsJsonObject("data").get("appuuid").getAsString());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's login answers off the main thread, so the cached user is awaited.
        waitUntil(() -> UserInfo.getUserLocal() != null);
        assertFalse(SPUtils.getInstance().getString("lqtoken").isEmpty());
        assertEquals(phone, UserInfo.getUserLocal().getUser().getUserPhone());
        // One second in, the countdown reads 2s; two more seconds end it and start MainActivity,
        // three seconds in all.
        idle(1);
        assertEquals("2s", ((TextView) splash.findViewById(R.id.tv_second)).getText().toString());
        idle(2);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The splash only asks for InitService; Robolectric does not run it, so its intent is run
        // by hand.
        Intent service = shadowOf(splash.getApplication()).getNextStartedService();
        Robolectric.buildService(InitService.class, service).create().startCommand(0, 1);
        waitUntil(() -> MainDelegate.getProvinces().size() > 0);
        // The provinces and schools lists come out the same size.
        assertEquals(MainDelegate.getProvinces().size(), MainDelegate.getSchools().size());
    }

    @Test
    public void autoLoginThatCannotReachTheServerKeepsTheStoredLogin() throws Exception {
        SPUtils.getInstance().put("appuuid", "uuid-1");
        SPUtils.getInstance().put("user_info", "{}");
        // The server is stopped at once, so its url refuses connections and the auto-login fails.
        RecordingServer closed = new RecordingServer(200, "");
        closed.stop();
        System.setProperty(HttpClient.SERVER_PROPERTY, closed.baseUrl());
        try {
            HttpUtils.autoLogin();
            // The failed login shows a toast, and the test waits for it.
            waitUntil(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            System.setProperty(HttpClient.SERVER_PROPERTY, backend.baseUrl());
        }
        // The failure clears neither the stored appuuid nor user_info.
        assertEquals("uuid-1", SPUtils.getInstance().getString("appuuid"));
        assertEquals("{}", SPUtils.getInstance().getString("user_info"));
    }

    @Test
    public void skipLeavesTheSplashAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.layout_skip).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsSwitchBackTwiceExitsAndIsHomeReturnsHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_tab_menu_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getSimpleName());
        assertTrue(home.isHidden());
        assertFalse(me.isHidden());
        assertTrue(main.findViewById(R.id.ll_tab_menu_me).isSelected());

        // Delivering an isHome intent to the running activity switches back to Home without
        // recreating it.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("isHome", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isHidden());
        assertTrue(me.isHidden());

        // The first back press only shows the toast 再按一次退出程序 (press again to exit); a second press
        // straight after finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBannerAndMatchesAndOpensTheirPages() {
        // A token is stored but no user is logged in.
        SPUtils.getInstance().put("lqtoken", "tok-home");
        MainActivity main = main();
        RecyclerView games = main.findViewById(R.id.rcv_games);
        waitUntil(() -> games.getAdapter() != null && games.getChildCount() > 0);
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // The backend's home data yields three banner items and three matches.
        assertEquals(3, banner.getRealCount());
        assertEquals(3, games.getAdapter().getItemCount());
        assertEquals("示例程序设计竞赛", ((TextView) games.getChildAt(0).findViewById(R.id.tv_match_name)).getText().toString());

        games.getChildAt(0).performClick();
        Intent match = next(main);
        assertEquals(WebViewActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(WebUrlUtils.getGameDetailUrl(1, 101), match.getStringExtra("url"));

        main.findViewById(R.id.iv_request).performClick();
        assertEquals(WebUrlUtils.getRequestUrl(), next(main).getStringExtra("url"));

        // Clicking the first image in the banner's pager opens LoginActivity.
        viewsOf(banner.getViewPager2(), android.widget.ImageView.class).get(0).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void homeReplyThatIsNotOkToasts() throws Exception {
        // HTTP 200 with a body carrying code 500: the reply parses but is not ok, and the home
        // screen reports it with a toast.
        RecordingServer server = new RecordingServer(200, "{\"code\":500,\"msg\":\"busy\"}");
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
        try {
            main();
            waitUntil(() -> "获取首页数据失败。".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server is stopped and the property restored even when the wait fails.
            server.stop();
            System.setProperty(HttpClient.SERVER_PROPERTY, backend.baseUrl());
        }
    }

    @Test
    public void meLoggedOutOffersLoginForNameAndRows() {
        MainActivity main = mainOnMeTab();
        TextView name = main.findViewById(R.id.tv_name);
        // When logged out, the name reads 注册/登录, and both the name and the info row lead to
        // LoginActivity.
        assertEquals("注册/登录", name.getText().toString());
        name.performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ll_root_info).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void meLoggedInShowsTheUserAndOpensRowsAndSettingsCloses() {
        String phone = loggedInUser();
        MainActivity main = mainOnMeTab();
        // When logged in, the name shows the phone number.
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        main.findViewById(R.id.ll_root_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ll_root_games).performClick();
        assertEquals(WebUrlUtils.getMyGamesUrl(), next(main).getStringExtra("url"));
        main.findViewById(R.id.ll_root_setting).performClick();
        Intent setting = next(main);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());

        // Settings is built from the intent that Me started, and its back icon finishes it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        settings.findViewById(R.id.iv_finish).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void meFetchesTheUserWhenOnlyTheLoginIsStored() {
        String phone = loggedInUser();
        // With only the login kept, Me has to fetch the user from the backend; the wait ends when
        // the name shows the phone, and the user is cached again.
        SPUtils.getInstance().remove("user_info");
        MainActivity main = mainOnMeTab();
        TextView name = main.findViewById(R.id.tv_name);
        waitUntil(() -> phone.contentEquals(name.getText()));
        assertEquals(phone, UserInfo.getUserLocal().getUser().getUserPhone());
    }

    @Test
    public void webPageLoadsItsUrl() {
        Intent intent = new Intent().putExtra("url", "http://app.contest.example/page.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webview = page.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last url loaded.
        assertEquals("http://app.contest.example/page.html", shadowOf(webview).getLastLoadedUrl());
    }
}
