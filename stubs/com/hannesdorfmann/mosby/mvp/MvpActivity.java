// Stand-in for mosby 1.3.1 (com.hannesdorfmann.mosby.mvp.MvpActivity), on the real mvp-common 2.0.1.
package com.hannesdorfmann.mosby.mvp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Activity that owns a presenter: created and attached in onCreate, detached in onDestroy.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends FragmentActivity
        implements MvpView {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("createPresenter() returned null");
        }
        presenter.attachView(getMvpView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(false);
        }
    }

    public abstract P createPresenter();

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
