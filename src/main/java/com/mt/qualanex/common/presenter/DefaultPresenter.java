/*
 * Presenter base for views with a loading and error state. showError puts a no-connection message
 * from the app resources on the attached view and does nothing when no view is attached.
 */
package com.mt.qualanex.common.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.utils.NetUtil;

public class DefaultPresenter<V extends LoadingErrorView> extends MvpBasePresenter<V> {

    protected void showError() {
        if (isViewAttached()) {
            if (NetUtil.isNetworkConnected(MYApplication.getInstance()))
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
            else
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
        }
    }
}
