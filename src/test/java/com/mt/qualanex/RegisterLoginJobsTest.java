/*
 * Drives the register, login and onboarding screens end to end under Robolectric by clicking real
 * views. Each test checks the screen started next, the latest toast, saved preferences and the
 * user record the server returns. The screens form one chain: the start screen leads to register
 * or login, then base profile, identity, the fee screen, required personal data and today's picks.
 * The private helpers at the bottom replay the earlier links, so a test can begin at its own
 * stage, and each helper returns the screen it ends on. Server replies arrive asynchronously, so a
 * step that depends on one first waits on a started activity or a toast text.
 */
package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.module.hunt.view.TaProfileActivity;
import com.mt.qualanex.module.square.view.impl.RechargeActivity;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.StartActivity;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.register.AgreementActivity;
import com.mt.qualanex.module.register.CountryCodesActivity;
import com.mt.qualanex.module.register.api.LoginApi;
import com.mt.qualanex.module.register.bean.Country;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.mt.qualanex.module.register.view.impl.Apply4CertActivity;
import com.mt.qualanex.module.register.view.impl.FindPwdActivity;
import com.mt.qualanex.module.register.view.impl.GenderSelectActivity;
import com.mt.qualanex.module.register.view.impl.IdentityAuthenticationActivity;
import com.mt.qualanex.module.register.view.impl.LoginActivity;
import com.mt.qualanex.module.register.view.impl.RegisterActivity;
import com.mt.qualanex.module.register.view.impl.RequiredPersonalInfoActivity;
import com.mt.qualanex.module.register.view.impl.RegisterBaseProfileEditActivity;
import com.mt.qualanex.module.register.view.impl.TodayRecommendActivity;
import com.mt.qualanex.module.register.dao.LoginAccountDao;
import com.photoselector.ui.PhotoSelectorActivity;
import com.qualanex.R;
import com.qualanex.wxapi.WXPayEntryActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2–13: auto-login, visitor, register, country code, agreement, onboarding, login, password, today's picks. */
public class RegisterLoginJobsTest extends AppTestSupport {

    /**
     * register() sets this as the password of every new phone, and the seed phones (13900000xxx)
     * also log in with it, so both kinds of user are reached with the same value.
     */
    private static final String PWD = "seed123456";
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    // ------------------------------------------------------------------ job 2: auto-login

