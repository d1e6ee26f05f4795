/*
 * Two toast helpers that differ only in duration.
 */
package org.qualaro.module.common.utils;

import android.widget.Toast;

/**
 * Toasts on the application context, so callers need none.
 */
public class ToastUtils {

    public static void showShortToast(String message) {
        // Utils.getApp() must already be initialised, which BaseApplication.onCreate does before
        // anything else.
        Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), message, Toast.LENGTH_LONG).show();
    }
}
