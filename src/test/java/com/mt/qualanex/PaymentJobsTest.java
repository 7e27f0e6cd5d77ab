/*
 * Covers the paid features against a server of its own, started with USERS, five users differing
 * in VIP days, gold and required info. Each test logs in as one of them and walks the screens to a
 * payment dialog. pay() then plays the payment screen the app started, returns its result to the
 * host and yields the order id, and orderInfo asks the server through OrderApi for that order's
 * status. WXPayEntryActivity.setNextResult and the server's markOrderPaid decide the outcome;
 * without them the payment answers cancel and orders stay at status 0.
 */
package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.dialog.PaymentDialog;
import com.mt.qualanex.common.dialog.PaymentTipDialog;
import com.mt.qualanex.common.dialog.PricePaymentDialog;
import com.mt.qualanex.hx.activity.ChatActivity;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.explore.view.PrefectureActivity;
import com.mt.qualanex.module.hunt.api.PrivateServiceApi;
import com.mt.qualanex.module.hunt.response.PrivateServiceInfoResponse;
import com.mt.qualanex.module.hunt.view.PrivateServiceActivity;
import com.mt.qualanex.module.hunt.view.PrivateServicePayActivity;
import com.mt.qualanex.module.main.view.impl.MainExploreFragment;
import com.mt.qualanex.module.main.view.impl.MainMineFragment;
import com.mt.qualanex.module.main.view.impl.MainSquareFragment;
import com.mt.qualanex.module.mine.api.OrderApi;
import com.mt.qualanex.module.mine.bean.OrderDetail;
import com.mt.qualanex.module.mine.bean.OrderDetailRequest;
import com.mt.qualanex.module.mine.bean.OrderDetailResponse;
import com.mt.qualanex.module.mine.view.impl.GoldConsumeDetailActivity;
import com.mt.qualanex.module.mine.view.impl.OrderDetailActivity;
import com.mt.qualanex.module.mine.view.impl.ReceivedGiftActivity;
import com.mt.qualanex.module.mine.view.impl.VipServiceActivity;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.view.impl.RequiredPersonalInfoActivity;
import com.mt.qualanex.module.square.dialog.RechargeDialog;
import com.mt.qualanex.module.square.view.impl.HouseIntroActivity;
import com.mt.qualanex.module.square.view.impl.OpenHouseActivity;
import com.mt.qualanex.module.square.view.impl.RechargeActivity;
import com.mt.qualanex.widget.DropDownRefreshView;
import com.qualanex.R;
import com.qualanex.wxapi.WXPayEntryActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs 0 and 40-44: the permission gate, VIP, gold and the 1-to-1 service. Paying changes a
 * user's state on the server, so this class runs its own server stand-in: seed.json plus users of
 * its own.
 */
public class PaymentJobsTest extends AppTestSupport {

    private static final String PWD = "seed123456";
    private static final String BUYER = "13910000001";
    private static final String FIVE_DAYS_LEFT = "13910000002";
    private static final String NOT_VIP = "13910000003";
    private static final String NO_CHARM = "13910000004";
    private static final String VIP = "13910000005";
    /**
     * BUYER gets no extras and its VIP page shows 0 gold; VIP has 60 days and 100 gold, which a
     * 10-gold gift brings to 90. NO_CHARM is written by hand with only basic fields, and its test
     * expects the required-info screen.
     */
    private static final String USERS = "[" + seedUser("200001", BUYER, "") + "," + seedUser("200002", FIVE_DAYS_LEFT, ",\"vip_days\":5")
            + "," + seedUser("200003", NOT_VIP, ",\"gold\":50") + "," + seedUser("200005", VIP, ",\"vip_days\":60,\"gold\":100")
            + ",{\"uid\":\"200004\",\"phone\":\"" + NO_CHARM + "\",\"password\":\"" + PWD + "\",\"name\":\"钱未满\",\"gender\":0,"
            + "\"annual_income\":\"10-20万\",\"plan_marry_time\":\"一年内\"}]";

    /**
     * Static, so it is shared by every test of the class and kept for later runs in the same JVM.
     */
    private static StubServer own;

    @BeforeClass
    public static void startOwnServer() throws Exception {
        // The null check starts the server only once, even if the class runs again in the same
        // JVM.
        if (own == null) {
            own = startOwnServerWithUsers(USERS);
        }
    }

