/*
 * Declares the view contract the presenter fills with an AuthBean.
 */
package org.qualaro.module_main.ui.add_education.education;

import org.qualaro.module.common.base.BaseView;
import org.qualaro.module_main.bean.AuthBean;

public interface EducationView extends BaseView {
    void setBean(AuthBean authBean);
}
