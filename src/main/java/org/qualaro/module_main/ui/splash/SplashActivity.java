/*
 * Shows a full-screen splash with a one-second countdown, then opens MainActivity and closes
 * itself. onCreate wires the skip button, posts the first tick to the Handler, requests a token
 * through HttpUtils and starts InitService. Each tick runs countNum, and the Handler re-posts only
 * while continueCount is still true. Leaving happens on whichever comes first: a skip click, the
 * end of the countdown, no network on the third tick, or a null image passed to setSkipImg. The
 * skip click and onDestroy clear pending messages so no tick runs after leaving.
 */
package org.qualaro.module_main.ui.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BaseActivity;
import org.qualaro.module.common.http.HttpClient;
import org.qualaro.module.common.http.OnResultListener;
import org.qualaro.module.common.utils.NetworkUtils;
import org.qualaro.module_main.R;
import org.qualaro.module_main.http.HttpUtils;
import org.qualaro.module_main.service.InitService;
import org.qualaro.module_main.ui.main.MainActivity;

/**
 * 启动屏页面 有倒计时和跳转按钮
 */

public class SplashActivity extends BaseActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    private Bitmap bitmap;

    /**
     * Seconds elapsed, raised by one on each Handler tick and compared against initTimeCount.
     */
    int timeCount = 0;//计时
    private int initTimeCount;//初始化倒计时时长
    /**
     * Cleared by whichever path leaves the page first; it stops the Handler re-posting and keeps
     * countNum from navigating a second time.
     */
    boolean continueCount = true;//是否继续计时

    TextView tv_second;
    LinearLayout layout_skip;
    ImageView iv_advertising;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initView();

        // With 3, the text shows 2s, 1s and 0s on successive ticks, and the page leaves on the
        // third tick.
        initTimeCount = 3;

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layout_skip.setVisibility(View.VISIBLE);
        //设置倒计时
        handler.sendMessageDelayed(handler.obtainMessage(-1), 1000);


        //获取token
        HttpUtils.getToken();

        //进行应用的初始工作
        startService(new Intent(this, InitService.class));


    }

    private void getToken() {
        //获取token
        HttpClient httpClient = new HttpClient.Builder().baseUrl("https://passport.example/").url("/api/outer/createtoken")
                .params("loginby", "app").params("deviceid", DeviceUtils.getAndroidID()).build();
        httpClient.post(new OnResultListener() {

            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);

                Log.d(TAG, "onSuccess");

                try {
                    JSONObject jsonObject = new JSONObject((String) object);
                    String lqtoken = jsonObject.getString("lqtoken");
                    SPUtils.getInstance().put("lqtoken", lqtoken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                Log.d(TAG, "onFailure: " + errorMsg);
            }
        });
    }


    private void initView() {
        tv_second = findViewById(R.id.tv_second);
        layout_skip = findViewById(R.id.layout_skip);
        iv_advertising = findViewById(R.id.iv_advertising);

        layout_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared and pending ticks are removed before navigating, so a queued
                // tick cannot open MainActivity again.
                continueCount = false;
                handler.removeCallbacksAndMessages(null);
                toNextActivity();
                finish();
            }
        });

    }

    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_advertising && id == R.id.layout_skip) {
            //点击跳过
            continueCount = false;
            handler.removeCallbacksAndMessages(null);
            toNextActivity();
            finish();
        }
    }

    /**
     * With initTimeCount 3, tick one shows "2s" and tick three shows "0s" and navigates. After
     * setSkipTime(2), initTimeCount is 5 and the page leaves on tick five, unless the device is
     * offline at tick three.
     */
    private int countNum() {
        timeCount++;
        // The offline exit is checked only on exactly the third tick, whatever initTimeCount is.
        if (timeCount == 3) {
            //没有连接网络的话就直接跳过
            if (!NetworkUtils.isConnected()) {
                continueCount = false;
                toNextActivity();
                finish();
            }
        }

        tv_second.setText((initTimeCount - timeCount) + "s");
        // continueCount guards this branch so the page does not navigate again after the offline
        // exit on the same tick.
        if (continueCount && timeCount == initTimeCount) {

            //这里跳转到下一个界面
            continueCount = false;
            toNextActivity();
            finish();

        }
        return timeCount;
    }

    /**
     * Each message is one countdown step, delayed 1000 ms; the first one is posted from onCreate.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countNum();
            // When countNum has just navigated, the flag is already false and the chain of
            // messages ends here.
            if (continueCount) {
                handler.sendMessageDelayed(handler.obtainMessage(-1), 1000);
            }
        }
    };

    public void toNextActivity() {
        Logger.d("\u5230\u4e0b\u4e00\u4e2a\u754c\u9762");
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void setSkipTime(int skipTime) {
        // Adds three seconds to the given value: 2 gives a five-second countdown.
        this.initTimeCount = skipTime + 3;
    }

    public void setSkipImg(Bitmap bitmap) {
        // A null bitmap ends the splash at once instead of waiting out the countdown.
        if (bitmap != null) {
            iv_advertising.setImageBitmap(bitmap);
        } else {
            continueCount = false;
            toNextActivity();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages here keeps countNum from touching views or starting
        // MainActivity after the activity has gone.
        super.onDestroy();
        //返回键离开时停止倒计时
        handler.removeCallbacksAndMessages(null);
        if (bitmap != null) {
            bitmap.recycle();
        }

    }
}
