// Stand-in for mosby 1.3.1 (com.hannesdorfmann.mosby.mvp.MvpFragment), on the real mvp-common 2.0.1.
package com.hannesdorfmann.mosby.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment that inflates getLayoutRes() (when not 0), binds its views with ButterKnife and owns a
 * presenter: created if needed and attached in onViewCreated, detached in onDestroyView.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment
        implements MvpView {
    protected P presenter;

    /**
     * The layout inflated by onCreateView; 0 means the subclass makes its own view.
     */
    protected int getLayoutRes() {
        return 0;
    }

    public abstract P createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = getLayoutRes();
        if (layoutRes == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("createPresenter() returned null");
        }
        presenter.attachView(getMvpView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView(getRetainInstance());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }
}
