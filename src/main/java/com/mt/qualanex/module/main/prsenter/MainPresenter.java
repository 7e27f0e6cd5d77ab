/*
 * Handles three server exchanges for the main view: renewing the login by token, checking personal
 * info before opening the mine section, and reporting a video call status. Token login turns the
 * raw JSON into a LoginResponse, then saves it through the login user store and hands it to the
 * view on the job executor. The permission check maps error codes to navigation, and the status
 * report surfaces only parse or network failures.
 */
package com.mt.qualanex.module.main.prsenter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.PermissionApi;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.mapper.EntityMapper;
import com.mt.qualanex.common.presenter.ActivePresenter;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.module.main.view.MainView;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.mt.qualanex.module.square.api.VideoCallApi;
import com.mt.qualanex.utils.JsonParser;
import com.mt.qualanex.utils.MYHttpUtils;

import org.json.JSONObject;

public class MainPresenter extends ActivePresenter<MainView> {
    /**
     * Last parsed token-login reply, shared with the runnable that saves it and passes it to the
     * view.
     */
    LoginResponse loginResponse;

    public void tokenLogin(String token) {
        RequestParams params = new RequestParams();
        // The token posted here is read from the application's stored login user.
        params.addBodyParameter("token", MYApplication.getInstance().getLoginUser().getToken());
        params.addBodyParameter("version", MYApi.getApiVersion());
        MYHttpUtils.getJsonFromNetByPost(MYApi.getUrl("/public/token_login"), params, new MYHttpUtils.JsonCallBack() {
            @Override
            public void callBackSuccess(String jsonStr, int flag) {
                try {
                    // A body containing "items" is parsed as a full LoginResponse. Otherwise only
                    // the error code, message and timestamp are copied from a BaseResponse into an
                    // otherwise empty LoginResponse. The test is a plain substring match on the
                    // raw text.
                    if (jsonStr.contains("items")) {
                        loginResponse = JsonParser.parserObject(jsonStr, LoginResponse.class);
                    } else {
                        BaseResponse baseResponse = JsonParser.parserObject(jsonStr, BaseResponse.class);
                        loginResponse = new LoginResponse();
                        loginResponse.setErrCode(baseResponse.getErrCode());
                        loginResponse.setErrMsg(baseResponse.getErrMsg());
                        loginResponse.setTimestamp(baseResponse.getTimestamp());
                    }
                    // Saving and the view update run together on the job executor, and only for
                    // err 0 with a view attached. Parse errors are just printed, and HTTP failures
                    // reach an empty callback.
                    if (isViewAttached() && loginResponse.getErrCode() == 0) {
                        JobExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                saveLoginResponse(loginResponse);
                                getView().updateLogin(loginResponse);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callBackFailure(HttpException error, String msg, int flag) {
            }
        }, 1);
    }

    /**
     * Maps the reply to a LoginUser and writes it through the DAO's update.
     */
    private void saveLoginResponse(LoginResponse loginResponse) {
        LoginUser user = EntityMapper.mapToUserFromLoginResponse(loginResponse);
        LoginUserDao.getInstance().update(user);
    }

    public void checkPersonalInfoCompletion(PermissionRequest request) {
        getView().showLoading();
        PermissionApi.getInstance().checkPermission(request, new PermissionApi.OnCheckPermissionListener() {
            @Override
            public void onCheckPermissonResponse(String content) {
                if (isViewAttached()) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Example: err 0 opens the mine section; err -20002 falls in the -20003 to
                        // -20001 range and opens the personal info editor; err -1 shows the
                        // server's msg. Because msg is read before branching, a reply without msg
                        // lands in the catch and shows the parse error text.
                        int errCode = jsonObject.getInt("err");
                        String msg = jsonObject.getString("msg");
                        if (errCode == 0) {
                            getView().toMine();
                        } else {
                            // 表示权限验证失败,需要跳转编辑个人及本人信息界面
                            if (errCode >= -20003 && errCode <= -20001) {
                                getView().toEditPersonalInfo();
                            } else {
                                getView().showError(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().showError("解析错误");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    public void sendVideoStatus(String from_uid) {
        // Sends status "5" for the given uid with two empty string arguments. A network failure
        // triggers the generic error, as does a reply that is not valid JSON or lacks err or msg.
        VideoCallApi.getInstance().sendVideoStatus(from_uid, "", "", "5", new VideoCallApi.SendVideoStatusLisenter() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getInt("err");
                    jsonObject.getString("msg");
                    isViewAttached();
                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

}
