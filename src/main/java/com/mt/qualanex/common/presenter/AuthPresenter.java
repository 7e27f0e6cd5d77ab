/*
 * Presenter base whose NotAuthenticatedEvent handler tells an attached view that authentication is
 * required again.
 */
package com.mt.qualanex.common.presenter;

import com.mt.qualanex.common.event.NotAuthenticatedEvent;
import com.mt.qualanex.common.view.AuthView;

public class AuthPresenter<V extends AuthView> extends EventBusPresenter<V> {

    /**
     * 需要再次认证
     */
    public void onEventMainThread(NotAuthenticatedEvent event) {
        if (isViewAttached()) {
            getView().showAuthenticationRequired();
        }
    }
}
