/*
 * Runs the password-reset flow in three server steps. First it sends an SMS code, then it checks
 * that code, then it sets the new password. Each step reports back by asking the view to switch
 * layout or show an error. The smsSwitch field comes from SwitchPresenter and is shared by all
 * three steps. The send methods set it to "0", which lets the send-success and validate steps go
 * ahead.
 */
package com.mt.qualanex.module.register.presenter;

import com.mt.qualanex.common.presenter.SwitchPresenter;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.register.api.FindPwdApi;
import com.mt.qualanex.module.register.request.MsgCodeRequest;
import com.mt.qualanex.module.register.view.FindPwdView;

public class FindPwdPresenter extends SwitchPresenter<FindPwdView> {
    /**
     * 发送验证码
     */
    public void sendValidateCodeMsg(String countryCode, String phone) {
        // Resetting smsSwitch to "0" here sets the mode for this send and for the later
        // validateCode() call.
        smsSwitch = "0";
        sendValidateCodeByServer(countryCode, phone);
    }

    public void sendValidateCodeMsg(MsgCodeRequest request) {
        smsSwitch = "0";
        sendValidateCodeByServer(request);
    }

    /**
     * 向服务器发送获取短信验证码请求
     */
    private void sendValidateCodeByServer(String countryCode, String phone) {
        FindPwdApi.getInstance().sendValidateCode(countryCode, phone, smsSwitch, new FindPwdApi.OnSendValidateCodeListener() {
            @Override
            public void onSendSuccess(BaseResponse response) {
                // A non-zero error code shows the server's message. A zero code moves the view to
                // layout 1, the code-entry step, unless smsSwitch has become "1".
                if (response.getErrCode() != 0) {
                    if (isViewAttached()) {
                        getView().showError(response.getErrMsg());
                    }
                } else {
                    if (isViewAttached()) {
                        if (!"1".equals(smsSwitch)) {
                            getView().showLayout(1);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().showError("请重试");
                }
            }
        });
    }

    /**
     * Does the same as the phone-number version, but sends the whole MsgCodeRequest, and its
     * success handling is identical.
     */
    private void sendValidateCodeByServer(MsgCodeRequest request) {
        FindPwdApi.getInstance().sendValidateCode(request, smsSwitch, new FindPwdApi.OnSendValidateCodeListener() {
            @Override
            public void onSendSuccess(BaseResponse response) {
                if (response.getErrCode() != 0) {
                    if (isViewAttached()) {
                        getView().showError(response.getErrMsg());
                    }
                } else {
                    if (isViewAttached()) {
                        if (!"1".equals(smsSwitch)) {
                            getView().showLayout(1);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().showError("请重试");
                }
            }
        });
    }

    /**
     * 校验手机验证码
     */
    public void validateCode(String countryCode, String phone, String validateCode) {
        // The loading indicator is shown before the smsSwitch check. When smsSwitch is "1", no
        // request is sent and no callback follows.
        getView().showLoading();
        if (!"1".equals(smsSwitch)) {
            FindPwdApi.getInstance().validateCode(countryCode, phone, validateCode, smsSwitch, new FindPwdApi.OnValidateCodeListener() {
                @Override
                public void onValidateCodeSuccess(BaseResponse response) {
                    if (isViewAttached()) {
                        if (response.getErrCode() != 0) {
                            getView().showError(response.getErrMsg());
                        } else {
                            // A code the server accepts moves the view to layout 3, the
                            // new-password step.
                            getView().showLayout(3);
                        }
                    }
                }

                // Transport failures here show a fixed retry prompt.
                @Override
                public void onError(Exception e) {
                    if (isViewAttached()) {
                        getView().showError("请重试");
                    }
                }
            });
        }
    }


    /**
     * 重新设置密码
     */
    public void setNewPwd(String countryCode, String phone, String password, String reInputPassword) {
        getView().showLoading();
        // Both password fields are passed to the server as entered, and the server's error code
        // decides the outcome. Transport failures go to the showError() that SwitchPresenter
        // provides.
        FindPwdApi.getInstance().resetPwd(countryCode, phone, password, reInputPassword, new FindPwdApi.OnResetPwdListener() {
            @Override
            public void onResetPwdSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() != 0) {
                        getView().showError(response.getErrMsg());
                    } else {
                        getView().resetPwdSuccess();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }
}
