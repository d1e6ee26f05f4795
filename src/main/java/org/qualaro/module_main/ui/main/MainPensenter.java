package org.qualaro.module_main.ui.main;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Presenter of MainActivity; the view does its own work, so this one only holds the view.
 */
public class MainPensenter extends MvpBasePresenter<MvpView> {
}
