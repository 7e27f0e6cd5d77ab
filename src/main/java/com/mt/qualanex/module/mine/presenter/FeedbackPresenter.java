/*
 * Sends user feedback (a picture reference, contact details and content) to the server and reports
 * the result to the attached view. Photo-upload handling comes from the base class, which this
 * class plugs into by overriding showError and operSuccess. commitData shows loading, and its
 * listener then parses the JSON reply: err 0 means success, and any other code shows the server's
 * msg. Transport failures show the no-network string when the device is offline and the
 * server-error string otherwise.
 */
package com.mt.qualanex.module.mine.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseUploadPhotoPresenter;
import com.mt.qualanex.module.mine.api.FeedbackApi;
import com.mt.qualanex.module.mine.view.FeedbackView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

public class FeedbackPresenter extends BaseUploadPhotoPresenter<FeedbackView> {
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
        if (isViewAttached()){
            getView().uploadPhotoSuccess();
        }
    }

    @Override
    public void showLoading() {
        getView().showLoading();
    }

    public void commitData(String pic, String contact, String content) {
        showLoading();
        FeedbackApi.getInstance().commitData(pic, contact, content, new FeedbackApi.OnCommitDataListener() {
            @Override
            public void onCommitSuccess(String jsonStr) {
                // A reply that is not valid JSON, or that lacks the err or msg key, lands in the
                // catch and is only logged; the view is not told.
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int errCode = jsonObject.getInt("err");
                    if (errCode == 0) {
                        if (isViewAttached()) {
                            getView().commitDataSuccess();
                        }
                    } else if (isViewAttached()) {
                        String msg = jsonObject.getString("msg");
                        getView().showError(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        });
    }
}
