// Stand-in for mosby 1.3.1 (com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout), on the real mvp-common 2.0.1.
package com.hannesdorfmann.mosby.mvp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * LinearLayout that owns a presenter: created if needed and attached when the view is attached
 * to a window, detached when it is detached.
 */
public abstract class MvpLinearLayout<V extends MvpView, P extends MvpPresenter<V>> extends LinearLayout
        implements MvpView {
    protected P presenter;

    public MvpLinearLayout(Context context) {
        super(context);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract P createPresenter();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter == null) {
            presenter = createPresenter();
        }
        // A null presenter is silently skipped here, whereas Mosby throws NullPointerException.
        if (presenter != null) {
            presenter.attachView(getMvpView());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detachView(false);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }
}
