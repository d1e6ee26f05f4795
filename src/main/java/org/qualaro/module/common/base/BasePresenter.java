package org.qualaro.module.common.base;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * presenter interface
 *
 * @param <V> view interface to present
 */
public interface BasePresenter<V extends MvpView> extends MvpPresenter<V> {



}
