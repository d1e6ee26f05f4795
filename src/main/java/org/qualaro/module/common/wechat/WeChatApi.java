/*
 * Runs WeChat login through the WeChat SDK and reports the outcome on the EventBus. A single
 * lazily created instance registers the app and subscribes itself to events. login sends an
 * authorization request, and the result comes back as a WeiXin event whose type selects login,
 * share or pay handling. For login, the returned code is exchanged over HTTP for an access token.
 * The outcome is posted as a BaseEvent with id 1001, carrying the WeiXinInfo on success and no
 * object on any failure.
 */
package org.qualaro.module.common.wechat;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.qualaro.module.common.base.BaseEvent;
import org.qualaro.module.common.http.HttpClient;
import org.qualaro.module.common.http.OnResultListener;
import org.qualaro.module.common.wechat.bean.WeiXin;
import org.qualaro.module.common.wechat.bean.WeiXinInfo;
import org.qualaro.module.common.wechat.utils.Constant;

public class WeChatApi {

    /**
     * 常量
     */
    public static final int IMAGE_SIZE = 32768;

    /**
     * volatile, together with the double check in getInstance, ensures only one instance is built
     * and that other threads see it fully constructed.
     */
    private static volatile WeChatApi INSTANCE = null;
    private IWXAPI wxAPI;

    /**
     * Only the first call uses its context; later calls return the existing instance and ignore
     * their argument.
     */
    public static WeChatApi getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (WeChatApi.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WeChatApi(context);
                }
            }
        }
        return INSTANCE;
    }

    private WeChatApi(Context context) {

        wxAPI = WXAPIFactory.createWXAPI(context, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        // Registering here lets this instance receive WeiXin events posted anywhere in the app.
        EventBus.getDefault().register(this);

    }

    public void login() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        wxAPI.sendReq(req);
    }

    /**
     * type 1: login, 2: share, 3: pay
     */
    @Subscribe
    public void onEventMainThread(WeiXin event) {
        // With the default @Subscribe thread mode, this runs on whichever thread posted the event.
        // Types other than 1, 2 and 3 are ignored, as are error codes that have no case.
        Log.i("weixin","收到eventbus请求 type:"+event.getType());
        if(event.getType()==1){
            getAccessToken(event.getCode());
        }else if (event.getType()==2){
            switch (event.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.i("weixin","微信分享成功.....");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.i("weixin","微信分享被拒绝.....");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.i("weixin","微信分享取消.....");
                    break;
            }
        }else if(event.getType()==3){
            switch (event.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.i("weixin","微信支付成功.....");
                    break;
            }
        }
    }


    public void getAccessToken(String code) {
        //用户同意授权后能获取到code
        HttpClient httpClient = new HttpClient.Builder()
                .baseUrl("https://api.weixin.qq.com")
                .url("/sns/oauth2/access_token?appid=" + Constant.WECHAT_APPID + "&secret=" + Constant.WECHAT_SECRET + "&code="
                        + code + "&grant_type=authorization_code")
                .build();
        httpClient.get(new OnResultListener<WeiXinInfo>() {
            @Override
            public void onSuccess(WeiXinInfo response) {
                // A nonzero errcode, such as from an expired code, is routed to onError, so this
                // failure posts the same empty 1001 event.
                if (response.getErrcode() != 0) {
                    //换取失败, 如code已过期
                    onError(response.getErrcode(), null);
                    return;
                }
                /**
                 * 将用户信息发送给UI端，UI端更新用户信息
                 */
                BaseEvent<WeiXinInfo> baseEvent = new BaseEvent<>();
                baseEvent.setObject(response);
                baseEvent.setEventId(1001);
                EventBus.getDefault().post(baseEvent);
                response.getNickname();
                response.getAge();
                Log.i("weixin","头像地址:"+response.getHeadimgurl());

            }

            @Override
            public void onError(int code, String errorMessag) {
                //登录失败: 发送不带用户信息的事件, UI端据此结束等待
                BaseEvent<WeiXinInfo> baseEvent = new BaseEvent<>();
                baseEvent.setEventId(1001);
                EventBus.getDefault().post(baseEvent);
            }

            @Override
            public void onFailure(String errorMessage) {
                // A network failure reuses onError with code -1, so the UI receives the same empty
                // event.
                onError(-1, errorMessage);
            }
        });
    }

}
