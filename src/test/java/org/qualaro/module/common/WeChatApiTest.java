/*
 * Follows a WeChat sign-in answer into the app. WeChatApi is created for the application, and a
 * Screen subscriber is registered on the default EventBus. A SendAuth response is then delivered
 * through the SDK's message channel to WXEntryActivity, which must finish at once while the token
 * exchange goes on elsewhere. waitUntil pumps the main looper until an event reaches Screen.
 * @After unregisters the subscriber because the default EventBus is static and outlives each test.
 */
package org.qualaro.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.qualaro.module.common.base.BaseEvent;
import org.qualaro.module.common.wechat.WeChatApi;
import org.qualaro.module.common.wechat.bean.WeiXinInfo;
import org.qualaro.module_main.AppTest;
import org.qualaro.module_main.wxapi.WXEntryActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class WeChatApiTest extends AppTest {

    /** Stands for the screen that waits for the signed-in WeChat user. */
    public static class Screen {
        /**
         * Events are collected in arrival order; the tests read only the first.
         */
        final List<BaseEvent<?>> events = new ArrayList<>();

        @Subscribe
        public void onEvent(BaseEvent<?> event) {
            events.add(event);
        }
    }

    private final Screen screen = new Screen();

    @After
    public void unregister() {
        EventBus.getDefault().unregister(screen);
    }

    @Test
    public void weChatsLoginAnswerToTheEntryActivityFetchesTheTokenAndPostsTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        // The instance is created before the answer is sent, so it already exists when the entry
        // activity handles the response.
        WeChatApi.getInstance(app);
        EventBus.getDefault().register(screen);

        // WeChat's answer, sent with the SDK's own channel to the app's wxapi.WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "abc";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        // The response fields and the token key go into one bundle, and send returning true shows
        // the SDK built and started an intent for the app's package.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the application's shadow and the activity is built from it.
        Intent answer = shadowOf(app).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        waitUntil(() -> !screen.events.isEmpty());

        BaseEvent<?> event = screen.events.get(0);
        assertEquals(1001, event.getEventId());
        // The backend server is expected to answer the code "abc" with the nickname wx_abc, which
        // ties the posted user to this particular code.
        assertEquals("wx_abc", ((WeiXinInfo) event.getObject()).getNickname());
    }

    @Test
    public void aRefusedCodePostsTheLoginEventWithoutAUser() {
        WeChatApi api = WeChatApi.getInstance(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(screen);
        api.getAccessToken(""); // the sign-in service answers errcode 40029, invalid code
        waitUntil(() -> !screen.events.isEmpty());
        assertEquals(1001, screen.events.get(0).getEventId());
        // A refused code still posts event 1001, with a null object instead of a user, so a
        // waiting screen hears back either way.
        assertNull(screen.events.get(0).getObject());
    }
}
