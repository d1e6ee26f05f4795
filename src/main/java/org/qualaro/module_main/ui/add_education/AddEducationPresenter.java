/*
 * Loads the user's authentication record when the view attaches and routes it to one view state by
 * authStatusId. Statuses 2 or 3 show the waiting panel, 4 shows success, 5 shows failure with
 * per-field errors plus the prefilled form, and 6 shows the form with the loaded data. httpParams
 * and authStatusId keep what was loaded so that upload() can submit the form, and a 200 reply
 * switches the view to waiting. Callbacks check addEducationView for null, so callbacks arriving
 * after detachView() change nothing.
 */
package org.qualaro.module_main.ui.add_education;

import android.util.Log;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BasePresenter;
import org.qualaro.module_main.bean.AuthBean;
import org.qualaro.module_main.bean.AuthErrorBean;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;

public class AddEducationPresenter implements BasePresenter {

    AddEducationView addEducationView;
    /**
     * Stays 0 until a detail response with code 200 is parsed; upload() sends whatever value is
     * here.
     */
    private int authStatusId;
    /**
     * LinkedHashMap keeps fields in insertion order; a status 5 record swaps in the map from
     * AuthBean.getFeildMap().
     */
    Map<String, String> httpParams = new LinkedHashMap<>();
    private AuthBean authBean;

    @Override
    public void attachView(MvpView mvpView) {
        this.addEducationView = (AddEducationView) mvpView;
        addEducationView.showLoadView();
        HttpUtils.getUserDetail(new HttpResultListener<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (addEducationView == null) return;
                // Loading is dismissed before parsing, so a JSON error or a non-200 code leaves
                // the screen without a spinner and with no panel change.
                addEducationView.cancelLoading();
                Log.d("AddEducationPresenter", "onSuccess: " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        Log.d("AddEducationPresenter", "onSuccess: " + dataObject.toString());
                        authStatusId = dataObject.optInt("authStatusId");
                        // Statuses other than 2 to 6 fall through with no panel change.
                        switch (authStatusId) {
                            case 2:
                                addEducationView.showAuthWait();
                                break;
                            case 3:
                                addEducationView.showAuthWait();
                                break;
                            case 4:
                                addEducationView.showAuthSuccess();
                                break;
                            case 5:
                                JSONArray authJsonArray = dataObject.optJSONArray("authRecordList");
                                List<AuthErrorBean> errorBeans = new ArrayList<>();
                                // Each record becomes one AuthErrorBean, in array order. For
                                // example, two records give a two-item list whose field and
                                // message come from recordColumnStr and recordComment.
                                for (int i = 0; i < authJsonArray.length(); i++) {
                                    AuthErrorBean authErrorBean = new AuthErrorBean();
                                    JSONObject authJsonObject = authJsonArray.getJSONObject(i);
                                    authErrorBean.setErrorField(authJsonObject.optString("recordColumnStr"));
                                    authErrorBean.setErrorMsg(authJsonObject.optString("recordComment"));
                                    errorBeans.add(authErrorBean);
                                }
                                // Errors are delivered before the bean, and httpParams is replaced
                                // by the record's own field map, so a later upload sends those
                                // fields.
                                addEducationView.showAuthFail(errorBeans);
                                authBean = AuthBean.formJson(dataObject);
                                httpParams = authBean.getFeildMap();
                                addEducationView.setUserInfo(authBean);
                                break;
                            case 6:
                                addEducationView.showContentView();
                                authBean = AuthBean.formJson(dataObject);
                                addEducationView.setUserInfo(authBean);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (addEducationView != null) addEducationView.cancelLoading();
            }

            @Override
            public void onError(int responseCode, String errorMsg) {
                super.onError(responseCode, errorMsg);
                if (addEducationView != null) addEducationView.cancelLoading();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    @Override
    public void detachView() {
        //页面已销毁, 之后到达的回调不再驱动它
        addEducationView = null;
    }

    @Override
    public void destroy() {

    }

    public void upload() {
        // Sends the current httpParams and authStatusId. Only a reply with code 200 moves the view
        // to the waiting panel, and other replies change nothing here.
        HttpUtils.uploadUserInfo(httpParams, authStatusId, new HttpResultListener<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.d("AddEducationPresenter", "onSuccess: " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 200 && addEducationView != null) {
                        addEducationView.showAuthWait();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
