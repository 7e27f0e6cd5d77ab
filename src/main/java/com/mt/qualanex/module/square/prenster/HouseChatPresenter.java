/*
 * Sends house requests for the chat screen: leaving a house, loading its info, clearing its
 * members, renewing it and checking a permission. The requests go through OpenHouseApi and
 * PermissionApi. Results go to the HouseChatView held by DefaultPresenter. A server reply is
 * passed on only while isViewAttached is true, so a reply that arrives after the view is gone is
 * dropped. For the house operations, errCode 0 means success, and request failures go to the
 * inherited showError.
 */
package com.mt.qualanex.module.square.prenster;

import com.mt.qualanex.common.api.PermissionApi;
import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.square.api.OpenHouseApi;
import com.mt.qualanex.module.square.response.OpenHouseResponse;
import com.mt.qualanex.module.square.view.HouseChatView;
import com.mt.qualanex.utils.LogUtils;

import org.json.JSONObject;

public class HouseChatPresenter extends DefaultPresenter<HouseChatView> {


    /**
     * No loading state is shown; errCode 0 leads to leaveHouseSuccess, and any other code shows
     * the server's errMsg.
     */
    public void leaveHouse(String to_uid){
        OpenHouseApi.getInstance().leaveHouse(to_uid, new OpenHouseApi.OnOperateHouseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.getErrCode() != 0){
                    if (isViewAttached())
                        getView().showError(baseResponse.getErrMsg());
                }else {
                    if (isViewAttached())
                        getView().leaveHouseSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    public void getHouseInfo(String member_id,String is_join){
        // Every request from this method sends max_time as "0".
        String max_time = "0" ;
        OpenHouseApi.getInstance().getHouseInfo(member_id, is_join, max_time, new OpenHouseApi.OnGetHouseInfoListener() {
            @Override
            public void getHouseInfoSuccess(OpenHouseResponse baseResponse) {
                if (baseResponse.getErrCode() != 0){
                    if (isViewAttached())
                        getView().showError(baseResponse.getErrMsg());
                }else {
                    if (isViewAttached())
                        getView().getHouseInfoSuccess(baseResponse.getHouseInfo());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * 清场
     */
    public void clearMembers() {
        // Takes no house id; errCode 0 leads to clearHouseMembersSuccess.
        OpenHouseApi.getInstance().clearHouse(new OpenHouseApi.OnOperateHouseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.getErrCode() != 0 ){
                    if (isViewAttached())
                        getView().showError(baseResponse.getErrMsg());
                }else {
                    if (isViewAttached())
                        getView().clearHouseMembersSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * 续费房子
     * @param houseId 房间id
     */
    public void rechargeHouse(String houseId) {
        // showLoading runs without the isViewAttached check used in the callbacks, so call this
        // only while a view is attached.
        getView().showLoading();
        OpenHouseApi.getInstance().renewalHouse(houseId, new OpenHouseApi.OnOperateHouseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.getErrCode() != 0){
                    if (isViewAttached())
                        getView().showError(baseResponse.getErrMsg());
                }else {
                    if (isViewAttached())
                        getView().rechargeHouseSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }



    public void checkPermission(final PermissionRequest request){
        getView().showLoading();
        PermissionApi.getInstance().checkPermission(request, new PermissionApi.OnCheckPermissionListener() {
            @Override
            public void onCheckPermissonResponse(String response) {
                LogUtils.e("OpenHousePresenter","permission： "+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errCode = jsonObject.getInt("err");
                    String errMsg = jsonObject.getString("msg");
                    if (isViewAttached()){
                        // Any errCode of 0 or above counts as success and is passed on with the
                        // power type, message and code, so the view can tell the codes apart; only
                        // negative codes go to checkPermisionError.
                        if (errCode  >= 0){
                            getView().checkPermisionSuccess(request.getPowerType(),errMsg,errCode);
                        }else {
                            getView().checkPermisionError(errMsg,errCode);
                        }
                    }
                }catch (Exception e){
                    // A reply that is not JSON, or that lacks err or msg, lands here and is
                    // reported through showError instead of checkPermisionError.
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
