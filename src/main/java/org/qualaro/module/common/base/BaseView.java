/*
 * Screen-state callbacks a presenter can call on its view: empty, loading, load or network error,
 * and normal content.
 */
package org.qualaro.module.common.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 基础view接口
 */
public interface BaseView extends MvpView {

    /**
     * 页面没有数据的时候显示的view
     */
    void showEmptyView();

    /**
     * 开始加载，显示loadingView
     */
    void showLoadView();

    /**
     * Ends the loading state that showLoadView began.
     */
    void cancelLoading();

    /**
     * 加载失败，重新加载
     */
    void showloadErrorView();

    /**
     * 网络失败，重新连接
     */
    void showNetErrorView();

    /**
     * 取消多状态页面 显示正常页面
     */
    void showContextView();

}
