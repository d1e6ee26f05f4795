/*
 * Base activity for the app's screens, giving each subclass a one-call short toast through
 * ToastUtils on the application context.
 */
package org.qualaro.module.common.base;

import androidx.appcompat.app.AppCompatActivity;

import org.qualaro.module.common.utils.ToastUtils;

/**
 * @Description: the base class of activities
 **/
public class BaseActivity extends AppCompatActivity {

    protected void showToastShort(String message) {
        ToastUtils.showShortToast(message);
    }
}
