/*
 * Lifecycle callbacks named like those of an Android Application, taking a Context on creation and
 * a trim level.
 */
package org.qualaro.module.common.base;

import android.content.Context;

/**
 * Description: IApplicationDelegate
 */
public interface IApplicationDelegate {

    void onCreate(Context context);

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);


}
