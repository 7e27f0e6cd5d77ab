/*
 * MVP view that adds an authentication-required prompt to LoadingErrorView's error display.
 */
package com.mt.qualanex.common.view;

public interface AuthView extends LoadingErrorView {

    void showAuthenticationRequired();
}
