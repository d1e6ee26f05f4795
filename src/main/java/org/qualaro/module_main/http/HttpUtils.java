/*
 * Static helpers that build HttpClient POST requests to the account and audit services and pass
 * each response to an OnResultListener. State is shared through SPUtils: getToken stores
 * "lqtoken", and almost every other request reads it back and sends it as a parameter, so getToken
 * must finish first. The no-argument variants form a chain: getToken, then autoLogin (only if an
 * "appuuid" is stored), then getUserInfo, which caches the user under "user_info". Callers that
 * pass their own listener get the raw response and must parse it, usually by checking the JSON
 * "code" for 200.
 */
package org.qualaro.module_main.http;

import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.http.HttpClient;
import org.qualaro.module.common.http.OnResultListener;
import org.qualaro.module.common.utils.ToastUtils;
import org.qualaro.module_main.bean.UserInfo;

/**
 * 网络请求工具类——提供出去一些常用的网络请求接口
 */
public class HttpUtils {

    /**
     * Log tag used by every Log.d call in this class.
     */
    public static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * Starts the startup chain: it requests a token bound to this device's Android ID and, on
     * success, stores it and goes on to autoLogin.
     */
    public static void getToken(){
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/outer/createtoken")
                .params("loginby", "app")
                .params("deviceid", DeviceUtils.getAndroidID())
                .build();
        client.post(new OnResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                try {
                    // getString throws JSONException if "lqtoken" is missing, and the catch only
                    // prints it, so autoLogin is then skipped and any previously stored token
                    // stays in SPUtils.
                    JSONObject jsonObject = new JSONObject(result);
                    String token = jsonObject.getString("lqtoken");
                    // The token must be stored before autoLogin runs, because autoLogin and
                    // getUserInfo read it back from SPUtils rather than receiving it as an
                    // argument.
                    SPUtils.getInstance().put("lqtoken",token);
                    autoLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed token request is only logged here, so autoLogin is never reached.
                Log.d(TAG, "onFailure: "+message);
            }
        });
    }
    /**
     * 获取token
     * @param httpResultListener
     */
    public static void getToken(HttpResultListener httpResultListener) {
        // Sends the same token request but hands the raw result to the caller; nothing is stored
        // here, so the caller must put "lqtoken" into SPUtils itself before later requests use it.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/outer/createtoken")
                .params("loginby", "app")
                .params("deviceid", DeviceUtils.getAndroidID())
                .build();
        client.post(httpResultListener);
    }
    /**
     * 自动登录
     */
    public static void autoLogin() {
        String uuid = SPUtils.getInstance().getString("appuuid");
        Log.d(TAG, "autoLogin: "+uuid);
        // StringUtils.isEmpty covers both null and "", so with no saved appuuid no login request
        // is sent at all.
        if (StringUtils.isEmpty(uuid)) {
            return;
        }
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/user/loginbyappuuid")
                .params("appuuid", uuid)
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        // The raw listener type delivers the result as Object, hence the cast to String before
        // parsing.
        client.post(new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    // optInt returns 0 when "code" is missing or not a number, so such a response
                    // takes the else branch just like a rejected login.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        Log.d(TAG, "onSuccess: 自动登录成功");
                        getUserInfo();
                    }else {
                        // Blanking both keys logs the user out locally: the next autoLogin sees an
                        // empty appuuid and returns early, and user_info no longer holds the old
                        // user.
                        SPUtils.getInstance().put("appuuid","");
                        SPUtils.getInstance().put("user_info","");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Log.d(TAG, "onFailure: "+message);
                //网络失败时保留登录信息, 下次启动再自动登录
                ToastUtils.showShortToast(message);
            }
        });
    }
    /**
     * 手机登录
     * @param username
     * @param inputcode
     * @param userType 用户类型
     * @param onResultListener
     */
    public static void smsLogin(String username, String inputcode,
                                int userType, OnResultListener onResultListener) {
        // The server's verdict is left to the caller's listener; userType is sent as text, for
        // example 0 becomes "0".
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/user/loginbycode")
                .params("loginname", username)
                .params("inputcode", inputcode)
                .params("usertype", String.valueOf(userType))
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(onResultListener);
    }

    /**
     * 账号密码登录
     * @param username  登录名（手机号或者邮箱）
     * @param password 密码
     * @param type 用户类型
     * @param onResultListener 监听（具体处理在这里）
     */
    public static void passwordLogin(String username, String password,
                                     int type, OnResultListener onResultListener) {
        // Same parameters as smsLogin except that the password goes in "userpass" instead of a
        // code in "inputcode", and the endpoint differs.
        HttpClient client = new HttpClient.Builder().baseUrl("https://account-service.example/")
                .url("/api/user/login")
                .params("loginname", username)
                .params("userpass", password)
                .params("usertype", String.valueOf(type))
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(onResultListener);
    }

    /**
     * 发送登录验证码
     * @param username
     */
    public static void sendLoginSms(String username,OnResultListener<String> onResultListener) {
        // Requests a code with codetype "1" and lets the caller's listener handle the answer.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/user/sendcode")
                .params("loginname", username)
                .params("codetype", String.valueOf(1))
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(onResultListener);
    }

    /**
     * 请求验证码
     * @param username
     */
    public static void sendRegisterSms(String username) {
        // Sends exactly the same request as sendLoginSms but handles the answer itself, with a
        // toast instead of a caller listener.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/user/sendcode")
                .params("loginname", username)
                .params("codetype", String.valueOf(1))
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(new OnResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "code" gives 0 and shows the failure toast; a body that is not
                    // JSON shows no toast at all, but the result is still logged because the Log.d
                    // call sits after the try block.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        ToastUtils.showShortToast("验证码已发送");
                    }
                    else {
                        ToastUtils.showShortToast("验证码发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "onSuccess: " + result);
            }
        });
    }

    /**
     * 注册
     * @param username 注册账号
     * @param code  验证码
     * @param password  密码
     * @param onResultListener
     */
    public static void register(String username, String code, String password,
                                HttpResultListener<String> onResultListener) {
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/user/reg")
                .params("loginname", username)
                .params("usertype", String.valueOf(0))
                .params("inputcode", code)
                .params("userpass", password)
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(onResultListener);
    }

    /**
     * 发送重置密码验证码
     * @param username
     */
    public static void sendResetPasswordSms(String username
            , HttpResultListener<String> httpResultListener) {
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/user/sendcode")
                .params("loginname", username)
                .params("codetype", String.valueOf(2))
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(httpResultListener);
    }

    /**
     * 重置密码
     * @param username 用户名
     * @param userpass 新的用户密码
     * @param inputcode 验证码
     * @param httpResultListener
     */
    public static void resetPassword(String username
            , String userpass, String inputcode
            , HttpResultListener<String> httpResultListener) {
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/user/resetpwd")
                .params("loginname", username)
                .params("userpass", userpass)
                .params("inputcode", inputcode)
                .params("usertype", String.valueOf(0))
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(httpResultListener);
    }

    /**
     * 使用OKHttp3 上传文件
     */
    public static void upload(String url, String filePath, String fileName) throws Exception {
        // Unlike the other helpers this bypasses HttpClient and uses OkHttp directly, with a fresh
        // client on each call; the token therefore travels as a multipart form field named "token"
        // instead of the "lqtoken" parameter.
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", SPUtils.getInstance().getString("lqtoken"))
                .addFormDataPart("file", fileName,
                        RequestBody.create(MediaType.parse("multipart/form-data")
                                , new File(filePath)))
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue returns at once and runs the call in the background, so the method returns
        // before the upload completes and the caller learns nothing of the outcome.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases its connection; the body is never read.
                response.close();
            }
        });
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo() {
        // Fetches the current user with the stored token and, on code 200, caches the result in
        // SPUtils; it is the last step of the autoLogin chain.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/account/userinfo")
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    int code = jsonObject.optInt("code");
                    // Any code other than 200 leaves the previously cached "user_info" unchanged.
                    if (code == 200){
                        Gson gson = new GsonBuilder().create();
                        // Gson maps the whole response JSON onto UserInfo, and what gets cached is
                        // userInfo.toString(), so whatever reads "user_info" depends on that
                        // string form.
                        UserInfo userInfo = gson.fromJson((String) result, UserInfo.class);
                        Log.d(TAG, "onSuccess: " + userInfo.toString());
                        SPUtils.getInstance().put("user_info", userInfo.toString());
                        Log.d(TAG, "onSuccess: local"+UserInfo.getUserLocal());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 获取用户信息
     */
    public static void getUserInfo(HttpResultListener httpResultListener) {
        // Same request as getUserInfo but without caching; the caller's listener receives the raw
        // result.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/account/userinfo")
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(httpResultListener);
    }

    /**
     * 获取用户详细信息
     * @param httpResultListener
     */
    public static void getUserDetail(HttpResultListener httpResultListener) {
        // Detail data comes from the audit service rather than the account service, still
        // authorised by the account service's lqtoken.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://audit-service.example")
                .url("/appv1001/audit/stu_info")
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(httpResultListener);
    }
    /**
     * 获取用户详细信息
     */
    public static void getUserDetail() {
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://audit-service.example")
                .url("/appv1001/audit/stu_info")
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(new OnResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * 上传图片
     * @param dataUrl
     * @param httpResultListener
     */
    public static void upLoadImg(String dataUrl,
                                 HttpResultListener<String> httpResultListener){
        // The image is sent as the ordinary string parameter "data", not as a multipart file as in
        // upload, with fileType fixed to "appimg".
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://audit-service.example")
                .url("/appv1001/upload/img")
                .params("fileType", "appimg")
                .params("data", dataUrl)
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(httpResultListener);
    }

    /**
     * 获取学校表
     * @param httpResultListener
     */
    public static void getCollages(HttpResultListener httpResultListener){
        // Sends only the token; the list's format is left for the caller's listener to parse.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://audit-service.example")
                .url("/appv1001/base/findCollegeAndProvince")
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(httpResultListener);
    }

    /**
     * 上传用户头像
     * @param dataUrl
     * @param httpResultListener
     */
    public static void upLoadHead(String dataUrl,
                                  String fileext,
                                  HttpResultListener<String> httpResultListener){
        // The avatar is sent as the string field "filedata" with its extension in "fileext", both
        // passed through unchecked.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("https://account-service.example/")
                .url("/api/account/uploadheadbase64")
                .params("fileext", fileext)
                .params("filedata", dataUrl)
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(httpResultListener);
    }

    /**
     * 上传认证信息
     * @param httpResultListener
     */
    public static void uploadUserInfo(Map<String, String> httpParams,
                                      int type,
                                      OnResultListener httpResultListener){
        // The builder is kept in a variable so the endpoint can be chosen by type and caller
        // parameters added before build().
        HttpClient.Builder builder = new HttpClient.Builder()
                .baseUrl("https://audit-service.example");
                // type 5 means re-authentication
                if (type != 5){
                    builder.url("/appv1001/audit/auth");
                }else {
                    builder.url("/appv1001/audit/reauth/personal");
                }
        // Every map entry becomes a request parameter; an empty map sends only the token, and a
        // null map throws NullPointerException here before any request is made.
        for (Map.Entry<String, String> entry : httpParams.entrySet()){
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            builder.params(mapKey,mapValue);
        }
        // lqtoken is always added last, after all caller entries.
        HttpClient client = builder
                .params("lqtoken",
                        SPUtils.getInstance().getString("lqtoken"))
                .build();
        client.post(httpResultListener);
    }

}
