/*
 * Declares the screen actions the presenter can call; the shown presenter uses back to close the
 * screen after login.
 */
package org.qualaro.module_main.ui.login;

import org.qualaro.module.common.base.BaseView;

public interface LoginView extends BaseView {

    void showLoginSuccessView(String avatar,String nickname);

    void showFailureView();

    void changeToSMS();

    void changeToPassword();

    void goRegister();

    void showPassword();

    void back();

}
