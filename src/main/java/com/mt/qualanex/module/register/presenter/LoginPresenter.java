/*
 * Logs a user in through LoginApi and, on success, saves the mapped user record before telling the
 * view. Saving runs on JobExecutor, and the view is then notified on the UI thread. Server error
 * codes and transport failures are shown on the view instead.
 */
package com.mt.qualanex.module.register.presenter;

import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.mapper.EntityMapper;
import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.register.api.LoginApi;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.mt.qualanex.module.register.view.LoginView;

public class LoginPresenter extends DefaultPresenter<LoginView> {

    public void login(final String countryCode, final String phone, final String pwd, final String deviceCode) {
        // This relies on a view being attached when login() is called.
        getView().showLoading();
        LoginApi.getInstance().login(countryCode, phone, pwd, deviceCode, new LoginApi.LoginListener() {
            @Override
            public void loginSuccess(final LoginResponse loginResponse) {
                // 登陆成功
                if (isViewAttached()) {
                    // A non-zero error code means the server rejected the login. Its message is
                    // shown and nothing is saved.
                    if (loginResponse.getErrCode() != 0) {
                        getView().showError(loginResponse.getErrMsg());
                    } else {
                        // Saving happens before the UI is notified, so the record is already
                        // stored when the view reacts to loginSuccess().
                        JobExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // 保存数据
                                saveLoginResponse(loginResponse);
                                // 切换线程通知界面
                                UIThread.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view is checked again after the thread switch,
                                        // because it may have detached while the save was running.
                                        if (isViewAttached()) {
                                            getView().loginSuccess(loginResponse.getLoginUser());
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // 登录失败
                showError();
            }
        });
    }

    /**
     * Maps the response to a LoginUser and passes it to LoginUserDao to store.
     */
    private void saveLoginResponse(LoginResponse loginResponse) {
        LoginUser loginUser = EntityMapper.mapToUserFromLoginResponse(loginResponse);
        LoginUserDao.getInstance().save(loginUser);
    }
}
