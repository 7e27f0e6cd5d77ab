/*
 * Drives phone registration: it requests an SMS validation code, then sends the register request
 * and stores the returned account locally as a LoginUser. The inherited smsSwitch field links the
 * steps: getValidateCode sets it and sends it with the code request, and register copies it into
 * the request's SMS channel. checkValidateCode registers only when smsSwitch is not "1". Each
 * server callback updates the view only while one is attached.
 */
package com.mt.qualanex.module.register.presenter;

import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.mapper.EntityMapper;
import com.mt.qualanex.common.presenter.SwitchPresenter;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.register.api.RegisterApi;
import com.mt.qualanex.module.register.request.MsgCodeRequest;
import com.mt.qualanex.module.register.request.RegisterRequest;
import com.mt.qualanex.module.register.response.RegisterResponse;
import com.mt.qualanex.module.register.view.RegisterView;

public class RegisterPresenter extends SwitchPresenter<RegisterView> {

    //获取注册验证码
    public void getValidateCode(MsgCodeRequest msgCodeRequest) {
        // Resets the switch before every code request, so a later register call sends "0" as its
        // SMS channel.
        smsSwitch = "0";
        RegisterApi.getInstance().getValidateCode(msgCodeRequest, smsSwitch, new RegisterApi.OnGetValidateCodeListener() {
            @Override
            public void onGetCodeResponse(BaseResponse response) {
                if (response.getErrCode() != 0) {//获取消息验证码错误
                    if (isViewAttached()) {
                        // Error code 2002 goes to the view as the string "2002" instead of the
                        // server text. For example, errCode 2002 gives onGetCodeError("2002"),
                        // while errCode 1001 gives onGetCodeError(getErrMsg()).
                        if ("2002".equals("" + response.getErrCode())) {
                            getView().onGetCodeError("" + response.getErrCode());
                        } else {
                            getView().onGetCodeError(response.getErrMsg());
                        }
                    }
                } else {
                    //smsSwitch为"1"时不回调获取成功
                    if (!"1".equals(smsSwitch) && isViewAttached()) {
                        getView().onGetCodeSuccess();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // The inherited showError handles transport failures, with no code-specific
                // message.
                showError();
            }
        });
    }

    //具体注册函数
    public void register(RegisterRequest registerRequest) {
        // Runs before the request with no attach check, so a view must be attached when register
        // is called.
        getView().showLoading();
        registerRequest.setSmsChannel(smsSwitch);
        RegisterApi.getInstance().register(registerRequest, new RegisterApi.RegisterListener() {
            @Override
            public void onRegisterSuccess(RegisterResponse registerResponse) {
                if (isViewAttached()) {
                    if (registerResponse.getErrCode() != 0) {
                        getView().showError(registerResponse.getErrMsg());
                    } else {//注册成功,将注册信息保存
                        // Saving comes first, so the local user record exists before the view
                        // hears of success.
                        saveRegisterResponse(registerResponse);
                        getView().registerSuccess(registerResponse);
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    //将注册成功的数据保存到本地
    private void saveRegisterResponse(RegisterResponse registerResponse) {
        LoginUser loginUser = EntityMapper.mapToUserFromRegisterResponse(registerResponse);
        LoginUserDao.getInstance().save(loginUser);
    }


    public void checkValidateCode(String countryCode, String phone, String validateCode, RegisterRequest request) {
        // When smsSwitch is "1" nothing happens, and the code arguments are not checked here.
        if (!"1".equals(smsSwitch)) {//smsSwitch不为"1"时直接注册
            register(request);
        }
    }

}
