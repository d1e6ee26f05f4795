/*
 * Request callbacks with empty defaults, so subclasses override only those they need.
 */
package org.qualaro.module.common.http;

public class OnResultListener<T> {
    public void onSuccess(T response) {
    }

    public void onError(int code, String errorMessag) {
    }

    public void onFailure(String errorMessage) {
    }
}
