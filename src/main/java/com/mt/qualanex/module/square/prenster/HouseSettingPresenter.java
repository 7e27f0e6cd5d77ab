/*
 * Drives the house settings screen: deleting the house, renewing it and checking a permission.
 * Each result goes to the HouseSettingView held by DefaultPresenter. A server reply reaches the
 * view only while isViewAttached is true. For the house operations errCode 0 means success, and
 * request failures go to the inherited showError.
 */
package com.mt.qualanex.module.square.prenster;

import com.mt.qualanex.common.api.PermissionApi;
import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.square.api.OpenHouseApi;
import com.mt.qualanex.module.square.view.HouseSettingView;
import com.mt.qualanex.utils.LogUtils;

import org.json.JSONObject;

public class HouseSettingPresenter extends DefaultPresenter<HouseSettingView> {

    /**
     * 删除群聊
     */
    public void deleteHouse() {
        // Loading is shown without an attachment check, so call this only while a view is
        // attached; deleteHouse sends no id of its own.
        getView().showLoading();
        OpenHouseApi.getInstance().deleteHouse(new OpenHouseApi.OnOperateHouseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.getErrCode() != 0 ){
                    if (isViewAttached())
                        getView().showError(baseResponse.getErrMsg());
                }else {
                    if (isViewAttached())
                        getView().deleteHouseSuccess();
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
        getView().showLoading();
        // houseId is passed straight to renewalHouse; errCode 0 leads to rechargeHouseSuccess, and
        // other codes show errMsg.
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
                        // Every non-negative code counts as success and is forwarded with the
                        // request's power type; for example, err 1 still reaches
                        // checkPermisionSuccess with code 1, while negative codes reach
                        // checkPermisionError.
                        if (errCode  >= 0){
                            getView().checkPermisionSuccess(request.getPowerType(),errMsg,errCode);
                        }else {
                            getView().checkPermisionError(errMsg,errCode);
                        }
                    }
                }catch (Exception e){
                    // Malformed replies fall back to showError instead of a permission callback.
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
