/*
 * Contract letting a match detail presenter ask its screen for the group dialog.
 */
package org.qualaro.module_main.ui.match.detail;

import org.qualaro.module.common.base.BaseView;

interface MatchDetailView extends BaseView {
    void showGroupDialog();
}
