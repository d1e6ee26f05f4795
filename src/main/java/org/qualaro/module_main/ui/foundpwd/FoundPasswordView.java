/*
 * Declares the two callbacks the presenter uses to advance or close the screen.
 */
package org.qualaro.module_main.ui.foundpwd;

import org.qualaro.module.common.base.BaseView;

public interface FoundPasswordView extends BaseView {
    void nextStep();

    void resetSuccess(    );
}
