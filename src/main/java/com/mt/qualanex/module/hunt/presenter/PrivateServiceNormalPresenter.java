/*
 * Submits the private-assistant form through PrivateServiceApi and reads the err field of the raw
 * JSON reply to choose between the view's success and error callbacks. errorText provides the text
 * for both parse failures and transport failures.
 */
package com.mt.qualanex.module.hunt.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.hunt.api.PrivateServiceApi;
import com.mt.qualanex.module.hunt.request.PrivateServiceInfoRequest;
import com.mt.qualanex.module.hunt.view.PrivateServiceNormalView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

/**
 * Sends the private-assistant form of an unpaid user; payment follows on success.
 */
public class PrivateServiceNormalPresenter extends MvpBasePresenter<PrivateServiceNormalView> {

    public void commitPrivateServiceInfo(PrivateServiceInfoRequest request) {
        if (isViewAttached()) {
            // Loading is shown before the request. Each result then ends in either
            // commitPrivateServiceInfoSuccess or showError, unless the view has detached by then.
            getView().showLoading();
        }
        PrivateServiceApi.getInstance().commitInfo(request, new PrivateServiceApi.OnCommitInfoListener() {
            @Override
            public void onCommitSuccess(String json) {
                if (!isViewAttached()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws when err is missing or not a number. The catch then shows the
                    // generic text instead of the server message.
                    if (jsonObject.getInt("err") == 0) {
                        getView().commitPrivateServiceInfoSuccess();
                    } else {
                        // optString returns an empty string when msg is missing, so the view may
                        // be given empty error text.
                        getView().showError(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed gets the same connectivity-based text as a
                    // transport failure.
                    getView().showError(errorText());
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().showError(errorText());
                }
            }
        });
    }

    /**
     * The check happens when the error is shown. If the device is offline it returns
     * no_net_connect; otherwise it returns server_error, including for replies that arrived but
     * could not be parsed.
     */
    private static String errorText() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
            return MYApplication.getInstance().getString(R.string.no_net_connect);
        }
        return MYApplication.getInstance().getString(R.string.server_error);
    }
}
