/*
 * Saves a BaseUserInfo through the shared profile-edit API and reports the result to an
 * EditMoreInfoView. An err of 0 calls saveMoreInfoSuccess; otherwise the reply's msg is shown.
 * Transport failures go to DefaultPresenter's showError.
 */
package com.mt.qualanex.module.mine.presenter;

import com.mt.qualanex.common.api.BaseProfileApi;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.module.mine.view.EditMoreInfoView;

import org.json.JSONObject;

public class EditMoreInfoPresenter extends DefaultPresenter<EditMoreInfoView> {

    public EditMoreInfoPresenter() {
    }

    public void editMoreInfoProfile(BaseUserInfo baseUserInfo) {
        // Loading is shown before the request without an attached-view check.
        getView().showLoading();
        BaseProfileApi.getInstance().editProfile(baseUserInfo, new BaseProfileApi.OnEidtProfileListener() {
            @Override
            public void onEditSuccess(String json) {
                // The reply is parsed only while a view is attached. A parse failure is printed,
                // and no callback reaches the view.
                if (isViewAttached()) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int errCode = jsonObject.getInt("err");
                        if (errCode == 0) {
                            getView().saveMoreInfoSuccess();
                        } else {
                            String msg = jsonObject.getString("msg");
                            getView().showError(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
