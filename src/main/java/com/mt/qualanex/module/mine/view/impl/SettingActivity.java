/*
 * Runs the settings screen as the view side of a presenter pair: SettingPresenter clears the cache
 * and performs the server logout, then answers through showLoading, showError, clearCacheSuccess,
 * clearCacheError and logoutSuccess. init registers with EventBus, syncs the notification checkbox
 * with the chat SDK model, shows the app version and starts a background cache count. The EventBus
 * registration made in init is undone in onDestroy. A LogoutEvent, including the one this screen
 * posts after a chat logout succeeds, makes the activity finish itself.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.mt.qualanex.hx.DemoHXSDKModel;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.module.mine.event.LogoutEvent;
import com.mt.qualanex.module.mine.presenter.SettingPresenter;
import com.mt.qualanex.module.mine.view.SettingView;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.mt.qualanex.widget.ShareLayout;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Settings screen: notification toggle, cache size, blacklist, help page, feedback, closing the
 * profile, cache clearing and logout. Logout is two-stage: the presenter logs out first, then the
 * chat SDK via logoutSuccess.
 */
public class SettingActivity extends BaseMvpActivity<SettingView,SettingPresenter> implements SettingView{
    private static final String TAG = "SettingActivity";
    @Bind(R.id.tv_app_version)
    TextView tv_app_version;
    @Bind(R.id.share_layout)
    ShareLayout share_layout;
    @Bind(R.id.tv_cache_size)
    TextView tv_cache_size;
    @Bind(R.id.cb_new_msg_notification)
    CheckBox cb_new_msg_notification;
    /**
     * Held in a field so the dialog's own button listeners can dismiss it. It is replaced each
     * time the logout dialog opens.
     */
    MyTipDialog myTipDialog;
    @Override
    public void setTitle() {
        tvTitle.setText("设置");
        tvRight.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads the bound views, so it must run after the layout is set.
        setContentView(R.layout.mine_activity_setting);
        LogUtils.e(TAG,"onCreate");
        init();
    }

    private void init() {
        // Needed for onEventMainThread to receive LogoutEvent. It is matched by the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        DemoHXSDKModel model = (DemoHXSDKModel) HXSDKHelper.getInstance().getModel();
        // The box is set before the listener is attached, so restoring the saved value does not
        // write it back to the SDK.
        if(model.getSettingMsgNotification()) {
            cb_new_msg_notification.setChecked(true);
        }else {
            cb_new_msg_notification.setChecked(false);
        }
        cb_new_msg_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 环信接口
                EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
                // Turns background notifications on or off in the chat SDK's options. The options
                // are then written back to the manager.
                chatOptions.setShowNotificationInBackgroud(isChecked);
                EMChatManager.getInstance().setChatOptions(chatOptions);
                // Saves the choice in the model so the check at the top of init shows it the next
                // time the screen opens.
                HXSDKHelper.getInstance().getModel().setSettingMsgNotification(isChecked);

            }
        });

        // The version string comes from the application context and is placed after a fixed label.
        tv_app_version.setText("贵圈 " + SystemUtil.getAppVersion(MYApplication.getInstance()));
        caculateCacheSize();
    }

    /**
     * Sums the image loader cache and temp image directories on a background thread, then posts
     * the text to the UI thread. The isFinishing check skips the update if the screen is closing
     * by then. Runs when the screen opens and after the cache is cleared.
     */
    private void caculateCacheSize() {
        // Walking the cache directories can be slow, so the sum is computed on the job executor's
        // thread instead of the main thread.
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String imgCachePath = Constants.IMAGE_LOADER_CACHE_PATH;
                String imgTmpPath = Constants.TEMP_IMAGE_PATH;
                File imgCacheFile = new File(imgCachePath);
                File imgTmpFile = new File(imgTmpPath);
               // getFilesSize returns text ready to display, so no formatting happens on the UI
               // side.
               final String size = SystemUtil.getFilesSize(imgCacheFile,imgTmpFile);
                UIThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()) {
                            tv_cache_size.setText(size);
                        }
                    }
                });
            }
        });
    }

    /**
     * Because super is not called, the framework also stores no view or fragment state, and a
     * recreated screen starts again from init.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is not saved
    }

    @OnClick({R.id.tv_left,R.id.tv_logout,R.id.rl_clear_cache,R.id.rl_blacklist,R.id.rl_help_and_feedback,R.id.rl_feedback,R.id.rl_close_account})
    public void onViewClick(View v) {
        // Each case handles one id bound for clicks. An id without a case does nothing.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.rl_blacklist:
                Navigetor.navigateToBlackList(this);
                break;
            case R.id.rl_help_and_feedback:
                // Opens the web page screen with a fixed title and the FAQ address taken from
                // MYApi.
                Navigetor.navigateToH5(this,"帮助与反馈",MYApi.getFAQ_URL());
                break;
            case R.id.rl_feedback:
                Navigetor.navigateToFeedback(this);
                break;
            case R.id.rl_close_account:
                Navigetor.navigateToCloseAccount(this);
                break;
            case R.id.rl_clear_cache:
                // Nothing updates here; the result arrives later through clearCacheSuccess or
                // clearCacheError.
                presenter.clearCache();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // A new dialog is created on each tap and shown before its text and buttons are supplied
        // through setDialogParams below.
        myTipDialog = new MyTipDialog();
        myTipDialog.show(getSupportFragmentManager(), "MyTipDialog");
        DialogParams params = new DialogParams();
        params.setMsg("确定退出吗？");
        params.setLeftBtnName("取消");
        params.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.dismiss();
            }
        });
        params.setRightBtnName("确定");
        params.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, and only then does the two-stage logout begin.
                myTipDialog.dismiss();
                logout();
            }
        });
        myTipDialog.setDialogParams(params);
    }

    private void logout() {
        // On success the presenter calls logoutSuccess, which starts the chat SDK logout.
        presenter.logout();
    }

    private void logoutHx() {
        // The callbacks may arrive off the main thread, so each one posts its UI work with
        // runOnUiThread.
        DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The application-level logout runs only after the chat SDK logout succeeds.
                MYApplication.getInstance().logout();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        Navigetor.navigateToStart(SettingActivity.this);
                        // Any subscriber can react to this event, and this activity's own handler
                        // finishes it.
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        ToastUtil.showToast(SettingActivity.this, "退出失败，请重试！");
                    }
                });
            }
        });
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this,msg);
        dismissWaitingDialog();
    }

    @Override
    public void logoutSuccess() {
        logoutHx();
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void clearCacheSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(SettingActivity.this, "清除成功");
        caculateCacheSize();
    }

    @Override
    public void clearCacheError() {
        dismissWaitingDialog();
    }

    /**
     * EventBus calls this on the main thread because of the method name. Finishing here closes the
     * screen after the logout event.
     */
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
