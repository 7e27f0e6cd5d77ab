/*
 * Sends analytics events to the Umeng SDK through MobclickAgent.onEvent, with one static method
 * for each tracked user action. The three top-level methods report a bare event ID. Each nested
 * class groups the actions of one screen or feature under a single event ID and reports the
 * specific action as the label. Every nested class follows the same pattern: a private EVENT_NAME
 * constant and a private onEvent helper that pairs it with a label. Callers therefore pass only a
 * Context, plus a value for the few labels built at run time. Nothing is stored between calls, so
 * the methods can be called in any order.
 */
package com.mt.qualanex.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {
    /**
     * 友盟统计
     *
     * @param ctx
     */
    public static void dateTaInMine(Context ctx){
        // Uses the two-argument onEvent, so this string is the event ID itself and no label is
        // sent. The nested classes below instead put their action names into the label of a shared
        // event ID.
        MobclickAgent.onEvent(ctx,"personal_home_page_appointment_TA");
    }
    public static void dateTaInChat(Context ctx){
        // Reports the same kind of action as dateTaInMine and TaHome.dateTa, but under its own
        // event ID, so the chat entry point is counted apart from the home page ones.
        MobclickAgent.onEvent(ctx,"Chat_appointment_TA");
    }
    public static void setupHelloInChat(Context ctx){
        // Stands as its own event ID, separate from the SetupHello methods, which report under the
        // shared "Greetings" event ID.
        MobclickAgent.onEvent(ctx,"set_a_greeting");
    }

    //Splash event listener
    public static class Start {
        /**
         * Event ID shared by all three Start methods; changing it moves all their labels to a
         * different event.
         */
        private static final String EVENT_NAME = "StartPage";

        /**
         * Calls the three-argument onEvent, with EVENT_NAME as the event ID and the action as its
         * label. Each nested class has its own copy of this helper, bound to its own constant.
         */
        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 点击【Go 一下】
         *
         * @param context
         */
        public static void stroll(Context context) {
            onEvent(context, "Start_page_guang");
        }

        /**
         * 点击【立即登录】
         *
         * @param context
         */
        public static void login(Context context) {
            onEvent(context, "Start_page_login");

        }

        /**
         * 点击【注册】
         *
         * @param context
         */
        public static void register(Context context) {
            onEvent(context, "Start_page_registered");
        }
    }

    //Guang event listener
    public static class Stroll {
        /**
         * Event ID for the Stroll actions. It differs from StartPage, so a login or register tap
         * here is counted apart from the same tap reported by Start.
         */
        private static final String EVENT_NAME = "Guang";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 点击【已有伯乐，立即登录呗!】
         *
         * @param context
         */
        public static void login(Context context) {
            onEvent(context, "Guang_login");
        }

        /**
         * 点击【里面请，赶紧登记一下】
         *
         * @param context
         */
        public static void register(Context context) {
            onEvent(context, "Guang_registered");
        }

        /**
         * 点击【我是女生】
         *
         * @param context
         */
        public static void female(Context context) {
            onEvent(context, "Guang_female");
        }

        /**
         * 点击【我是男生】
         *
         * @param context
         */
        public static void male(Context context) {
            onEvent(context, "Guang_male");
        }
    }

    //Login event listener
    public static class Login {
        /**
         * Covers actions on the login form itself. The login buttons in Start and Stroll report
         * under their own event IDs, so each entry point and the final submit stay separate.
         */
        private static final String EVENT_NAME = "Login";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 点击【登录】
         *
         * @param context
         */
        public static void login(Context context) {
            onEvent(context, "Login_ZS");
        }

        /**
         * 点击【忘记密码】
         *
         * @param context
         */
        public static void forgetPwd(Context context) {
            onEvent(context, "Login_Forgot_password");
        }
    }

    //Register event listener
    public static class Register {
        /**
         * The labels number register, commitInfo, applyCert and charmCommit as ZC1 to ZC4, and
         * back uses ZCFH2 next to the second step, so the labels read as an ordered sequence of
         * steps.
         */
        private static final String EVENT_NAME = "Register";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 注册页点击【注册】
         *
         * @param context
         */
        public static void register(Context context) {
            onEvent(context, "Register_ZC1");
        }

        /**
         * 注册页信息填写完成，点击【提交】
         *
         * @param context
         */
        public static void commitInfo(Context context) {
            onEvent(context, "Register_ZC2");
        }


        /**
         * 注册填写信息，点击【返回】
         *
         * @param context
         */
        public static void back(Context context) {
            onEvent(context, "Register_ZCFH2");
        }

        /**
         * 申请认证，点击【申请】
         *
         * @param context
         */
        public static void applyCert(Context context) {
            onEvent(context, "Register_ZC3");
        }

        /**
         * 我的魅力， 点击【完成】
         *
         * @param context
         */
        public static void charmCommit(Context context) {
            onEvent(context, "Register_ZC4");
        }
    }

    //首页筛选项
    public static class Filter {
        /**
         * The class is named Filter but its event ID is "Search", and every label also starts with
         * "Search_", so these taps appear under Search.
         */
        private static final String EVENT_NAME = "Search";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 身高
         *
         * @param context
         */
        public static void high(Context context) {
            onEvent(context, "Search_height");
        }

        /**
         * 年龄
         *
         * @param context
         */
        public static void age(Context context) {
            onEvent(context, "Search_age");
        }

        /**
         * 年收益
         *
         * @param context
         */
        public static void annualIncome(Context context) {
            onEvent(context, "Search_Annual_income");
        }

        /**
         * 住所地
         *
         * @param context
         */
        public static void abode(Context context) {
            onEvent(context, "Search_To_live");
        }

        /**
         * 身份类别
         *
         * @param context
         */
        public static void identity(Context context) {
            onEvent(context, "Search_identity");
        }

        /**
         * 房产
         *
         * @param context
         */
        public static void house(Context context) {
            onEvent(context, "Search_house_property");
        }

        /**
         * 学历
         *
         * @param context
         */
        public static void degree(Context context) {
            onEvent(context, "Search_Record_of_formal_schooling");
        }

        /**
         * 全部筛选
         *
         * @param context
         */
        public static void allCheck(Context context) {
            onEvent(context, "Search_all");
        }

        /**
         * 在线
         *
         * @param context
         */
        public static void online(Context context) {
            onEvent(context, "Search_online");
        }

        /**
         * 视频
         *
         * @param context
         */
        public static void video(Context context) {
            onEvent(context, "Search_video");
        }
    }

    //他人主页
    public static class TaHome {
        /**
         * Event ID for actions taken on another user's home page; dateTa here is separate from the
         * top-level dateTaInMine and dateTaInChat events.
         */
        private static final String EVENT_NAME = "TaHome";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 单身登记查看会员价格
         *
         * @param context
         */
        public static void vip(Context context) {
            onEvent(context, "Oline_V");
        }

        /**
         * 预约Ta
         *
         * @param context
         */
        public static void dateTa(Context context) {
            onEvent(context, "Others_personal_home_page_appointment TA");
        }
    }

    //设置
    public static class Setting {
        private static final String EVENT_NAME = "Setting";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 注销账号
         *
         * @param context
         */
        public static void closeAccout(Context context) {
            onEvent(context, "Install_cancellation");
        }
    }

    //付费入口
    public static class PayEntrance {
        /**
         * Groups the two payment entry points, the popup and the membership service, under one
         * event ID so they can be compared by label.
         */
        private static final String EVENT_NAME = "PayEntrance";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 付费弹窗点击
         *
         * @param context
         */
        public static void payPopupWindow(Context context) {
            onEvent(context, "Pay_Popup_window");
        }
        /**
         * 会员服务点击
         *
         * @param context
         */
        public static void payMembershipService(Context context) {
            onEvent(context, "Pay_Membership_service");
        }
    }

    //会员服务
    public static class VipService {
        private static final String EVENT_NAME = "VipService";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 选择会员时长
         *
         * @param context
         */
        public static void payHowMuch(Context context,String howmuch) {
            // The label is built at run time, so each distinct howmuch value becomes its own
            // label. For example, "12" yields "Membership_service_12", and a null howmuch yields
            // "Membership_service_null" through string concatenation.
            onEvent(context, "Membership_service_"+howmuch);
        }
    }

    //一对一服务
    public static class OneToOneService {
        private static final String EVENT_NAME = "OneToOneService";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * Open the service 点击开通服务
         *
         * @param context
         */
        public static void openOne2OneService(Context context) {
            onEvent(context, "OneToOneService_Open_the_service");
        }
        /**
         * 已开通一对一服务
         *
         * @param context
         */
        public static void payOne2OneService(Context context) {
            onEvent(context, "OneToOneService_Service_opened_1_to_1");
        }
    }

    //活动
    public static class Activity {
        /**
         * Inside EventUtil the simple name Activity refers to this nested class, so code in this
         * file that needs android.app.Activity must use the full name.
         */
        private static final String EVENT_NAME = "Activity";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 首页点击活动按钮
         *
         * @param context
         */
        public static void activityBtn(Context context) {
            onEvent(context, "Activity_entry_click");
        }
        /**
         * 活动弹窗点击
         *
         * @param context
         */
        public static void activityPopupBtn(Context context,String activityName) {
            // With activityName "X" the label is "Activity_popup_X". The "popup_" part keeps popup
            // taps apart from the module taps that activityClick reports for the same activity.
            onEvent(context, "Activity_popup_"+activityName);
        }

        /**
         * 模块点击
         * @param context
         * @param activityName
         */
        public static void activityClick(Context context,String activityName){
            // With activityName "X" the label is "Activity_X"; a null name becomes
            // "Activity_null".
            onEvent(context, "Activity_"+activityName);
        }
    }

    //USelector U选用
    public static class USelector {
        private static final String EVENT_NAME = "USelector";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 选用
         * @param context
         */
        public static void uSelect(Context context) {
            onEvent(context, "U_recommend");
        }
    }

    //Zone
    public static class Zone {
        private static final String EVENT_NAME = "Zone";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 土豪专区//贵妇专区
         * @param context
         */
        public static void zone(Context context,String zone,int sex) {
            // A sex of 0 maps to "Man", and any other value, not only 1, maps to "Women". For
            // example, zone "A" with sex 1 gives "Women_zone_A".
            onEvent(context, (sex == 0 ? "Man" : "Women") + "_zone_" + zone);
        }
    }

    //SetupHello
    public static class SetupHello {
        /**
         * The class is named SetupHello, but it reports under "Greetings", and its labels carry
         * the same "Greetings_" prefix.
         */
        private static final String EVENT_NAME = "Greetings";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * 保存招呼语
         * @param context
         */
        public static void saveGreeting(Context context) {
            onEvent(context, "Greetings_Save");
        }
        /**
         * 开始使用招呼语
         * @param context
         */
        public static void startGreeting(Context context) {
            onEvent(context, "Greetings_start_using");
        }
    }
}