    @Test
    public void storedUserIsLoggedInAutomatically() throws Exception {
        // A completed login stores the user, so the start screen created next finds a stored user
        // and routes straight to the main screen.
        logIn("13900000014", PWD);
        StartActivity startScreen = startScreen();
        // The started intent is read without waiting, so the start screen has already routed this
        // stored user by the time startScreen() returns.
        Intent main = shadowOf(startScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(startScreen.isFinishing());
    }

    /**
     * The logged-out earlier user proves their flags are not reused: the new phone must be routed
     * by its own base-profile and fee status.
     */
    @Test
    public void autoLoginRoutesByStatusFlags() throws Exception {
        // someone else logged in and out on this phone first: their status must not carry over
        logIn("13900000014", PWD);
        MYApplication.getInstance().logout();
        RegisterBaseProfileEditActivity edit = register("13707000201");
        // Base profile not yet filled: the start screen sends the stored user back to it.
        StartActivity startScreen = startScreen();
        // The base-profile screen started here is only consumed; the profile is filled on the
        // earlier screen that register() returned.
        next(startScreen, RegisterBaseProfileEditActivity.class);
        fillBaseProfile(edit, "小周");
        waitFor("profile saved", () -> shadowOf(edit).peekNextStartedActivity() != null);
        // Drains the screen started after the save, so the started-activity queue holds nothing
        // stale before the next start screen is checked.
        shadowOf(edit).getNextStartedActivity();
        // Fee unpaid: the token is checked with the server, which sends the user to the fee.
        StartActivity again = startScreen();
        // Unlike the first pass, routing now waits on a server token check, so the test waits for
        // a started activity instead of reading the queue at once.
        waitFor("token login", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, Apply4CertActivity.class);
        // After base profile and with no fee paid, the stored fee flag is still "0", which is what
        // sends the user to the fee screen.
        assertEquals("0", preference("auth_fee_status"));
    }

    // ------------------------------------------------------------------ job 3: visitor

    @Test
    public void visitorBrowsesTodaysPicksAndOpensACard() throws Exception {
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_stroll);
        GenderSelectActivity genders = next(startScreen, GenderSelectActivity.class);
        // Choosing the woman's box stores visitor_gender "1", and the deck then shows gender-0
        // cards, as the assertion two lines down checks.
        click(genders, R.id.crib_woman);
        assertEquals("1", preference("visitor_gender"));
        TodayRecommendActivity today = next(genders, TodayRecommendActivity.class);
        ListView list = firstCard(today);
        // The apply-to-be-featured button is hidden for a visitor; vipAppliesToBeFeatured shows it
        // working for a logged-in user.
        assertEquals(View.GONE, today.findViewById(R.id.tv_request_recommend).getVisibility());
        // Position 1 is the first card, because row 0 of the refreshable list is the pull header.
        UserInfo shown = (UserInfo) list.getItemAtPosition(1);
        assertEquals(0, shown.getBaseUserInfo().getGender());
        // Builds a fresh row for position 1 with no recycled view, so the shown name is taken from
        // the adapter's current binding.
        View card = list.getAdapter().getView(1, null, list);
        assertEquals(shown.getBaseUserInfo().getName(), ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        // Clicking row 1 starts the profile screen with the clicked user under "extra_ta"; the uid
        // check ties that extra to the card.
        list.performItemClick(card, 1, 0);
        Intent profile = shadowOf(today).getNextStartedActivity();
        assertEquals(TaProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(shown.getBaseUserInfo().getUid(), ((UserInfo) profile.getSerializableExtra("extra_ta")).getBaseUserInfo().getUid());
    }

    @Test
    public void visitorWhoKeepsPullingIsAskedToRegister() throws Exception {
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_stroll);
        GenderSelectActivity genders = next(startScreen, GenderSelectActivity.class);
        click(genders, R.id.crib_man);
        TodayRecommendActivity today = next(genders, TodayRecommendActivity.class);
        firstCard(today);
        PullToRefreshListView rlv = (PullToRefreshListView) today.findViewById(R.id.rlv);
        // The register dialog is added to the child fragment manager of the screen's first
        // fragment, not the activity's, so the tag is looked up there.
        FragmentManager fm = today.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        // The deck asks after the 10th card, or when the server wants a login for a further page.
        for (int pulls = 0; pulls < 40 && fm.findFragmentByTag("RegisterDialogFragment") == null; pulls++) {
            rlv.setRefreshing(true);
            // Each refresh has to finish before the next pull, otherwise a second
            // setRefreshing(true) lands during a running load.
            waitFor("pull", () -> !rlv.isRefreshing());
        }
        // The dialog's views are filled directly, and its buttons are then pressed through
        // dialogClick with the same tag.
        View dialog = dialogView(fm, "RegisterDialogFragment");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13707000301");
        closeWhenTestEnds(today); // the SMS code countdown of its register dialog goes on for a minute
        dialogClick(fm, "RegisterDialogFragment", R.id.tv_get_code);
        // The code field is filled only after the "code sent" toast, because lastSmsCode can only
        // return a code the server has already issued.
        waitFor("sms code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.lastSmsCode("13707000301"));
        ((EditText) dialog.findViewById(R.id.et_password)).setText(PWD);
        dialogClick(fm, "RegisterDialogFragment", R.id.tv_register);
        // A successful register from the dialog starts the base-profile screen and finishes
        // today's picks behind it.
        waitFor("register reply", () -> shadowOf(today).peekNextStartedActivity() != null);
        next(today, RegisterBaseProfileEditActivity.class);
        assertTrue(today.isFinishing());
        LoginUser user = MYApplication.getInstance().getLoginUser();
        assertNotNull(user);
        // The logged-in user's uid is also kept in preferences under PROP_KEY_USER_UID, so both
        // places must agree.
        assertEquals(user.getUid(), preference("PROP_KEY_USER_UID"));
    }

    // ------------------------------------------------------------------ job 4: register

    @Test
    public void registerWithSmsCodeLeadsToBaseProfile() throws Exception {
        // A fresh registration starts with the fee flag "0" and stores the token and the push
        // alias taken from the app's Hx username.
        RegisterBaseProfileEditActivity edit = register("13707000401");
        assertEquals("0", preference("auth_fee_status"));
        assertEquals(MYApplication.getInstance().getLoginUser().getToken(), preference("PROP_KEY_USER_TOKEN"));
        assertEquals(MYApplication.getInstance().getHxUsername(), JPushInterface.getAlias());
        assertEquals("完善基本资料", text(edit, R.id.tv_title));
    }

    /**
     * Phone and password are set but no code, so the empty-code rule fires on the screen before
     * any server call, and the toast is read without waiting.
     */
    @Test
    public void registerRulesAlreadyRegisteredAndEmptyCode() throws Exception {
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_register);
        RegisterActivity reg = next(startScreen, RegisterActivity.class);
        ((EditText) reg.findViewById(R.id.et_phone)).setText("13707000402");
        ((EditText) reg.findViewById(R.id.et_password)).setText(PWD);
        click(reg, R.id.tv_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // A seed user's phone: the server answers 2002 and the screen offers the login screen.
        ((EditText) reg.findViewById(R.id.et_phone)).setText("13900000001");
        click(reg, R.id.tv_get_code);
        waitFor("already-registered dialog", () -> reg.getSupportFragmentManager().findFragmentByTag("MyTipDialog") != null);
        assertEquals("您的手机号已经注册，请直接登录。", dialogText(reg.getSupportFragmentManager(), "MyTipDialog", R.id.tv_msg));
        // The right button starts the login screen and marks it with RegisterActivity.INTENT_FORM
        // under the "LoginActivity" extra.
        dialogClick(reg.getSupportFragmentManager(), "MyTipDialog", R.id.tv_right_btn);
        Intent login = shadowOf(reg).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(RegisterActivity.INTENT_FORM, login.getStringExtra("LoginActivity"));
    }

    // ------------------------------------------------------------------ job 5: dialing code

    @Test
    public void pickedCountryCodeIsUsedForTheSmsCode() throws Exception {
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_register);
        RegisterActivity reg = next(startScreen, RegisterActivity.class);
        click(reg, R.id.rl_dialing_code);
        CountryCodesActivity codes = next(reg, CountryCodesActivity.class);
        ListView list = (ListView) codes.findViewById(R.id.lv_country);
        // Starts at -1 and keeps the last matching row; the loop scans the whole adapter rather
        // than stopping at the first match.
        int hk = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("中国香港".equals(((Country) list.getAdapter().getItem(i)).getCountryNameCN())) {
                hk = i;
            }
        }
        // The row view is passed as null and the position doubles as the id, since only the
        // adapter item is used to build the result.
        list.performItemClick(null, hk, hk);
        assertTrue(codes.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the register screen here.
        shadowOf(reg).receiveResult(codes.getIntent(), shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        // The chosen country is shown as its Chinese name followed by the code in brackets, e.g.
        // Hong Kong with 852 gives "中国香港(+852)".
        assertEquals("中国香港(+852)", text(reg, R.id.tv_dialingCode));

        ((EditText) reg.findViewById(R.id.et_phone)).setText("13707000501");
        closeWhenTestEnds(reg); // its SMS code countdown goes on for a minute
        click(reg, R.id.tv_get_code);
        waitFor("sms code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // With a non-default dialing code, the server keys the SMS by code, dash and phone, e.g.
        // 852 and 13707000501 give "852-13707000501".
        assertNotNull(server.lastSmsCode("852-13707000501"));
    }

    // ------------------------------------------------------------------ job 6: agreement

    @Test
    public void agreementOpensTheAgreementPage() throws Exception {
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_register);
        RegisterActivity reg = next(startScreen, RegisterActivity.class);
        click(reg, R.id.tv_app_agreement);
        AgreementActivity page = next(reg, AgreementActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The agreement page is loaded from the app's configured server base URL plus
        // "agreement.html", so the page follows whatever server the test points the app at.
        assertEquals(server.baseUrl() + "agreement.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协议", text(page, R.id.tv_title));
    }

    // ------------------------------------------------------------------ job 7: base profile

    @Test
    public void baseProfileIsSavedAndLeadsToIdentity() throws Exception {
        RegisterBaseProfileEditActivity edit = register("13707000701");
        // fillBaseProfile takes the first gender and industry and the third income on each wheel.
        fillBaseProfile(edit, "小林");
        waitFor("profile saved", () -> shadowOf(edit).peekNextStartedActivity() != null);
        next(edit, IdentityAuthenticationActivity.class);
        // Saving the base profile sets the stored info_status to "1" and moves the user on to
        // identity.
        assertEquals("1", preference("info_status"));
        UserInfo onServer = serverUser(MYApplication.getInstance().getLoginUser().getToken());
        assertEquals("小林", onServer.getBaseUserInfo().getName());
        // The first gender on the wheel shows as "男" in fillBaseProfile and is stored on the
        // server as 0.
        assertEquals(0, onServer.getBaseUserInfo().getGender());
        assertEquals("5-10万", onServer.getBaseUserInfo().getAnnualIncome());
    }

    @Test
    public void baseProfileRulesEmptyNameAndGiveUp() throws Exception {
        RegisterBaseProfileEditActivity edit = register("13707000702");
        // The name field is still empty, so the commit stops at the nickname rule and shows the
        // toast without a server call.
        click(edit, R.id.tv_commit);
        assertEquals("请输入你的昵称", ShadowToast.getTextOfLatestToast());
        // Leaving the base-profile screen asks first, and only the dialog's "give up" button
        // actually finishes the screen.
        click(edit, R.id.tv_left);
        FragmentManager fm = edit.getSupportFragmentManager();
        assertEquals("遗憾放弃", dialogText(fm, "MyTipDialog", R.id.tv_right_btn));
        dialogClick(fm, "MyTipDialog", R.id.tv_right_btn);
        assertTrue(edit.isFinishing());
    }

    // ------------------------------------------------------------------ job 8: identity

    @Test
    public void identityPhotoIsUploadedAndLeadsToTheFee() throws Exception {
        RegisterBaseProfileEditActivity edit = register("13707000801");
        fillBaseProfile(edit, "小吴");
        waitFor("profile saved", () -> shadowOf(edit).peekNextStartedActivity() != null);
        IdentityAuthenticationActivity identity = next(edit, IdentityAuthenticationActivity.class);
        click(identity, R.id.tv_commit);
        // The commit with no photo stops at the upload rule and shows its toast at once, before
        // any upload.
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) identity.findViewById(R.id.gv_photos);
        // On a device the laid-out window gives the grid focus; Robolectric reports only the focus a test sets.
        shadowOf(identity).setCurrentFocus(grid);
        // Tapping cell 0 of the photo grid opens a popup of photo sources; idle() runs the looper
        // so the popup is shown before it is fetched.
        grid.performItemClick(null, 0, 0);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The album entry starts the photo picker, which pickPhoto then finds as the next started
        // screen.
        popup.getContentView().findViewById(R.id.tv_album).performClick();
        pickPhoto(identity);
        // After one pick the grid holds exactly one cell, the chosen photo.
        assertEquals(1, grid.getAdapter().getCount());
        click(identity, R.id.tv_commit);
        waitFor("identity saved", () -> shadowOf(identity).peekNextStartedActivity() != null);
        next(identity, Apply4CertActivity.class);
        assertEquals("1", preference("identity_status"));
        // The server record has identity_status 1 as well as the stored preference, so the upload
        // really reached the server.
        assertEquals(1, serverUser(MYApplication.getInstance().getLoginUser().getToken()).getStatus().getIdentity_status());
    }

    // ------------------------------------------------------------------ job 9: certification fee

    @Test
    public void unpaidCertFeeKeepsTheUserOnTheFeeScreen() throws Exception {
        Apply4CertActivity fee = toFee("13707000901");
        // The fee screen shows the price the server sent; toFee has already waited until the pay
        // button is enabled.
        assertEquals("¥99", text(fee, R.id.tv_price));
        // No result was set for the payment screen, so payFee does not mark the order paid, and
        // the fee screen neither finishes nor starts a new screen.
        payFee(fee);
        assertFalse(fee.isFinishing());
        assertNull(shadowOf(fee).getNextStartedActivity());
        assertEquals("0", preference("auth_fee_status"));
        assertEquals(0, serverUser(MYApplication.getInstance().getLoginUser().getToken()).getStatus().getAuth_fees_status());
    }

    // ------------------------------------------------------------------ job 10: required personal data

    @Test
    public void requiredPersonalDataIsSavedAfterThePaidFee() throws Exception {
        Apply4CertActivity fee = toFee("13707001001");
        // Setting "success" before paying makes payFee mark the order as paid on the server before
        // the result reaches the fee screen.
        WXPayEntryActivity.setNextResult("success");
        payFee(fee);
        assertEquals("缴费成功", ShadowToast.getTextOfLatestToast());
        RequiredPersonalInfoActivity info = next(fee, RequiredPersonalInfoActivity.class);
        FragmentManager fm = info.getSupportFragmentManager();

        // Birthday is checked first, so a commit with nothing chosen shows the birthday rule.
        click(info, R.id.tv_commit);
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        click(info, R.id.rl_birthday);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(info, R.id.rl_height);
        // Each wheel dialog is confirmed with its preset value; abode uses its own location dialog
        // tag.
        dialogClick(fm, "WheelViewDialog", R.id.tv_confirm);
        click(info, R.id.rl_annual_income);
        dialogClick(fm, "WheelViewDialog", R.id.tv_confirm);
        click(info, R.id.rl_abode);
        dialogClick(fm, "WheelViewLocationDialog", R.id.tv_confirm);
        ((EditText) info.findViewById(R.id.et_about_me)).setText("喜欢爬山");
        // a commit that fails is told, and the screen stays
        pointAppAtStoppedServer();
        click(info, R.id.tv_commit);
        String serverError = info.getString(R.string.server_error);
        waitFor("failure told", () -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        // The app is pointed back at the running server before the photo is added and the commit
        // is retried.
        pointAppAtServer();
        click(info, R.id.iv_add_photo);
        pickPhoto(info);
        click(info, R.id.tv_commit);
        waitFor("data saved", () -> "资料已保存".equals(ShadowToast.getTextOfLatestToast()));
        next(info, TodayRecommendActivity.class);
        assertEquals("1", preference("charm_status"));
        UserInfo onServer = serverUser(MYApplication.getInstance().getLoginUser().getToken());
        assertEquals(1, onServer.getStatus().getCharm_status());
        assertEquals("喜欢爬山", onServer.getBaseUserInfo().getAboutMe());
        // The abode saved on the server equals the text the screen shows, whatever the location
        // wheel preset was.
        assertEquals(text(info, R.id.tv_abode_content), onServer.getBaseUserInfo().getAbode());
        // The server counts the single photo picked above.
        assertEquals(1, onServer.getStatus().getPhoto_count());
    }

    // ------------------------------------------------------------------ job 11: log in

    @Test
    public void loginWithPasswordLeadsToTodaysPicks() throws Exception {
        // This seed user already has base info and a paid fee, so login leads straight to today's
        // picks.
        Activity next = logIn("13900000013", PWD);
        assertTrue(next instanceof TodayRecommendActivity);
        assertEquals("1", preference("info_status"));
        assertEquals("1", preference("auth_fee_status"));
        // A successful login records the phone in the local login-account store.
        assertTrue(LoginAccountDao.getInstance().isExist("13900000013"));
        assertEquals("100013", MYApplication.getInstance().getLoginUser().getUid());
    }

    @Test
    public void loginRulesEmptyAndWrongPassword() throws Exception {
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_login);
        LoginActivity login = next(startScreen, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000013");
        // With an empty password the login rule fires on the screen, and the toast is read at
        // once.
        click(login, R.id.tv_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-password");
        click(login, R.id.tv_login);
        // A wrong password is rejected by the server; no screen is started and no login user is
        // kept.
        waitFor("login reply", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MYApplication.getInstance().getLoginUser());
    }

    // ------------------------------------------------------------------ job 12: find password

    @Test
    public void passwordIsResetWithAnSmsCode() throws Exception {
        // Registering logs the new phone in, so logout is needed before this phone's login screen
        // is used.
        register("13707001201");
        // The same person on another phone: nobody is logged in there.
        MYApplication.getInstance().logout();
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_login);
        LoginActivity login = next(startScreen, LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        ((EditText) find.findViewById(R.id.et_phone)).setText("13707001201");
        closeWhenTestEnds(find); // its SMS code countdown goes on for a minute
        click(find, R.id.tv_get_code);
        // The code button switching to "60s" shows that the send succeeded and the countdown has
        // started.
        waitFor("code sent", () -> "60s".equals(text(find, R.id.tv_get_code)));
        ((EditText) find.findViewById(R.id.et_validate_code)).setText("0000");
        click(find, R.id.tv_commit);
        waitFor("wrong code", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) find.findViewById(R.id.et_validate_code)).setText(server.lastSmsCode("13707001201"));
        click(find, R.id.tv_commit);
        // A correct code reveals the new-password section of the same screen instead of starting a
        // new one.
        waitFor("code checked", () -> find.findViewById(R.id.ll_reset_pwd).getVisibility() == View.VISIBLE);
        ((EditText) find.findViewById(R.id.et_new_pwd)).setText("newpass789");
        ((EditText) find.findViewById(R.id.et_repeat_password)).setText("newpass780");
        click(find, R.id.tv_complete);
        assertEquals("两次输入的密码不一致，请检查！", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.et_repeat_password)).setText("newpass789");
        click(find, R.id.tv_complete);
        waitFor("password reset", () -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset the screen finishes, and the login screen under it is used again with
        // the new password.
        assertTrue(find.isFinishing());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13707001201");
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass789");
        click(login, R.id.tv_login);
        waitFor("login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        // This phone never filled its base profile, so logging in with the new password routes to
        // the base-profile screen.
        next(login, RegisterBaseProfileEditActivity.class);
    }

    // ------------------------------------------------------------------ job 13: today's picks

    @Test
    public void vipAppliesToBeFeatured() throws Exception {
        Activity today = logIn("13900000003", PWD);
        firstCard(today);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The "everyday" preference holds today's date as eight digits (yyyyMMdd) directly
        // followed by the token, so it is written once a day for each user.
        assertEquals(day + MYApplication.getInstance().getLoginUser().getToken(), preference("everyday"));
        click(today, R.id.tv_request_recommend);
        // For a VIP the confirm dialog sits in the activity's own fragment manager, unlike the
        // payment tip in the next test.
        FragmentManager fm = ((FragmentActivity) today).getSupportFragmentManager();
        waitFor("confirm", () -> fm.findFragmentByTag("MyTipDialog") != null);
        assertEquals("您确定要申请加入精选吗?", dialogText(fm, "MyTipDialog", R.id.tv_msg));
        dialogClick(fm, "MyTipDialog", R.id.tv_right_btn);
        // The confirmation is sent to the server, and this seed user's reply is the "already in
        // today's picks" toast.
        waitFor("server answer", () -> "你已在今日精选中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unpaidUserMeetsThePaymentTipWhenApplying() throws Exception {
        Activity today = logIn("13900000016", PWD);
        firstCard(today);
        click(today, R.id.tv_request_recommend);
        // For a user who has not paid, the payment tip is added under the first fragment's child
        // fragment manager.
        FragmentManager fm = ((FragmentActivity) today).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        waitFor("payment tip", () -> fm.findFragmentByTag("PaymentTipDialog") != null);
        assertEquals("开通会员", dialogText(fm, "PaymentTipDialog", R.id.title));
        // The tip's detail button starts the recharge screen.
        dialogClick(fm, "PaymentTipDialog", R.id.tv_detail);
        Intent recharge = shadowOf(today).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers a new phone through the start and register screens; returns the base-profile screen. */
    private static RegisterBaseProfileEditActivity register(String phone) throws Exception {
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_register);
        RegisterActivity reg = next(startScreen, RegisterActivity.class);
        ((EditText) reg.findViewById(R.id.et_phone)).setText(phone);
        // Registered before the code is requested, so the countdown this screen starts is ended
        // when the test ends.
        closeWhenTestEnds(reg); // its SMS code countdown goes on for a minute
        click(reg, R.id.tv_get_code);
        waitFor("sms code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reg.findViewById(R.id.et_validate_code)).setText(server.lastSmsCode(phone));
        ((EditText) reg.findViewById(R.id.et_password)).setText(PWD);
        click(reg, R.id.tv_next);
        waitFor("register reply", () -> shadowOf(reg).peekNextStartedActivity() != null);
        // The base-profile screen is the first screen after a successful register.
        return next(reg, RegisterBaseProfileEditActivity.class);
    }

    /** Fills name, gender (first), industry (first) and income (third) and commits. */
    private static void fillBaseProfile(RegisterBaseProfileEditActivity edit, String name) {
        FragmentManager fm = edit.getSupportFragmentManager();
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        click(edit, R.id.rl_gender);
        // Confirming the gender wheel opens a warning that gender cannot be changed later, so that
        // tip has to be confirmed before the next field.
        dialogClick(fm, "WheelViewDialog", R.id.tv_confirm);
        assertEquals("选择性别之后将无法修改，请慎重", dialogText(fm, "MyTipDialog", R.id.tv_msg));
        dialogClick(fm, "MyTipDialog", R.id.tv_confirm);
        click(edit, R.id.rl_work);
        dialogClick(fm, "WheelViewDialog", R.id.tv_confirm);
        click(edit, R.id.rl_annual_income);
        dialogClick(fm, "WheelViewDialog", R.id.tv_confirm);
        // The check comes after all three wheels, just before the commit, so the gender text has
        // survived the later dialogs.
        assertEquals("男", text(edit, R.id.tv_gender_content));
        click(edit, R.id.tv_commit);
    }

    /** Waits until today's picks show their first card; returns the deck's list (row 0 is the pull header). */
    private static ListView firstCard(Activity today) throws Exception {
        PullToRefreshListView rlv = (PullToRefreshListView) today.findViewById(R.id.rlv);
        // The list becomes visible once cards are loaded, so its visibility is the signal that the
        // first card is there.
        waitFor("first card", () -> rlv.getVisibility() == View.VISIBLE);
        return rlv.getRefreshableView();
    }

    /** A new user through register, base profile and the identity skip, to the fee screen with its price. */
    private static Apply4CertActivity toFee(String phone) throws Exception {
        RegisterBaseProfileEditActivity edit = register(phone);
        fillBaseProfile(edit, "小郑");
        waitFor("profile saved", () -> shadowOf(edit).peekNextStartedActivity() != null);
        IdentityAuthenticationActivity identity = next(edit, IdentityAuthenticationActivity.class);
        // Skipping identity leaves identity_status at "0" and still leads on to the fee screen.
        click(identity, R.id.tv_auth_id_ignore);
        assertEquals("0", preference("identity_status"));
        Apply4CertActivity fee = next(identity, Apply4CertActivity.class);
        // The pay button is enabled only after the price has arrived, so waiting on it makes the
        // price text safe to read.
        waitFor("price", () -> fee.findViewById(R.id.tv_pay).isEnabled());
        return fee;
    }

    /** Pays the fee with the default channel; the payment stand-in answers, the order is paid only if the answer was set to success. */
    private static void payFee(Apply4CertActivity fee) throws Exception {
        click(fee, R.id.tv_pay);
        // The right button of the price dialog pays with the default channel and starts the
        // payment screen.
        dialogClick(fee.getSupportFragmentManager(), "PricePaymentDialog", R.id.tv_right_btn);
        waitFor("payment screen", () -> shadowOf(fee).peekNextStartedActivity() != null);
        Activity pay = nextAny(fee);
        assertTrue(pay instanceof WXPayEntryActivity);
        // The order number is read from the JSON charge the payment screen last received, under
        // "order_no".
        String orderId = JSON.parseObject(WXPayEntryActivity.getLastCharge()).getString("order_no");
        // The order is marked paid only when the payment screen's result carries pay_result
        // "success"; any other answer leaves it unpaid.
        if ("success".equals(shadowOf(pay).getResultIntent().getStringExtra("pay_result"))) {
            server.markOrderPaid(orderId);
        }
        // The payment result is handed to the fee screen by hand, and idle() then runs the work
        // that result starts.
        shadowOf(fee).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle();
    }

    /** Picks the first picture of a one-picture folder in the photo picker the host started, and hands it back. */
    private static void pickPhoto(Activity host) throws Exception {
        // A fresh temporary folder holding just one picture makes "the first picture" exact.
        File dir = Files.createTempDirectory("jobs7-photos").toFile();
        File photo = new File(dir, "photo.png");
        // deleteOnExit removes files in reverse order of registration, so the photo is deleted
        // before its folder and the folder is empty when its turn comes.
        dir.deleteOnExit();
        photo.deleteOnExit();
        Files.write(photo.toPath(), Base64.getDecoder().decode(PNG));
        // The picker reads its folder from this system property, which has to be set before the
        // picker is created.
        System.setProperty("photoselector.dir", dir.getPath());
        PhotoSelectorActivity picker = next(host, PhotoSelectorActivity.class);
        // Walks the whole view tree breadth first: the list grows while it is read by index, so
        // children added at the end are visited too.
        List<View> views = new ArrayList<>(Collections.singleton(picker.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
            }
        }
        for (View v : views) {
            // Clicks cell 0 of each grid found, which selects the only picture.
            if (v instanceof GridView) {
                ((GridView) v).performItemClick(null, 0, 0);
            }
        }
        for (View v : views) {
            // The done button's label begins "完成(1/" once one picture is chosen, so that prefix
            // finds it only after the selection above.
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("完成(1/")) {
                v.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        // The picker must already be finishing; its result is then handed to the host by hand, and
        // idle() runs the host's handling.
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The user as the server has it now, through the app's own token login. */
    private static UserInfo serverUser(String token) throws Exception {
        // A one-slot array lets the anonymous listener store the reply, because it can only
        // capture locals that are effectively final.
        final LoginResponse[] reply = new LoginResponse[1];
        LoginApi.getInstance().loginByToken(token, new LoginApi.LoginListener() {
            @Override
            public void loginSuccess(LoginResponse loginResponse) {
                reply[0] = loginResponse;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // Nothing is stored on the error path, so the wait ends only once a successful reply has
        // arrived.
        waitFor("token login reply", () -> reply[0] != null);
        // An error code of 0 marks a successful token login, and only then is the returned user
        // record used.
        assertEquals(0, reply[0].getErrCode());
        return reply[0].getLoginUser();
    }
}
