/*
 * Personal-center presenter that loads user data and turns menu requests into MeView navigation
 * codes. getMeInfo first reads the cached UserInfo. When nothing is cached but an app uuid is
 * stored, it fetches the user over HTTP, caches the result and re-reads it before updating the
 * view. The userInfo field left by the last load is the only login test used by the jump methods,
 * so their outcome depends on getMeInfo having run first. attachView loads once, and the fragment
 * reloads on every resume.
 */
package org.qualaro.module_main.ui.main.me;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BasePresenter;
import org.qualaro.module.common.utils.ToastUtils;
import org.qualaro.module_main.bean.UserInfo;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;

public class MePensenter implements BasePresenter {

    private MeView meView;
    /**
     * Result of the most recent local read; non-null is treated as logged in.
     */
    private UserInfo userInfo;
    public static final String TAG = MePensenter.class.getSimpleName();

    public void getMeInfo() {

        // Re-read on every call, so a login or logout done elsewhere is picked up on the next
        // resume.
        userInfo = UserInfo.getUserLocal();

        //判断本地是否有数据
        if (userInfo != null) {
            //有数据就从本地获取

            meView.setUserInfo(userInfo.getUser().getFaceUrl(), userInfo.getUser().getNickName() != null ? userInfo.getUser().getNickName() : userInfo.getUser().getUserPhone());
        } else {
            //无数据再从网络获取
            String uuid = SPUtils.getInstance().getString("appuuid");
            // With no cached user, the network is tried only when SPUtils holds a non-empty
            // "appuuid". Without one, the login prompt is shown instead.
            if (!StringUtils.isEmpty(uuid)) {
                HttpUtils.getUserInfo(new HttpResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        Log.d(TAG, "onSuccess: " + result);
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            // Only a body whose "code" is 200 is treated as a user; optInt gives 0
                            // when the key is missing, which goes to the failure branch.
                            if (jsonObject.optInt("code") == 200) {


                                Gson gson = new GsonBuilder().create();
                                UserInfo loadedUserInfo = gson.fromJson((String) result, UserInfo.class);
                                Log.d(TAG, "onSuccess: " + loadedUserInfo.toString());

                                // The parsed object's toString is stored under "user_info" and
                                // then read back through getUserLocal, so the view shows exactly
                                // what the cache yields.
                                SPUtils.getInstance().put("user_info", loadedUserInfo.toString());
                                userInfo = UserInfo.getUserLocal();
                                Log.d(TAG, "onSuccess: local" + UserInfo.getUserLocal());
                                // The callback can arrive after detachView has cleared meView,
                                // hence the null check. A null nickname falls back to the phone
                                // number.
                                if (meView != null) meView.setUserInfo(userInfo.getUser().getFaceUrl(), userInfo.getUser().getNickName() != null ? userInfo.getUser().getNickName() : userInfo.getUser().getUserPhone());

                            } else {
                                // Empty strings make the fragment show the logo and keep its
                                // current name text, while the toast shows the server's "msg".
                                if (meView != null) meView.setUserInfo("", "");
                                ToastUtils.showShortToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON leaves the view untouched.
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                // "default" is non-empty, so the fragment tries to load it as the avatar; the name
                // slot gets the register/login prompt.
                meView.setUserInfo("default", "注册/登录");

            }
        }
    }

    @Override
    public void attachView(MvpView view) {
        // Loads immediately on attach, so the first display does not wait for onResume.
        meView = (MeView) view;
        getMeInfo();
    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    @Override
    public void detachView() {
        //页面已销毁, 之后到达的回调不再更新它
        meView = null;
    }

    @Override
    public void destroy() {

    }

    private boolean isLogin() {

        if (userInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    public void jumpToLogin() {
        if (isLogin()) {
            return;
        }
        meView.startUI(MeView.CODE_JUMP_LOGIN);
    }

    public void jumpToUserInfo() {
        // Each jump method starts from the login code and switches to its own destination only
        // when isLogin is true.
        int code = MeView.CODE_JUMP_LOGIN;
        if (isLogin()) {
            code = MeView.CODE_JUMP_USERINFO;
        }
        meView.startUI(code);
    }

    public void jumpToSetting() {

        int code = MeView.CODE_JUMP_LOGIN;
        if (isLogin()) {
            code = MeView.CODE_JUMP_SEETING;
        }
        meView.startUI(code);
    }

    public void jumpToIdea() {

        int code = MeView.CODE_JUMP_LOGIN;
        if (isLogin()) {
            code = MeView.CODE_JUMP_IDEA;
        }
        meView.startUI(code);
    }

    public void jumpToGames() {
        int code = MeView.CODE_JUMP_LOGIN;
        if (isLogin()) {
            code = MeView.CODE_JUMP_GAME;
        }
        meView.startUI(code);

    }

    public void jumpToMessages() {

        int code = MeView.CODE_JUMP_LOGIN;
        if (isLogin()) {
            code = MeView.CODE_JUMP_MESSAGE;
        }
        meView.startUI(code);
    }
}
