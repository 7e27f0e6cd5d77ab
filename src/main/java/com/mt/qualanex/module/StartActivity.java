/*
 * Start screen. In onCreate it first shows a logout dialog if the intent carries logout="logout".
 * If a login user is stored, it loads the chat data and calls performAutoLogin, which routes by
 * the cached preferences info_status, auth_fee_status and everyday. When the fee status is not
 * "1", tokenLogin refreshes those values from the server, saves the user as a background job and
 * then routes. Without a stored user, the screen waits for login, register or stroll through
 * onViewClick.
 */
package com.mt.qualanex.module;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.mapper.EntityMapper;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.register.api.LoginApi;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StartActivity extends BaseActivity {

    @Bind(R.id.tv)
    TextView tv;

    public static final String INTENT_GUANG_GUANG = "INTENT_GUANG_GUANG";

    /**
     * Stored under the key_recommend_or_main preference when the user leaves by login or register;
     * stroll does not write it.
     */
    public static final String INTENT_FROM = "StartActivity";

    private static final String TAG = "StartActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        // Only the exact string "logout" triggers the dialog. A missing extra is null, and
        // equals() returns false for it.
        String logout=getIntent().getStringExtra("logout");
        if("logout".equals(logout)){
            String msg=getIntent().getStringExtra("msg");
            showLogoutDialog(msg);
        }

        // Auto-login runs only when a login user is stored.
        if (MYApplication.getInstance().getLoginUser() != null) {
            if (DemoHXSDKHelper.getInstance().isLogined()) {
                // ** 免登陆情况 加载所有本地群和会话
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
            }
            performAutoLogin();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks run in order. If info_status is not "1", the user goes to base profile edit. If
     * info_status is "1" but auth_fee_status is not, the server is asked through tokenLogin. If
     * both are "1", the user goes to main or to today's recommendation. Only this last branch
     * calls finish() here.
     */
    private void performAutoLogin() {
        String baseInfoStatus = readPreference("info_status");
        String authFeeStatus = readPreference("auth_fee_status");
        LogUtils.e(TAG, "baseInfoStatus: " + baseInfoStatus);
        if (!"1".equals(baseInfoStatus)) {
            Navigetor.navigateToBaseProfileEdit(this);
        } else if (!"1".equals(authFeeStatus)) {
            tokenLogin();
        } else {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            // The key is the 8-digit yyyyMMdd date with the token appended. It equals the stored
            // everyday value only on the same day and for the same token, so a new day or a new
            // token shows today's recommendation instead of main.
            String sysDatetime = fmt.format(calendar.getTime()) + MYApplication.getInstance().getLoginUser().getToken();
            if (sysDatetime.equals(readPreference("everyday"))) {
                Navigetor.navigateToMain(this);
            } else {
                Navigetor.navigateToTodayRecommend(this);
            }
            finish();
        }

    }

    /**
     * Every branch calls finish() after navigating. Only login and register record INTENT_FROM
     * first.
     */
    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_stroll})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                EventUtil.Start.login(this);
                writePreference("key_recommend_or_main", INTENT_FROM);
                Navigetor.navigateToLogin(this);
                finish();
                break;
            case R.id.tv_register:
                EventUtil.Start.register(this);
                writePreference("key_recommend_or_main", INTENT_FROM);
                Navigetor.navigateToRegister(this);
                finish();
                break;
            case R.id.tv_stroll:
                EventUtil.Start.stroll(this);
                Navigetor.navigateToGenderSelect(this);
                finish();
                break;
        }
    }

    @Override
    public void setTitle() {

    }

    private String arrangeText() {
        String text = "找对的人结婚";
        int textLength = text.length();
        int screenWidth = SystemUtil.getScreenWidth(this);
        float perWidth = (float) screenWidth / textLength;
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.start_text_size));
        float strwidth = paint.measureText(text);
        Log.e("strwidth", "" + strwidth);
        float spacewidth = paint.measureText(" ");
        Log.e("strwidth", "spacewidth" + spacewidth);
        // Number of spaces that fit: screen width, minus twice start_text_margin, minus the text
        // width, divided by one space's width. For example, a 1080 px screen, 40 px margins, 600
        // px of text and 20 px spaces give (1080-80-600)/20 = 20. Integer division by the 6
        // characters then gives 3 spaces per character.
        int canInsertSpaceNum = (int) ((screenWidth - getResources().getDimensionPixelSize(R.dimen.start_text_margin) * 2 - strwidth) / spacewidth);
        int insertSpaceNumPreChar = canInsertSpaceNum / textLength;
        // A negative count, which happens when the text is wider than the room, is clamped to 0.
        if (insertSpaceNumPreChar < 0) {
            insertSpaceNumPreChar = 0;
        }

        return CommonUtil.insertHorizontalSpace(text, insertSpaceNumPreChar);
    }

    private void showLogoutDialog(String msg) {

        final MyTipDialog conflictTipDialog = new MyTipDialog();
        // Not cancelable, so the dialog closes only through the confirm button, which logs out and
        // then dismisses it.
        conflictTipDialog.setCancelable(false);
        DialogParams params = new DialogParams();
        params.setMsg(msg);
        params.setConfirmButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MYApplication.getInstance().logout();
                conflictTipDialog.dismiss();
            }
        });

        conflictTipDialog.setDialogParams(params);
        conflictTipDialog.show(getSupportFragmentManager(), "MyTipDialog");
    }

    private void tokenLogin() {
        LoginApi.getInstance().loginByToken(MYApplication.getInstance().getLoginUser().getToken(), new LoginApi.LoginListener() {
            @Override
            public void loginSuccess(final LoginResponse loginResponse) {

                // Only errCode 0 is handled. Any other code, and onError, leave the user on this
                // screen with no navigation.
                if (loginResponse.getErrCode() == 0) {

                    // The statuses are cached as strings, which the "1" comparisons in
                    // performAutoLogin read on the next launch.
                    int authFeeStatus = loginResponse.getLoginUser().getStatus().getAuth_fees_status();
                    writePreference("auth_fee_status", "" + authFeeStatus);
                    writePreference("info_status", "" +loginResponse.getLoginUser().getStatus().getInfo_status());
                    writePreference("identity_status", "" +loginResponse.getLoginUser().getStatus().getIdentity_status());
                    Photo voice = loginResponse.getLoginUser().getBaseUserInfo().getVoice();
                    // Set to "1" only when a voice photo with a non-empty image URL exists; it is
                    // never cleared here.
                    if (voice != null && voice.getImg() != null && !TextUtils.isEmpty(voice.getImg().getUrl())) {
                        writePreference("is_record_voice", "1");
                    }
                    MYApplication.getInstance().currentUserInfo = loginResponse.getLoginUser();

                    JobExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            //保存当前登录的用户信息
                            saveLoginResponse(loginResponse);
                        }
                    });
                    // A fee status of 0 goes to the certification application, and 1 repeats the
                    // daily check from performAutoLogin. Any other value neither navigates nor
                    // finishes.
                    if (authFeeStatus == 0) {
                        Navigetor.navigateToApply4Cert(StartActivity.this);
                        finish();
                    } else if (authFeeStatus == 1) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                        String sysDatetime = fmt.format(calendar.getTime()) + MYApplication.getInstance().getLoginUser().getToken();
                        if (sysDatetime.equals(readPreference("everyday"))) {
                            Navigetor.navigateToMain(StartActivity.this);
                        } else {
                            Navigetor.navigateToTodayRecommend(StartActivity.this);
                        }
                        finish();
                    }

                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void saveLoginResponse(LoginResponse loginResponse) {
        LoginUser loginUser = EntityMapper.mapToUserFromLoginResponse(loginResponse);
        LoginUserDao.getInstance().save(loginUser);
    }


}
