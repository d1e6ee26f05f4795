/*
 * Callback contract through which the host passes the new Configuration to views that must reflow
 * on rotation.
 */
package org.qualaro.module_main.view;

import android.content.res.Configuration;

/**
 * Implemented by views that re-lay themselves out when the screen orientation changes.
 */
public interface onConfigurationChangedVideo {
    void onConfigurationChangedVideo(Configuration newConfig);
}
