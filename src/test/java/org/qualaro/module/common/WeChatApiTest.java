package org.qualaro.module.common;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.qualaro.module.common.base.BaseEvent;
import org.qualaro.module.common.wechat.WeChatApi;
import org.qualaro.module.common.wechat.bean.WeiXin;
import org.qualaro.module.common.wechat.bean.WeiXinInfo;
import org.qualaro.module_main.AppTest;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class WeChatApiTest extends AppTest {

    /** Stands for the screen that waits for the signed-in WeChat user. */
    public static class Screen {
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
    public void loginCallbackFetchesTheTokenAndPostsTheUser() {
        WeChatApi.getInstance(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(screen);

        EventBus.getDefault().post(new WeiXin(1, 0, "abc"));
        waitUntil(() -> !screen.events.isEmpty());

        BaseEvent<?> event = screen.events.get(0);
        assertEquals(1001, event.getEventId());
        assertEquals("wx_abc", ((WeiXinInfo) event.getObject()).getNickname());
    }
}
