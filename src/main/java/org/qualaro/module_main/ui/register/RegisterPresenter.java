/*
 * Calls HttpUtils for the SMS request and for registration, and parses the registration reply's
 * code and msg fields by hand.
 */
package org.qualaro.module_main.ui.register;

import android.util.Log;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BasePresenter;
import org.qualaro.module.common.utils.ToastUtils;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;

/**
 * Sends the registration code and registers; a reply with code 200 closes the screen, any other
 * shows the reply's msg.
 */
public class RegisterPresenter implements BasePresenter<RegisterView> {

    public static final String TAG = RegisterPresenter.class.getSimpleName();
    /**
     * Set by attachView; the detach methods leave it set.
     */
    private RegisterView registerView;

    public void sendSms(String phone) {
        // Passes no listener, so the result of the send is never reported back.
        HttpUtils.sendRegisterSms(phone);
    }

    public void register(String phone, String code, String password) {
        HttpUtils.register(phone, code, password, new HttpResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Lets HttpResultListener run its own success handling first.
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when code is missing, so such a reply takes the toast
                    // branch; optString gives an empty message when msg is missing.
                    if (jsonObject.optInt("code") == 200) {
                        registerView.backToLogin();
                    } else {
                        ToastUtils.showShortToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull RegisterView view) {
        this.registerView = view;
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
}