    @Before
    public void useOwnServer() {
        // Set before every test because a test can point the app elsewhere, as the retry test does
        // with a stopped server.
        MYApi.setServerUrl(own.baseUrl());
    }

    // ------------------------------------------------------------------ 0 and 42: the permission gate

    @Test
    public void unpaidUserAtTheGateGetsPaymentTipThenPaymentDialogAndStaysUnpaid() throws Exception {
        PrefectureActivity prefecture = openPrefecture(logInToMain(NOT_VIP, PWD));
        // The greet button is the gate: an unpaid user gets a tip, a member goes to the chat, and
        // a user lacking required info is sent to fill it in, as the next two tests show.
        click(prefecture, R.id.iv_hi);
        // The tip is added to the child manager of the first card fragment, not the activity's.
        Fragment cards = prefecture.getSupportFragmentManager().getFragments().get(0);
        waitFor("payment tip", () -> cards.getChildFragmentManager().findFragmentByTag("PaymentTipDialog") != null);
        // An extra idle after the fragment appears, before its view is read.
        idle();
        PaymentTipDialog tip = (PaymentTipDialog) cards.getChildFragmentManager().findFragmentByTag("PaymentTipDialog");
        assertEquals("开通会员 | 开通会员即可和TA畅聊 | 取消 | 立即开通 |", visibleTexts(tip.getView()));

        tip.getView().findViewById(R.id.tv_detail).performClick();
        idle();
        PaymentDialog payment = (PaymentDialog) cards.getChildFragmentManager().findFragmentByTag("PaymentDialog");
        GridView packages = (GridView) payment.getView().findViewById(R.id.gv_pkg);
        // Three packages are offered and the first is preselected.
        assertEquals(3, packages.getAdapter().getCount());
        assertEquals(0, packages.getCheckedItemPosition());
        payment.getView().findViewById(R.id.tv_right_btn).performClick();
        // No result was set, so the payment screen's default answer leaves the order unpaid.
        String orderId = pay(prefecture);
        // Advancing the main looper by 2.1 seconds lets any delayed step after the answer run, so
        // the missing order detail screen means something.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull("cancelled: no order detail", shadowOf(prefecture).peekNextStartedActivity());
        OrderDetail order = orderInfo(orderId);
        assertEquals(0, order.getStatus());
        // The preselected first package costs 30, and the order records that price.
        assertEquals("30", order.getPrice());

        // A failed payment says so.
        click(prefecture, R.id.iv_hi);
        waitFor("payment tip again", () -> cards.getChildFragmentManager().findFragmentByTag("PaymentTipDialog") != null);
        idle();
        ((PaymentTipDialog) cards.getChildFragmentManager().findFragmentByTag("PaymentTipDialog")).getView().findViewById(R.id.tv_detail).performClick();
        idle();
        ((PaymentDialog) cards.getChildFragmentManager().findFragmentByTag("PaymentDialog")).getView().findViewById(R.id.tv_right_btn).performClick();
        // Set before pay, which builds the payment screen, so that screen answers fail.
        WXPayEntryActivity.setNextResult("fail");
        pay(prefecture);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberPassesTheGateToTheChat() throws Exception {
        PrefectureActivity prefecture = openPrefecture(logInToMain(VIP, PWD));
        click(prefecture, R.id.iv_hi);
        // peek waits without consuming the intent the next assertion reads.
        waitFor("chat", () -> shadowOf(prefecture).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(prefecture).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutRequiredInfoIsSentToCompleteIt() throws Exception {
        PrefectureActivity prefecture = openPrefecture(logInToMain(NO_CHARM, PWD));
        click(prefecture, R.id.iv_hi);
        waitFor("required info", () -> shadowOf(prefecture).peekNextStartedActivity() != null);
        assertEquals(RequiredPersonalInfoActivity.class.getName(), shadowOf(prefecture).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ 40: the VIP service

    @Test
    public void vipServiceSellsPackagesAndAPaidOrderMakesAMember() throws Exception {
        MainActivity main = logInToMain(BUYER, PWD);
        MainMineFragment mine = openMine(main);
        mine.getView().findViewById(R.id.iv_vip_service).performClick();
        idle();
        VipServiceActivity vip = next(main, VipServiceActivity.class);
        // The wait needs both the 12-month package and the non-member state on screen before the
        // page text is taken.
        waitFor("packages and membership state", () -> visibleTexts(vip.getWindow().getDecorView()).contains("12个月会员")
                && visibleTexts(vip.getWindow().getDecorView()).contains("未开通会员"));
        String page = visibleTexts(vip.getWindow().getDecorView());
        assertTrue(page, page.contains("未开通会员 | 金币余额 | 0 |"));
        // Packages in order: 1 month for 30, 3 months for 78, 12 months for 258; position 1 bought
        // below is the 78 one.
        assertTrue(page, page.contains("1个月会员 | 30 | 30天会员特权 | 3个月会员 | 78 | 90天会员特权，立省12元 | 12个月会员 | 258 |"));

        // Unpaid: the payment screen answers "cancel" and nothing follows.
        buyPackage(vip, 1, "78元");
        // No result is set for this first purchase, so its order stays at status 0.
        String unpaid = pay(vip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(vip).peekNextStartedActivity());
        assertEquals(0, orderInfo(unpaid).getStatus());

        // Paid: the order detail first finds the order pending and offers to reload it.
        buyPackage(vip, 1, "78元");
        // Only this purchase is paid on the payment screen's side; the server keeps it pending
        // until markOrderPaid.
        WXPayEntryActivity.setNextResult("success");
        String orderId = pay(vip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        OrderDetailActivity detail = next(vip, OrderDetailActivity.class);
        // The detail screen first sees the order pending and raises a tip offering to reload.
        waitFor("pending order", () -> detail.getSupportFragmentManager().findFragmentByTag("MyTipDialog") != null);
        assertEquals("待支付", text(detail, R.id.tv_pay_status));
        // Marking the order paid between the two loads makes the reload see it paid.
        own.markOrderPaid(orderId);
        MyTipDialog reload = (MyTipDialog) detail.getSupportFragmentManager().findFragmentByTag("MyTipDialog");
        reload.getDialog().findViewById(R.id.tv_right_btn).performClick();
        waitFor("paid order", () -> "已支付".equals(text(detail, R.id.tv_pay_status)));
        assertEquals("￥78", text(detail, R.id.tv_price));
        // The 3-month package shows as 90 days of membership.
        assertEquals("90天", text(detail, R.id.tv_vip_time));

        // After payment the stored user's oldMember is 0 and the view_online_status preference
        // holds "1".
        assertEquals(0, LoginUserDao.getInstance().getLoginUser().getOldMember());
        assertEquals("1", MYApplication.getInstance().readPreference("view_online_status", ""));
        waitFor("mine shows the member", () -> mine.getView().findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE);
        assertEquals("个人账户中心", ((TextView) mine.getView().findViewById(R.id.tv_vip_state)).getText().toString());
    }

    // ------------------------------------------------------------------ 41: renew from the Mine tab

    @Test
    public void renewingFromMineOffersThePackagesAndStaysUnpaid() throws Exception {
        MainActivity main = logInToMain(FIVE_DAYS_LEFT, PWD);
        MainMineFragment mine = openMine(main);
        // FIVE_DAYS_LEFT was seeded with vip_days 5, which the Mine tab shows as five days left
        // with a renew button.
        assertEquals("会员只剩5天", ((TextView) mine.getView().findViewById(R.id.tv_vip_state)).getText().toString());
        View renew = mine.getView().findViewById(R.id.tv_immediate_pay);
        assertEquals(View.VISIBLE, renew.getVisibility());

        renew.performClick();
        waitFor("package dialog", () -> mine.getChildFragmentManager().findFragmentByTag("PaymentDialog") != null);
        idle();
        PaymentDialog payment = (PaymentDialog) mine.getChildFragmentManager().findFragmentByTag("PaymentDialog");
        assertTrue(visibleTexts(payment.getView()).contains("1个月会员 | 30 | 30天会员特权 | 3个月会员 | 78 |"));
        GridView packages = (GridView) payment.getView().findViewById(R.id.gv_pkg);
        // Position 2 is the 12-month package, so the order's price is 258.
        packages.performItemClick(packages.getChildAt(2), 2, 2);
        payment.getView().findViewById(R.id.tv_right_btn).performClick();
        String orderId = pay(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(main).peekNextStartedActivity());
        OrderDetail order = orderInfo(orderId);
        assertEquals(0, order.getStatus());
        assertEquals("258", order.getPrice());
    }

    // ------------------------------------------------------------------ 43: gold

    @Test
    public void goldBalanceHistoryAndReceivedGifts() throws Exception {
        // VIP sends gift 1 to NOT_VIP and NOT_VIP sends gift 2 back, each with a fresh server
        // token; these give the spend and the received gift checked below.
        post("user_gift/send_gift", "token", serverLogin(VIP), "to_uid", "200003", "gift_id", "1");
        post("user_gift/send_gift", "token", serverLogin(NOT_VIP), "to_uid", "200005", "gift_id", "2");
        MainActivity main = logInToMain(VIP, PWD);
        openMine(main).getView().findViewById(R.id.iv_vip_service).performClick();
        idle();
        VipServiceActivity vip = next(main, VipServiceActivity.class);
        waitFor("balance", () -> text(vip, R.id.tv_left_gold).length() > 0);
        // 100 seeded gold minus the 10-gold gift leaves 90, which is also kept in the my_left_gold
        // preference.
        assertEquals("90", text(vip, R.id.tv_left_gold));
        assertEquals("90", MYApplication.getInstance().readPreference("my_left_gold", ""));

        click(vip, R.id.iv_gold_consume_detail);
        GoldConsumeDetailActivity history = next(vip, GoldConsumeDetailActivity.class);
        waitFor("history", () -> visibleTexts(history.getWindow().getDecorView()).contains("-10金币"));
        assertEquals("90金币", text(history, R.id.tv_amount));
        // The spend row names the receiver by uid.
        assertTrue(visibleTexts(history.getWindow().getDecorView()).contains("送给用户200003的玫瑰"));

        click(vip, R.id.rl_my_gift);
        ReceivedGiftActivity gifts = next(vip, ReceivedGiftActivity.class);
        waitFor("gifts", () -> visibleTexts(gifts.getWindow().getDecorView()).contains("巧克力"));
        assertTrue(visibleTexts(gifts.getWindow().getDecorView()).contains("用户200003"));
    }

    @Test
    public void rechargeOfferedWhenGoldIsShortStaysUnpaid() throws Exception {
        MainActivity main = logInToMain(BUYER, PWD);
        // BUYER has no gold, so opening a chat room ends at the recharge offer.
        click(main, R.id.tab_square);
        MainSquareFragment square = (MainSquareFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SQUARE);
        waitFor("square loaded", () -> square.getView().findViewById(R.id.rl_my_chat_house).isShown());
        square.getView().findViewById(R.id.iv_my_chat_house).performClick();
        idle();
        HouseIntroActivity intro = next(main, HouseIntroActivity.class);
        click(intro, R.id.tv_open_house);
        OpenHouseActivity open = next(intro, OpenHouseActivity.class);
        // Waits until the room styles have loaded and the first is checked before opening.
        waitFor("room styles", () -> ((GridView) open.findViewById(R.id.gv_styles)).getCheckedItemPosition() == 0);
        click(open, R.id.tv_open_house);
        waitFor("short of gold", () -> open.getSupportFragmentManager().findFragmentByTag("RechargeDialog") != null);
        idle();
        RechargeDialog shortOfGold = (RechargeDialog) open.getSupportFragmentManager().findFragmentByTag("RechargeDialog");
        assertTrue(visibleTexts(shortOfGold.getDialog().getWindow().getDecorView()).contains("金币不足，请先充值"));
        shortOfGold.getDialog().findViewById(R.id.tv_right_btn).performClick();
        idle();

        RechargeActivity recharge = next(open, RechargeActivity.class);
        GridView packages = (GridView) recharge.findViewById(R.id.gv_recharge);
        // Three recharge packages; the first is 60 gold for 6, and its dialog shows the price 6.
        waitFor("recharge packages", () -> packages.getChildCount() == 3);
        assertEquals("0金币", text(recharge, R.id.tv_left_gold));
        assertTrue(visibleTexts(packages).startsWith("60金币 | 6 | 6元60金币 | 300金币 | 30 |"));
        packages.getChildAt(0).findViewById(R.id.rl_title_and_price).performClick();
        idle();
        PricePaymentDialog payment = (PricePaymentDialog) recharge.getSupportFragmentManager().findFragmentByTag("PricePaymentDialog");
        assertEquals("6元", ((TextView) payment.getView().findViewById(R.id.tv_price)).getText().toString());
        payment.getView().findViewById(R.id.tv_right_btn).performClick();
        String orderId = pay(recharge);
        assertEquals(0, orderInfo(orderId).getStatus());
        // The unpaid recharge leaves the balance at 0.
        assertEquals("0金币", text(recharge, R.id.tv_left_gold));
    }

    // ------------------------------------------------------------------ 44: the private assistant

    @Test
    public void privateAssistantTakesTheFormThenOffersItsPriceUnpaid() throws Exception {
        MainActivity main = logInToMain(NOT_VIP, PWD);
        openMine(main).getView().findViewById(R.id.fab).performClick();
        idle();
        PrivateServiceActivity service = next(main, PrivateServiceActivity.class);
        // findViewById returns null until the form is in place, so the wait checks for the view
        // itself.
        waitFor("form", () -> service.findViewById(R.id.tv_start_service) != null);
        click(service, R.id.tv_start_service);
        // Starting with an empty phone number is refused with a toast.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) service.findViewById(R.id.tv_phone)).setText("13812345678");
        ((TextView) service.findViewById(R.id.tv_weixin)).setText("wx_abc");
        click(service, R.id.tv_start_service);
        waitFor("pay screen", () -> shadowOf(service).peekNextStartedActivity() != null);
        PrivateServicePayActivity payScreen = next(service, PrivateServicePayActivity.class);
        // The pay button turns enabled once the price list has loaded.
        waitFor("price list", () -> payScreen.findViewById(R.id.tv_start_pay).isEnabled());
        assertTrue(visibleTexts(payScreen.findViewById(R.id.lv)).contains("一对一红娘服务 | 专属红娘帮你约TA | ¥299 |"));

        click(payScreen, R.id.tv_start_pay);
        Fragment prices = payScreen.getSupportFragmentManager().getFragments().get(0);
        // This dialog is a PricePaymentDialog filed under the "PaymentDialog" tag in the first
        // fragment's child manager.
        PricePaymentDialog payment = (PricePaymentDialog) prices.getChildFragmentManager().findFragmentByTag("PaymentDialog");
        assertEquals("299元", ((TextView) payment.getView().findViewById(R.id.tv_price)).getText().toString());
        payment.getView().findViewById(R.id.tv_right_btn).performClick();
        String orderId = pay(payScreen);
        assertNull("unpaid: no success screen", shadowOf(payScreen).peekNextStartedActivity());
        assertEquals(0, orderInfo(orderId).getStatus());

        PrivateServiceInfoResponse[] saved = new PrivateServiceInfoResponse[1];
        // The info read back shows the phone from the form was saved and the fee status is still
        // 0.
        PrivateServiceApi.getInstance().loadInfo(new PrivateServiceApi.OnLoadInfoListener() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onLoadSuccess(PrivateServiceInfoResponse response) {
                saved[0] = response;
            }
        });
        waitFor("service info", () -> saved[0] != null);
        assertEquals("13812345678", saved[0].getInfo().getPhone());
        assertEquals(0, saved[0].getInfo().getFeeStatus());
    }

    /** Job 44: when the assistant's first load fails, its retry view loads it again. */
    @Test
    public void privateAssistantLoadsAgainFromItsRetryView() throws Exception {
        MainActivity main = logInToMain(NOT_VIP, PWD);
        MainMineFragment mine = openMine(main);
        // With the Mine tab loaded, the app is pointed at a stopped server so the assistant's
        // first load fails.
        pointAppAtStoppedServer();
        mine.getView().findViewById(R.id.fab).performClick();
        idle();
        PrivateServiceActivity service = next(main, PrivateServiceActivity.class);
        waitFor("retry view", () -> service.findViewById(R.id.tv_retry).getVisibility() == View.VISIBLE);

        // The working server is restored before the retry; the retry view must hide once the form
        // loads.
        MYApi.setServerUrl(own.baseUrl());
        click(service, R.id.tv_retry);
        waitFor("form", () -> service.findViewById(R.id.tv_start_service) != null);
        assertEquals(View.GONE, service.findViewById(R.id.tv_retry).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static MainMineFragment openMine(MainActivity main) throws Exception {
        click(main, R.id.tab_mine);
        // The fragment is added after the tab click, so the test waits for it, then for the name
        // to fill, which marks the profile as loaded.
        waitFor("mine tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE) != null);
        MainMineFragment mine = (MainMineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE);
        waitFor("my profile", () -> mine.getView() != null && ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().length() > 0);
        return mine;
    }

    /** The first prefecture of the explore tab, with its cards loaded. */
    private static PrefectureActivity openPrefecture(MainActivity main) throws Exception {
        click(main, R.id.tab_explore);
        MainExploreFragment explore = (MainExploreFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_EXPLORE);
        ListView list = ((DropDownRefreshView) explore.getView().findViewById(R.id.contentView)).getListView();
        waitFor("prefectures", () -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 0, 0);
        PrefectureActivity prefecture = next(main, PrefectureActivity.class);
        // The greet button turning visible marks the cards as loaded.
        waitFor("cards", () -> prefecture.findViewById(R.id.iv_hi).getVisibility() == View.VISIBLE);
        return prefecture;
    }

    /** Taps a package of the VIP page and checks the price its payment dialog shows. */
    private static void buyPackage(VipServiceActivity vip, int position, String price) {
        ((GridView) vip.findViewById(R.id.gv_vip)).getChildAt(position).findViewById(R.id.rl_title_and_price).performClick();
        idle();
        // The payment dialog sits in the child manager of the VIP page's first fragment, not the
        // activity's.
        Fragment page = vip.getSupportFragmentManager().getFragments().get(0);
        PricePaymentDialog payment = (PricePaymentDialog) page.getChildFragmentManager().findFragmentByTag("PaymentDialog");
        assertEquals(price, ((TextView) payment.getView().findViewById(R.id.tv_price)).getText().toString());
        payment.getView().findViewById(R.id.tv_right_btn).performClick();
    }

    /**
     * Runs the payment screen the host started (once the order is created) and hands its answer
     * back to the host; returns the order id of the charge.
     */
    private static String pay(FragmentActivity host) throws Exception {
        String payScreenName = WXPayEntryActivity.class.getName();
        Intent[] payIntent = new Intent[1];
        // Drains the started-for-result intents until one targets the payment screen; intents for
        // other screens met on the way are dropped.
        waitFor("payment screen", () -> {
            for (ShadowActivity.IntentForResult started; (started = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
                if (payScreenName.equals(started.intent.getComponent().getClassName())) {
                    payIntent[0] = started.intent;
                    return true;
                }
            }
            return false;
        });
        // Building the payment screen with the app's intent runs it at once; it must finish during
        // setup, leaving a result code and intent for the host.
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent[0]).setup().get();
        assertTrue(payScreen.isFinishing());
        // Hands the result to the host as if the payment screen had returned, which drives the
        // app's own follow-up on the payment.
        shadowOf(host).receiveResult(payIntent[0], shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        // The started-activity queue still holds the payment screen's start; the loop consumes it
        // and any starts before it, so later peeks see only what the result led to.
        while (!payScreenName.equals(shadowOf(host).getNextStartedActivity().getComponent().getClassName())) {
            // starts before the payment screen that the test did not follow
        }
        idle();
        // The order id is read from the charge JSON the app put in the intent, under order_no.
        String orderId = JSON.parseObject(payIntent[0].getStringExtra(WXPayEntryActivity.EXTRA_CHARGE)).getString("order_no");
        assertNotNull(orderId);
        return orderId;
    }

    /** The order as the server tells it now, through the app's order Api. */
    private static OrderDetail orderInfo(String orderId) throws Exception {
        OrderDetailRequest request = new OrderDetailRequest();
        // Uses the logged-in user's token, so it must be called after logInToMain.
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setOrderId(orderId);
        OrderDetailResponse[] reply = new OrderDetailResponse[1];
        OrderApi.getInstance().loadOrderData(request, new OrderApi.OnLoadOrderDetailListener() {
            @Override
            public void onLoadSuccess(OrderDetailResponse response) {
                reply[0] = response;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        waitFor("order info", () -> reply[0] != null);
        // A non-zero err code fails here, before the detail is returned.
        assertEquals(0, reply[0].getErrCode());
        return reply[0].getOrderDetail();
    }
}
