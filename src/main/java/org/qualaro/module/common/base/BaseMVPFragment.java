/*
 * Base fragment that sends fragment transactions to the hosting BaseMVPActivity and shows a
 * loading dialog through RxDialogTool. onAttach stores the host. Each navigation helper then
 * passes its fragment through Utils.checkNotNull and calls the host's method of the same name.
 */
package org.qualaro.module.common.base;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.vondear.rxui.view.dialog.RxDialogTool;

import org.qualaro.module.common.utils.Utils;

/**
 * @Description: the base class of MVPfragments
 **/
public abstract class BaseMVPFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P>
        {

    protected BaseMVPActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to an activity that is
        // not a BaseMVPActivity.
        mActivity = (BaseMVPActivity) context;
    }

    /**
     * This is null until onAttach runs, so the navigation helpers below need the fragment to be
     * attached first.
     */
    protected BaseMVPActivity getHoldingActivity() {
        return mActivity;
    }

    protected void addFragment(BaseMVPFragment fragment, int containerViewId) {
        Utils.checkNotNull(fragment);
        getHoldingActivity().addFragment(fragment, containerViewId);
    }

    protected void replaceFragment(BaseMVPFragment fragment, int containerViewId) {
        Utils.checkNotNull(fragment);
        getHoldingActivity().replaceFragment(fragment, containerViewId);
    }

    protected void hideFragment(BaseMVPFragment fragment){
        Utils.checkNotNull(fragment);
        getHoldingActivity().hideFragment(fragment);
    }

    protected void showFragment(BaseMVPFragment fragment){
        Utils.checkNotNull(fragment);
        getHoldingActivity().showFragment(fragment);
    }

    protected void removeFragment(BaseMVPFragment fragment){
        Utils.checkNotNull(fragment);
        getHoldingActivity().removeFragment(fragment);
    }

    /**
     * Pops through the host; unlike the other helpers it takes no fragment, so nothing is checked.
     */
    protected void popFragment(){
        getHoldingActivity().popFragment();
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }


    public void showEmptyView() {

    }

    /**
     * Shows the dialog on getActivity(); cancelLoading ends it with RxDialogTool.loadingCancel,
     * which takes no activity.
     */
    public void showLoadView() {
        RxDialogTool.loading(getActivity());
    }

    public void cancelLoading() {
        RxDialogTool.loadingCancel();

    }

    public void showloadErrorView() {

    }

    public void showNetErrorView() {

    }

    public void showContextView() {

    }
}
