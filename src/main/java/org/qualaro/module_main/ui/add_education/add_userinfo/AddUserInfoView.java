/*
 * Contract through which the presenter hands loaded identity data to the form.
 */
package org.qualaro.module_main.ui.add_education.add_userinfo;

import org.qualaro.module.common.base.BaseView;
import org.qualaro.module_main.bean.AuthBean;

public interface AddUserInfoView extends BaseView {

    void setData(AuthBean authBean);



}
