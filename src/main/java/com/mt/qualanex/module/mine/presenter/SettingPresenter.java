/*
 * Handles logout and cache clearing on the settings screen and reports back to SettingView. logout
 * sends the request through SettingApi and reads the JSON reply. It treats items.logout equal to
 * "1" as success and anything else, including a parse failure, as a retryable error. clearCache
 * does its disk and memory work on the JobExecutor thread and posts the outcome to the UI thread,
 * checking that the view is still attached before each callback. showError chooses between a
 * no-network message and a server-error message.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.mine.api.SettingApi;
import com.mt.qualanex.module.mine.view.SettingView;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class SettingPresenter extends MvpBasePresenter<SettingView> {
    /**
     * 退出登录
     */
    public void logout() {
        getView().showLoading();
        SettingApi.getInstance().logout(new SettingApi.OnLogoutListener() {
            @Override
            public void onLogoutSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONObject and getString throw JSONException when items or logout is
                    // missing, which lands in the catch below with the same failure message.
                    String errorStr = jsonObject.getJSONObject("items").getString("logout");
                    if ("1".equals(errorStr)) {
                        //退出登陆成功
                        getView().logoutSuccess();
                    } else {
                        getView().showError("退出失败，请重试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isViewAttached()) {
                        getView().showError("退出失败，请重试！");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * 显示异常
     */
    protected void showError() {
        if (isViewAttached()) {
            // Network state is checked at the moment of failure, so the message separates a lost
            // connection from a server-side problem.
            if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
            } else {
                getView().showError(MYApplication.getInstance().getString(R.string.server_error));
            }
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        getView().showLoading();
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // clear cache
                    String imgTmpPath = Constants.TEMP_IMAGE_PATH;
                    // Clears both ImageLoader caches before deleting the temp image folder. An
                    // exception at any step skips the remaining steps and reports clearCacheError.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    SystemUtil.DeleteFolder(imgTmpPath);
                    // The result is posted so that the view method runs on the UI thread rather
                    // than on the executor thread.
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().clearCacheSuccess();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().clearCacheError();
                            }
                        }
                    });
                }
            }
        });
    }
}
