/*
 * Contract for password recovery, which moves through three input layouts chosen by showLayout.
 */
package com.mt.qualanex.module.register.view;

import com.mt.qualanex.common.view.LoadingErrorView;

public interface FindPwdView extends LoadingErrorView {
    /**
     * The constants 1, 2 and 3 mark the phone, code and new-password steps in order.
     */
    int TYPE_INPUT_PHONE_LAYOUT = 0X01;
    int TYPE_INPUT_CODE_LAYOUT = 0X02;
    int TYPE_INPUT_NEW_PWD_LAYOUT = 0X03;

    void sendValidateCodeMsg();

    void validateCode();

    void setNewPwd();

    void resetPwdSuccess();

    void showLoading();

    /**
     * type is expected to be one of the TYPE_ constants above.
     */
    void showLayout(int type);

}
