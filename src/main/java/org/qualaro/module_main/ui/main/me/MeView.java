/*
 * Contract between the personal-center presenter and screen: display user data and open a
 * destination chosen by code.
 */
package org.qualaro.module_main.ui.main.me;

import org.qualaro.module.common.base.BaseView;

public interface MeView extends BaseView {


    /**
     * Distinct codes that startUI switches on.
     */
    int CODE_JUMP_LOGIN=1005;
    int CODE_JUMP_SEETING=1001;
    int CODE_JUMP_USERINFO=1002;
    int CODE_JUMP_IDEA=1003;
    int CODE_JUMP_GAME=1004;
    int CODE_JUMP_MESSAGE=1006;

    void setUserInfo(String head, String name);



    void startUI(int code);
}
