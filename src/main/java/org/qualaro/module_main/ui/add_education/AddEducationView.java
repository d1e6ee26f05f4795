/*
 * Screen states that the education authentication presenter drives: waiting, success, failure with
 * per-field errors and the editable form, plus delivery of the loaded AuthBean.
 */
package org.qualaro.module_main.ui.add_education;

import java.util.List;

import org.qualaro.module.common.base.BaseView;
import org.qualaro.module_main.bean.AuthBean;
import org.qualaro.module_main.bean.AuthErrorBean;

public interface AddEducationView extends BaseView {

    void setUserInfo(AuthBean authBean);

    void setEducation();

    void showAuthSuccess();

    void showAuthFail(List<AuthErrorBean> beans);

    void showAuthWait();

    void showContentView();
}
