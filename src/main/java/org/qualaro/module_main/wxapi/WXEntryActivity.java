/*
 * Receives WeChat's answer: the SDK parses the launching intent and calls onResp, which posts a
 * WeiXin event. The activity finishes at once, so no screen is shown.
 */
package org.qualaro.module_main.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.qualaro.module.common.wechat.bean.WeiXin;
import org.qualaro.module.common.wechat.utils.Constant;

/**
 * 微信回调: WeChat starts this activity with its answer; it is posted on EventBus as a WeiXin event for WeChatApi.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with Constant.WECHAT_APPID and makes this activity its own event handler.
        WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Auth replies become type 1 events that carry the auth code.
            EventBus.getDefault().post(new WeiXin(1, resp.errCode, ((SendAuth.Resp) resp).code));
        } else {
            // Every other reply is posted as type 2 with no code, so this class never posts type
            // 3.
            EventBus.getDefault().post(new WeiXin(2, resp.errCode, null));
        }
    }
}
