/*
 * Loads the user's block list and removes users from it, reporting both results to a
 * BlackListView. Each request shows loading first; when the listener fires, the presenter checks
 * that the view is still attached before calling it, because the view may detach in between. An
 * errCode or err of 0 means success, and any other value shows the server's message. Transport
 * failures become either the no-network text or the server-error text, depending on connectivity
 * at that moment.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.api.BlackListApi;
import com.mt.qualanex.module.mine.bean.BlackUserInfo;
import com.mt.qualanex.module.mine.response.BlackListResponse;
import com.mt.qualanex.module.mine.view.BlackListView;
import com.mt.qualanex.utils.NetUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 黑名单列表
 */
public class BlackListPresenter extends MvpBasePresenter<BlackListView> {

    /**
     * Expects an attached view, because showLoading is called without checking.
     */
    public void loadBlackList() {
        getView().showLoading();
        BlackListApi.getInstance().loadBlackList(new BlackListApi.OnLoadBlackListener() {
            @Override
            public void onLoadSuccess(BlackListResponse response) {
                if (response.getErrCode() == 0) {
                    if (isViewAttached()) getView().loadBlackSuccess(response.getBlackUserInfos());
                } else {
                    if (isViewAttached()) getView().showError(response.getErrMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    // Connectivity is read when the error arrives, not when the request started,
                    // so a connection lost mid-request is reported as no network.
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    else
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                }
            }
        });
    }

    /** 取消拉黑 */
    public void unBlackUser(final List<BlackUserInfo> blackUserInfos) {
        // The list must be non-empty: with an empty list the builder stays empty and
        // deleteCharAt(-1) throws.
        getView().showLoading();
        StringBuilder builder = new StringBuilder();
        // Joins uids with a trailing comma. For example, uids 12 and 34 give "12,34,", which the
        // next step trims to "12,34".
        for (int i = 0; i < blackUserInfos.size(); i++) {
            builder.append(blackUserInfos.get(i).getBlackUser().getUid()).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        // The original list is captured so that the view receives exactly the entries it asked to
        // unblock.
        BlackListApi.getInstance().unBlackUser(builder.toString(), new BlackListApi.OnUnblackListener() {
            @Override
            public void onUnblackSuccess(String json) {
                try {
                    // If the body is not JSON or lacks err or msg, the exception is only printed,
                    // and neither success nor error reaches the view.
                    JSONObject jsonObject = new JSONObject(json);
                    int errCode = jsonObject.getInt("err");
                    if (errCode == 0) {
                        if (isViewAttached())
                            getView().unBlackUserSuccess(blackUserInfos);
                    } else {
                        if (isViewAttached()) {
                            String msg = jsonObject.getString("msg");
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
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
