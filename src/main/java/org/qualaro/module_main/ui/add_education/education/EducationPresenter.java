package org.qualaro.module_main.ui.add_education.education;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Presenter of EducationFragment; the view does its own work, so this one only holds the view.
 */
public class EducationPresenter extends MvpBasePresenter<MvpView> {
}
