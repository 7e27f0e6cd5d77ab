/*
 * Sends an account-closing request with a reason and a token, then reads items.close from the JSON
 * reply. A value of "0" shows a retry message, and any other value counts as closed. Transport
 * failures map to no-network or server-error text according to current connectivity.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.api.CloseAccountApi;
import com.mt.qualanex.module.mine.view.CloseAccountView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

public class CloseAccountPresenter extends MvpBasePresenter<CloseAccountView> {
    public void closeAccount(String reason, String token) {
        getView().showLoading();
        CloseAccountApi.getInstance().closeAccount(reason, token, new CloseAccountApi.OnCloseAccountListener() {
            @Override
            public void onCloseSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject items = jsonObject.getJSONObject("items");
                    String close = items.getString("close");
                    // getString throws when items or close is missing, which lands in the catch
                    // below. A numeric 0 in the JSON still matches, because getString turns it
                    // into "0".
                    if ("0".equals(close)) {
                        if (isViewAttached())
                            getView().showError("关闭失败，请重试！");
                    } else {
                        if (isViewAttached())
                            getView().closeSuccess();
                    }
                } catch (Exception e) {
                    // Parse failures are only printed, so the view receives neither closeSuccess
                    // nor an error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    else
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                }
            }
        });
    }
}
