/*
 * Login screen contract on top of the shared loading and error view; success delivers a UserInfo.
 */
package com.mt.qualanex.module.register.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.main.bean.UserInfo;

public interface LoginView extends LoadingErrorView {

    void showLoading();

    void login();

    void loginSuccess(UserInfo userInfo);
}
