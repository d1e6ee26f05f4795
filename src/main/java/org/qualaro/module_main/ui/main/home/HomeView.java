/*
 * Callbacks the home presenter uses to push the parsed banner images and the game list to the
 * screen.
 */
package org.qualaro.module_main.ui.main.home;

import java.util.List;

import org.qualaro.module.common.base.BaseView;
import org.qualaro.module_main.bean.HomeBean;

public interface HomeView extends BaseView {
    void setBannerData(List<HomeBean.AdditionalPropertiesBean.LbImgsBean> lbImgs);

    void setListData(List<HomeBean.DataBean> listData);
}
