/*
 * Opens a room, checks a user's permission and loads room info, each through a singleton API with
 * an anonymous callback. openHouse and checkPermission receive the raw JSON string and read "err"
 * and "msg" themselves, while getHouseInfo receives an already parsed OpenHouseResponse. Server
 * errors reach the view with their message. Parse failures and transport errors fall back to the
 * inherited showError. Every direct view call inside the callbacks is guarded by isViewAttached,
 * because a reply can arrive after the screen is gone.
 */
package com.mt.qualanex.module.square.prenster;

import com.mt.qualanex.common.api.PermissionApi;
import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.square.api.OpenHouseApi;
import com.mt.qualanex.module.square.response.OpenHouseResponse;
import com.mt.qualanex.module.square.view.OpenHouseView;
import com.mt.qualanex.utils.JsonParser;
import com.mt.qualanex.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenHousePresenter extends DefaultPresenter<OpenHouseView> {

    //开房
    public void openHouse(String style_id, String is_open) {
        OpenHouseApi.getInstance().openHouse(style_id, is_open, new OpenHouseApi.OnOpenHouseListener() {
            @Override
            public void openHouseSuccess(String response) {
                try {
                    // The body is parsed twice: once here to read "err", and again with JsonParser
                    // into OpenHouseResponse only when err is 0.
                    JSONObject jsonObject = new JSONObject(response);
                    int error = jsonObject.getInt("err");
                    if (error == 0) {
                        OpenHouseResponse openHouseResponse = JsonParser.parserObject(response, OpenHouseResponse.class);
                        if (isViewAttached())
                            getView().openHouseSuccess(openHouseResponse.getHouseInfo());
                    } else {
                        // "msg" is read only on failure; if it is missing, getString throws
                        // JSONException and the generic error is shown instead.
                        String msg = jsonObject.getString("msg");
                        if (isViewAttached())
                            getView().showError(msg);
                    }
                } catch (JSONException e) {
                    // A malformed body ends up here and is reported the same way as a network
                    // failure.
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

    //权限判定
    public void checkPermission(final PermissionRequest request) {
        getView().showLoading();
        PermissionApi.getInstance().checkPermission(request, new PermissionApi.OnCheckPermissionListener() {
            @Override
            public void onCheckPermissonResponse(String content) {
                LogUtils.e("OpenHousePresenter", "permission： " + content);
                try {

                    JSONObject jsonObject = new JSONObject(content);
                    int errCode = jsonObject.getInt("err");
                    // "msg" is read before the branch, so a reply without it fails as a whole even
                    // though "err" alone decides the outcome.
                    String msg = jsonObject.getString("msg");
                    if (isViewAttached()) {
                        // Unlike the other calls, any err of zero or above counts as success and
                        // is passed on with its code and message. The view decides what each
                        // nonnegative code means. For example, err 1 still reaches
                        // checkPermisionSuccess with the requested power type, and only err -1 or
                        // lower reaches checkPermisionError.
                        if (errCode >= 0) {
                            getView().checkPermisionSuccess(request.getPowerType(), msg, errCode);
                        } else {
                            getView().checkPermisionError(msg, errCode);
                        }
                    }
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

    //获得包房信息
    public void getHouseInfo(String to_uid, String is_join) {
        // max_time is always sent as "0"; nothing else in this class sets it.
        String max_time = "0";
        OpenHouseApi.getInstance().getHouseInfo(to_uid, is_join, max_time, new OpenHouseApi.OnGetHouseInfoListener() {
            @Override
            public void getHouseInfoSuccess(OpenHouseResponse response) {
                if (response.getErrCode() != 0) {
                    if (isViewAttached())
                        getView().showError(response.getErrMsg());
                } else {
                    if (isViewAttached())
                        getView().getHouseInfoSuccess(response.getHouseInfo());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

}
