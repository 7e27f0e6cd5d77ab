/*
 * Contract that RegisterPresenter drives for validation-code requests, loading, errors and the
 * final register result.
 */
package com.mt.qualanex.module.register.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.register.response.RegisterResponse;

public interface RegisterView extends LoadingErrorView {

    void getValidateCode();

    void onGetCodeSuccess();

    void showLoading();

    /**
     * msg is either the code string "2002" or the server's error message.
     */
    void onGetCodeError(String msg);

    void register();

    void registerSuccess(RegisterResponse registerResponse);

}
