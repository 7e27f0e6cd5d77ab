package com.mt.qualanex.common.presenter;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.utils.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * A presenter that receives EventBus events (its onEvent* methods) while a view is attached. It
 * builds on DefaultPresenter, whose showError() subclasses use and may override.
 */
public class EventBusPresenter<V extends LoadingErrorView> extends DefaultPresenter<V> {

    @Override
    public void attachView(V view) {
        super.attachView(view);
        EventBus eventBus = EventBus.getDefault();
        // greenrobot EventBus throws on a second register, or when there are no onEvent* methods.
        // The first is avoided here; the second is only logged.
        if (!eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (RuntimeException e) {
                LogUtils.e("EventBusPresenter", "register failed: " + e);
            }
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unregistered before the base detach, so no event reaches this presenter once its view is
        // gone.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.detachView(retainInstance);
    }
}
