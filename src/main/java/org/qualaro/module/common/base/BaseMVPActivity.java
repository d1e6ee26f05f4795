/*
 * Activities that own a Mosby presenter extend this class, which ties the presenter to the
 * activity lifecycle and implements BaseView with a loading dialog and no-op state views. It also
 * wraps fragment transactions, tagging each fragment with its class's simple name.
 */
package org.qualaro.module.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.vondear.rxui.view.dialog.RxDialogTool;

/**
 * @Description: the base class of MVP activities. The presenter is created in onCreate and
 * attached to the activity once its content view exists (onPostCreate).
 **/
public abstract class BaseMVPActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity
        implements BaseView {

    protected P presenter;

    /**
     * Called once per onCreate; return a new presenter, because the old one is destroyed in
     * onDestroy.
     */
    public abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The cast is unchecked, so the subclass must itself be a V. Between onCreate and this
        // point, the presenter exists but has no view attached.
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        // Detach comes before destroy, and both come before super, so the presenter lets go of the
        // view while the activity is still intact.
        presenter.detachView();
        presenter.destroy();
        super.onDestroy();
    }

    public void addFragment(Fragment fragment, int containerViewId) {
        // The tag is the class's simple name, so findFragmentByTag can find the fragment, but two
        // fragments of one class share a tag. commitAllowingStateLoss lets this run after state is
        // saved, and the change is then lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, int containerViewId) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public void popFragment() {
        // None of these methods call addToBackStack, so this pops only transactions that were
        // added to the back stack elsewhere.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The state-view methods are empty here; subclasses override the ones they need.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showLoadView() {
        // Shows RxDialogTool's loading dialog on this activity; cancelLoading closes it.
        RxDialogTool.loading(this);
    }

    @Override
    public void cancelLoading() {
        RxDialogTool.loadingCancel();
    }

    @Override
    public void showloadErrorView() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void showContextView() {

    }
}
