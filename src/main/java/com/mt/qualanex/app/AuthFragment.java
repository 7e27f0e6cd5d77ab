/*
 * Base for MVP fragments whose screens need a logged-in user. After the view is created it looks
 * up an auth overlay, a clickable authView and the content view. It shows the overlay when the
 * presenter calls showAuthenticationRequired, and a click on authView opens login and posts a
 * LogoutEvent.
 */
package com.mt.qualanex.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualanex.R;
import com.mt.qualanex.common.presenter.AuthPresenter;
import com.mt.qualanex.common.view.AuthView;
import com.mt.qualanex.module.mine.event.LogoutEvent;
import com.mt.qualanex.utils.Navigetor;

import de.greenrobot.event.EventBus;

public abstract class AuthFragment<V extends AuthView, P extends AuthPresenter<V>> extends BaseMVPFragment<V, P>
        implements AuthView {

    protected View rl_auth_view;
    protected View contentWithOutAuthView;
    protected View authView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rl_auth_view = view.findViewById(R.id.rl_auth_view);
        authView = view.findViewById(R.id.authView);
        contentWithOutAuthView = view.findViewById(R.id.content);

        // The layout must contain R.id.authView, or this call throws a NullPointerException.
        authView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuthViewClicked();
            }
        });
    }

    /**
     * Subclasses may override this to change what a tap on the auth view does.
     */
    protected void onAuthViewClicked(){
        Navigetor.navigateToLogin(getActivity());
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Override
    public void showAuthenticationRequired(){
        // Depends on onViewCreated having run, because rl_auth_view is null until then.
        rl_auth_view.setVisibility(View.VISIBLE);
    }
}
