/*
 * Looks up a View or a BaseFragment by a string key.
 */
package org.qualaro.module.common.base;

import android.view.View;

/**
 * Description: IViewDelegate
 */
public interface IViewDelegate {


    View getView(String key);

    BaseFragment getFragment(String key);
}
