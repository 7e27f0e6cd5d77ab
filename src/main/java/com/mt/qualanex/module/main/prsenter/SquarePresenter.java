/*
 * Loads the paged square list of users and open houses, fetches the details of one open house, and
 * overrides the permission check to map server error codes onto view actions. A single params map
 * is filled with the login token and API version when the presenter is built. Each page request
 * then reuses that map and overwrites its page fields. The timestamp field carries the max_time
 * cursor from page 1 to the pages that follow it.
 */
package com.mt.qualanex.module.main.prsenter;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.PermissionApi;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.main.api.SquareApi;
import com.mt.qualanex.module.main.response.SquareUserResponse;
import com.mt.qualanex.module.main.view.SquareView;
import com.mt.qualanex.module.square.api.OpenHouseApi;
import com.mt.qualanex.module.square.response.OpenHouseResponse;
import com.mt.qualanex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SquarePresenter extends PermissionPersenter<SquareView> {
    /**
     * Holds the max_time cursor as a string. It stays null until page 1 has been requested, so
     * paging has to begin at page 1.
     */
    private String timestamp;
    private Map<String, String> params = new HashMap<>();

    /**
     * The token and version are read once here, so a later change of login user is not reflected
     * in the requests this instance makes.
     */
    public SquarePresenter() {
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        params.put("token", loginUser.getToken());
        params.put("version", MYApi.getApiVersion());
    }

    public void loadSpuareData(final int page, int count) {
        getView().showLoading(true);
        // Page 1 always starts from "0", so a refresh discards any cursor kept from an earlier
        // load.
        if (page == 1) {
            this.timestamp = "0";
        }
        // page, max_time and count overwrite the previous request's values in the shared map
        // before it is handed to SquareApi.
        params.put("page", String.valueOf(page));
        params.put("max_time", timestamp);
        params.put("count", String.valueOf(count));
        LogUtils.e("SquarePresenter","api version: " + params.get("version"));
        SquareApi.getInstance().loadSquareUserData(params, new SquareApi.OnSquareUserListListener() {
            @Override
            public void onLoaded(SquareUserResponse response) {
                if (response.getErrCode() != 0) {
                    if (isViewAttached()) getView().loadDataError(response.getErrMsg());
                } else {
                    if (isViewAttached()) {
                        // The cursor is taken from the first page, so later pages are sent with
                        // the max_time returned by page 1.
                        if (page == 1) {
                            timestamp = response.getSquare().getMax_time();
                        }
                        // The page number is passed back with the users and open houses so the
                        // view knows which request the result answers.
                        getView().loadDataSuccess(response.getSquare().getUsers(), response.getSquare().getOpen_house(), page);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    public void getHouseInfo(String to_uid, String is_join) {
        getView().showLoading(false);
        // House details are always requested with a max_time of "0".
        String max_time = "0";
        OpenHouseApi.getInstance().getHouseInfo(to_uid, is_join, max_time, new OpenHouseApi.OnGetHouseInfoListener() {
            @Override
            public void getHouseInfoSuccess(OpenHouseResponse response) {
                if (response.getErrCode() != 0) {
                    if (isViewAttached())
                        getView().getHouseInfoError(response.getErrMsg(), response.getErrCode());
                } else {
                    if (isViewAttached()) getView().getHouseInfoSuccess(response.getHouseInfo());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    @Override
    public void checkPermision(final PermissionRequest request) {
        // Passes false to showLoading, as getHouseInfo does, while the square list passes true.
        getView().showLoading(false);
        PermissionApi.getInstance().checkPermission(request, new PermissionApi.OnCheckPermissionListener() {
            @Override
            public void onCheckPermissonResponse(String response) {
                LogUtils.e("PermissionPersenter", "content-" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int errCode = json.getInt("err");
                    String errMsg = json.getString("msg");
                    getView().getMsg_ErrorCode(errMsg, errCode);
                    if (isViewAttached()) {
                        // the range the error code falls in decides how the view reacts
                        if ((errCode == 100000) | (errCode == 0)) {
                            getView().checkPermisionSuccess(request.getPowerType());
                        } else {
                            // Any other positive code shows the server message. Codes from -10000
                            // to -19999 report a missing permission, so -15000 calls
                            // noPermision(-15000). Codes from -20000 to -29999 send the user to
                            // edit their profile, and codes such as -5 or -30000 leave the view
                            // unchanged.
                            if (errCode > 0) {
                                getView().showNormalDialog(errMsg);
                            } else if (errCode <= -10000 && errCode > -20000) {
                                getView().noPermision(errCode);
                            } else if (errCode <= -20000 && errCode > -30000) {
                                getView().toEditPersonalInfo();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A reply that is not JSON or lacks err or msg is logged and then reported
                    // through the generic showError.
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
