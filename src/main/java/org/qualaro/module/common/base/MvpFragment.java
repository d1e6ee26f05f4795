/*
 * Fragments that own a Mosby presenter extend this class. The presenter outlives the fragment's
 * views, so it is attached and detached each time the views are rebuilt, such as on return from
 * the back stack.
 */
package org.qualaro.module.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A fragment with a presenter: created in onCreate, attached once the fragment's views exist,
 * detached with them and destroyed with the fragment.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment
        implements MvpView {

    protected P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast is unchecked, so the subclass must itself implement V.
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        // Detaching before super keeps the presenter from touching views that are being torn down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
