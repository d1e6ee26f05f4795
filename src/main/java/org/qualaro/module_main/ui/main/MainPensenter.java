package org.qualaro.module_main.ui.main;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.qualaro.module.common.base.BasePresenter;

/**
 * Presenter of MainActivity; the view does its own work, so it holds nothing.
 */
public class MainPensenter implements BasePresenter {

    @Override
    public void attachView(MvpView view) {

    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {

    }
}
