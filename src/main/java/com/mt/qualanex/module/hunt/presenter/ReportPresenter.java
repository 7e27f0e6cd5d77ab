/*
 * Drives the report screen. Photo uploads run in BaseUploadPhotoPresenter, which calls back
 * showLoading, showError and operSuccess; commitData then posts the ReportRequest through
 * TaProfileApi. The reply is raw JSON read by hand: err 0 means success, other codes show the
 * server's msg, and a reply that cannot be parsed shows the generic network or server text.
 */
package com.mt.qualanex.module.hunt.presenter;

import android.text.TextUtils;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseUploadPhotoPresenter;
import com.mt.qualanex.module.hunt.api.TaProfileApi;
import com.mt.qualanex.module.hunt.request.ReportRequest;
import com.mt.qualanex.module.hunt.view.ReportView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

/**
 * 举报: the photo upload comes from the base class (one operSuccess per uploaded photo), and
 * commitData sends the report itself.
 */
public class ReportPresenter extends BaseUploadPhotoPresenter<ReportView> {

    @Override
    public void showLoading() {
        if (isViewAttached()) {
            getView().showLoading();
        }
    }

    /**
     * Chooses the message by connectivity at the moment of the failure: offline gives the
     * no-connection text, online gives the server-error text.
     */
    @Override
    protected void showError() {
        if (isViewAttached()) {
            if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
            } else {
                getView().showError(MYApplication.getInstance().getString(R.string.server_error));
            }
        }
    }

    @Override
    protected void operSuccess() {
        if (isViewAttached()) {
            getView().onUploadPhotosSuccess();
        }
    }

    /**
     * Sends the report; on success the view gets the server's message (or a default text).
     */
    public void commitData(ReportRequest request) {
        showLoading();
        TaProfileApi.getInstance().report(request, new TaProfileApi.OnOperateListener() {
            @Override
            public void onSuccess(String json) {
                if (!isViewAttached()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws when "err" is missing or not a number, which lands in the
                    // catch and shows the generic error; optString gives an empty string for a
                    // missing msg.
                    int errCode = jsonObject.getInt("err");
                    String msg = jsonObject.optString("msg");
                    if (errCode == 0) {
                        // An empty msg, for example {"err":0}, falls back to the fixed success
                        // text.
                        getView().onCommitDataSuccess(TextUtils.isEmpty(msg) ? "举报成功" : msg);
                    } else {
                        getView().showError(msg);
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
}
