/*
 * IntentService that, when started, requests the college list through HttpUtils and hands the
 * parsed provinces and schools to MainDelegate's static setters; nothing is returned to whoever
 * started it.
 */
package org.qualaro.module_main.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module_main.MainDelegate;
import org.qualaro.module_main.bean.SchoolBean;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;

public class InitService extends IntentService {

    public static final String TAG = InitService.class.getSimpleName();

    public InitService() {
        this("InitService");
    }

    public InitService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ========================");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HttpUtils.getCollages(new HttpResultListener<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.d(TAG, "onSuccess: " + s);
                try {
                    // The JSONObject is built only so that malformed text throws JSONException and
                    // skips the setters below; the optJSONArray result is not used.
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.optJSONArray("data");
                    SchoolBean schoolBeans = new Gson().fromJson(s, SchoolBean.class);

                    // Both lists are set from the same SchoolBean, parsed from the whole response
                    // text in one pass.
                    MainDelegate.setProvinces(schoolBeans.getPrivates());
                    MainDelegate.setSchools(schoolBeans.getSchools());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
