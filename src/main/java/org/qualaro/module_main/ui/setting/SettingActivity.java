/*
 * Settings screen that inflates its layout and closes when the back icon is tapped.
 */
package org.qualaro.module_main.ui.setting;

import android.os.Bundle;
import android.view.View;

import org.qualaro.module.common.base.BaseActivity;
import org.qualaro.module_main.R;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // iv_finish must exist in activity_setting, or findViewById returns null here.
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
