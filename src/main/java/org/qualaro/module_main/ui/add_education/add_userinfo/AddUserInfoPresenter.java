package org.qualaro.module_main.ui.add_education.add_userinfo;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.qualaro.module.common.base.BasePresenter;

/**
 * Presenter of AddUserInfoFragment; the view does its own work, so it holds nothing.
 */
public class AddUserInfoPresenter implements BasePresenter {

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
