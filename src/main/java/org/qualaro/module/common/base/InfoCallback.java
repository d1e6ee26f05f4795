/*
 * Delivers a result as either data of type T, or an integer code with a message.
 */
package org.qualaro.module.common.base;

public interface InfoCallback<T> {

    void onSuccess(T data);

    void onError(int code,String message);
}
