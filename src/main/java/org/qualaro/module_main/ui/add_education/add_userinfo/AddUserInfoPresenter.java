package org.qualaro.module_main.ui.add_education.add_userinfo;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Presenter of AddUserInfoFragment; the view does its own work, so this one only holds the view.
 */
public class AddUserInfoPresenter extends MvpBasePresenter<MvpView> {
}
