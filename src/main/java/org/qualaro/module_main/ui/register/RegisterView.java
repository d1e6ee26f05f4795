/*
 * Callbacks letting the register presenter start the countdown or close registration.
 */
package org.qualaro.module_main.ui.register;

import org.qualaro.module.common.base.BaseView;

public interface RegisterView extends BaseView {
    void showCountDown();
    void backToLogin();
}
