/*
 * Carries out the login requests for the login screen and stores the signed-in user. Both login
 * methods run the same chain. They send the credentials through HttpUtils, and on a body whose
 * code is 200 they save data.appuuid in SPUtils. They then request the user info, save it under
 * "user_info", and call the view's back method. A non-200 code at either step shows the response's
 * msg as a toast, and a body that is not valid JSON is only printed as a stack trace.
 */
package org.qualaro.module_main.ui.login;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BasePresenter;
import org.qualaro.module.common.utils.ToastUtils;
import org.qualaro.module_main.bean.UserInfo;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;

public class LoginPresenter implements BasePresenter<LoginView> {

    public static final String TAG = "LoginPresenter";
    /**
     * Assigned only in attachView; the success chain calls back() on it at the end.
     */
    private LoginView loginView;
    private Context context;

    public LoginPresenter(Context context){
        this.context = context;
    }

    /**
     * userType is passed to HttpUtils unchanged.
     */
    public void smsLogin(String username, String inputcode, int userType){
        HttpUtils.smsLogin(username, inputcode, userType, new HttpResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // the response carries the session id, so it is not logged
                Log.d(TAG, "onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when code is missing or not numeric, so such a body takes
                    // the else branch and shows optString("msg") in a toast.
                    if(jsonObject.optInt("code")==200){
                        JSONObject data = jsonObject.optJSONObject("data");
                        // The appuuid is stored before the user-info request is made.
                        SPUtils.getInstance().put("appuuid", data.optString("appuuid"));
                        // This nested listener is raw, so its result arrives as an Object and is
                        // cast to String before parsing.
                        HttpUtils.getUserInfo(new HttpResultListener() {
                            @Override
                            public void onSuccess(Object result) {
                                super.onSuccess(result);
                                Log.d(TAG, "onSuccess: "+result);
                                try {
                                    JSONObject jsonObject = new JSONObject((String) result);
                                    if(jsonObject.optInt("code")==200){
                                        Gson gson = new GsonBuilder().create();
                                        // Gson maps the whole response body onto UserInfo,
                                        // envelope included, and not just its data object.
                                        UserInfo userInfo = gson.fromJson((String) result, UserInfo.class);
                                        Log.d(TAG, "onSuccess: "+userInfo.toString());
                                        // "user_info" holds UserInfo.toString(), the bean's Gson
                                        // JSON, which UserInfo.getUserLocal reads back.
                                        SPUtils.getInstance().put("user_info", userInfo.toString());
                                        Log.d(TAG, "onSuccess: local" + UserInfo.getUserLocal());
                                        // back() finishes the activity, so the screen closes only
                                        // after both requests returned code 200 and the user info
                                        // was saved.
                                        loginView.back();

                                    }else{
                                        ToastUtils.showShortToast(jsonObject.optString("msg"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }else{
                        ToastUtils.showShortToast(jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the same chain as smsLogin; only the first HttpUtils call differs, sending the password
     * instead of the code.
     */
    public void passwordLogin(String username,String password,int usertype){
        HttpUtils.passwordLogin(username, password, usertype, new HttpResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // the response carries the session id, so it is not logged
                Log.d(TAG, "onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.optInt("code")==200){
                        JSONObject data = jsonObject.optJSONObject("data");
                        SPUtils.getInstance().put("appuuid", data.optString("appuuid"));
                        HttpUtils.getUserInfo(new HttpResultListener() {
                            @Override
                            public void onSuccess(Object result) {
                                super.onSuccess(result);
                                Log.d(TAG, "onSuccess: "+result);
                                try {
                                    JSONObject jsonObject = new JSONObject((String) result);
                                    if(jsonObject.optInt("code")==200){
                                        Gson gson = new GsonBuilder().create();
                                        UserInfo userInfo = gson.fromJson((String) result, UserInfo.class);
                                        Log.d(TAG, "onSuccess: "+userInfo.toString());
                                        // The user info is stored under the same key as in
                                        // smsLogin, so UserInfo.getUserLocal reads it back
                                        // whichever login was used.
                                        SPUtils.getInstance().put("user_info", userInfo.toString());
                                        Log.d(TAG, "onSuccess: local" + UserInfo.getUserLocal());
                                        loginView.back();

                                    }else{
                                        ToastUtils.showShortToast(jsonObject.optString("msg"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }else{
                        ToastUtils.showShortToast(jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull LoginView view) {
        this.loginView = view;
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

    public void sendSms(String username) {
        // The reply is only logged.
        HttpUtils.sendLoginSms(username, new HttpResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
            }
        });
    }

}
