/*
 * A result listener that leaves success handling to OnResultListener and, on every failure, also
 * shows the failure message as a short toast.
 */
package org.qualaro.module_main.http;

import org.qualaro.module.common.http.OnResultListener;
import org.qualaro.module.common.utils.ToastUtils;

public class HttpResultListener<T> extends OnResultListener<T> {
    @Override
    public void onSuccess(T result) {
        super.onSuccess(result);
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        ToastUtils.showShortToast(message);
    }
}
