/*
 * Sends the three network requests of the reset flow and turns each JSON reply into a view
 * callback or a toast. validSmsCode posts through HttpClient directly, with a token taken from
 * SharedPreferences, while sendSms and resetPassword use HttpUtils helpers. Each reply is handled
 * the same way: code 200 means success, any other code shows the server's msg, and a body that is
 * not JSON shows a fixed failure text. Results reach the screen through mvpView, which attachView
 * sets.
 */
package org.qualaro.module_main.ui.foundpwd;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BasePresenter;
import org.qualaro.module.common.http.HttpClient;
import org.qualaro.module.common.http.OnResultListener;
import org.qualaro.module.common.utils.ToastUtils;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;

public class FoundPasswordPensenter implements BasePresenter {
    public static final String TAG = FoundPasswordPensenter.class.getSimpleName();
    FoundPasswordView mvpView;

    @Override
    public void attachView(MvpView view) {
        // The cast throws ClassCastException if the attached view does not implement
        // FoundPasswordView.
        mvpView = (FoundPasswordView) view;
    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {

    }

    public void validSmsCode(String username, String inputcode) {
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://passport.example/")
                .url("/api/user/validsmscode")
                .params("loginname", username)
                .params("inputcode", inputcode)
                .params("lqtoken", SPUtils.getInstance().getString("lqtoken"))
                .build();
        // Only onSuccess is overridden, and this listener parses the body itself.
        client.post(new OnResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when "code" is missing. For example, {"code":200} leads to
                    // nextStep, while {"code":400,"msg":"expired"} and {} both land in the else
                    // branch, the second showing an empty msg.
                    int code= jsonObject.optInt("code");
                    if (code==200){
                        // Only this reply moves the screen forward. A rejected code leaves the
                        // user on the code panel to try again.
                        mvpView.nextStep();
                    }else {
                        ToastUtils.showShortToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showShortToast("验证码校验失败");
                }

            }
        });
    }

    public void resetPassword(String username,String userpass,String inputcode) {
        // The reply is parsed the same way as in validSmsCode, but server messages are shown as
        // long toasts.
        HttpUtils.resetPassword(username, userpass, inputcode, new HttpResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code= jsonObject.optInt("code");
                    if (code==200){
                        // resetSuccess finishes the activity, so this is the last callback the
                        // flow makes.
                        mvpView.resetSuccess();
                    }else {
                        ToastUtils.showLongToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast("重置密码失败");
                }
            }
        });
    }



    public void sendSms(String username) {
        // Success only shows a toast. The activity has already called start on its send button,
        // whatever this reply says.
        HttpUtils.sendResetPasswordSms(username, new HttpResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code= jsonObject.optInt("code");
                    if (code==200){
                        ToastUtils.showShortToast("验证码已发送");
                    }else {
                        ToastUtils.showLongToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast("验证码发送失败");
                }
            }
        });
    }
}
