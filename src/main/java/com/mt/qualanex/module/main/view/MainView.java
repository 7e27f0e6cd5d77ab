/*
 * Contract for the main activity: navigation to the profile and edit pages, loading display, and
 * refresh after login.
 */
package com.mt.qualanex.module.main.view;

import com.mt.qualanex.common.view.ActiveView;
import com.mt.qualanex.module.register.response.LoginResponse;

public interface MainView extends ActiveView {

    void toMine();
    void toEditPersonalInfo();
    void showLoading();

    void updateLogin(LoginResponse response);
}
