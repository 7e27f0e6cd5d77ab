/*
 * Shared constants in an interface, so every field is implicitly public, static and final, and any
 * class implementing Constants can use them unqualified. Storage paths are built from APP_FOLDER,
 * which reads the external storage root once, when the interface is first initialized. Most of the
 * other values are preference keys, string-encoded switch values, intent or broadcast action
 * names, message attribute names and fixed account ids. Switch values are stored as strings, so
 * readers must compare them against these exact literals and not against booleans or ints.
 */
package com.mt.qualanex.config;

import android.os.Environment;

public interface Constants {

    /**
     * The value ends with a slash, so appended names join directly: COUNTRY_CODES_FILE becomes the
     * storage root plus "/GuiQuan/country_codes.db".
     */
    String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GuiQuan/";

    String END_TIPS = ", 查看相关说明.";

    /**
     * Despite the name, this is used as a file-name suffix, not a directory.
     */
    String DB_FOLDER = ".db";
    String COUNTRY_CODES_FILE = APP_FOLDER + "country_codes" + DB_FOLDER;
    String CITYS_FILE = APP_FOLDER + "citys" + DB_FOLDER;

    /**
     * The leading dot makes this a hidden directory name under APP_FOLDER.
     */
    String IMAGE_LOADER_CACHE_PATH = APP_FOLDER + ".imagecache";
    //压缩后的图片存放的文件夹
    String TEMP_IMAGE_PATH = APP_FOLDER + "/ImgTmp";
    // grid view 列数
    int    IMAGEDIR_GRIDVIEW_COLUMNS = 2;

    String IS_RECORD_VOICE = "is_record_voice";

    String DEFAULT_SIGN_KEY = "YOUR_DEFAULT_SIGN_KEY";
    String DEFAULT_ENCRYPT_KEY = "YOUR_DEFAULT_ENCRYPT_KEY";

    /**
     * sp file name
     */
    String SP_FILE = "my";
    /**
     * preference's name
     */
    String PREF_KEY_SWITCH_SIGN_KEY = "PREF_KEY_SWITCH_SIGN_KEY";
    String PREF_KEY_SWITCH_ENCRYPT_KEY = "PREF_KEY_SWITCH_ENCRYPT_KEY";

    /**
     * Each switch below stores "1" for open and "0" for closed as a string; a missing or different
     * value matches neither constant.
     */
    String PREF_KEY_SWITCH_PREFERRED = "PREF_KEY_SWITCH_PREFERRED";
    String PREF_VALUE_SWITCH_PREFERRED_OPEN = "1";
    String PREF_VALUE_SWITCH_PREFERRED_CLOSE = "0";


    String PREF_KEY_SWITCH_MALL = "PREF_KEY_SWITCH_MALL";
    String PREF_VALUE_SWITCH_MALL_OPEN = "1";
    String PREF_VALUE_SWITCH_MALL_CLOSE = "0";


    /**
     * This channel switch uses the same "1" and "0" string encoding as the switches above.
     */
    String PREF_KEY_SWITCH_SMMCHANNEL = "PREF_KEY_SWITCH_SMMCHANNEL";
    String PRFE_VALUE_SWITCH_SMS_MOB = "1";
    String PRFE_VALUE_SWITCH_SMS_SERVER = "0";

    String PREF_KEY_COMPLETE_MINE_INFO = "pref_key_complete_mine_info";
    String PREF_KEY_CHAT_HELLO = "pref_key_chat_hello";
    String PREF_KEY_VIEW_USER_COUNT = "pref_key_view_user_count";

    /**
     * Stored as the string "true", not a boolean, so reads must compare strings.
     */
    String PREF_VALUE_HOW_TO_CHAT_SHOW_TURE = "true";
    String PREF_KEY_HOW_TO_CHAT_SHOW = "pref_key_how_to_chat_show";



    String PREF_KEY_CHAT_ACTIVITY_SHOW = "pref_key_chat_activity_show";
    /**
     * The show flag takes the strings "true" and "false"; any other stored value matches neither.
     */
    String PREF_VALUE_CHAT_ACTIVITY_SHOW_TURE = "true";
    String PREF_VALUE_CHAT_ACTIVITY_SHOW_FALSE = "false";

    String VIEW_ONLINE_STATUS = "view_online_status";

    /**
     * Attribute keys attached to chat users or messages; readers and writers must use the same
     * literal.
     */
    String ATTR_NAME = "nick_name";
    String ATTR_AVATAR = "headphoto";
    String ATTR_GENDER = "gender";
    String ATTR_UID = "uid";

    String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    /**
     * predefined account
     */
    String MARRYU_SERVICE_UID = "100002";
    String MU_SERVICE_HXUSERNAME = "CustomerService1";
    String XIAO_HONG_NIANG_UID = "100000";

    //visitor
    String VISITOR_TOKEN = "i-am-visitor";
    String VISITOR_GENDER = "visitor_gender";

    // asset image url prefix
    String ASSET_PROTOCOL = "asset:///";
    //Local image url prefix
    String LOCAL_IMAGE_PROTOCOL = "file:///";

    //config info key
    String INFO_STATUS = "identity_status";
    String BASE_INFO_STATUS = "info_status";
    String AUTH_FEE_STATUS = "auth_fee_status";
    String CHARM_STATUS = "charm_status";
    String IDENTITY_STATUS = "identity_status";


    String MOB_APPKEY = "YOUR_MOB_APPKEY";
    String MOB_APPSECRET = "YOUR_MOB_APPSECRET";

    String MY_HOUSE_GROUP_ID = "my_house_group_id";
    String My_JOIN_HOUSE_USER_UID = "my_join_house_user_uid";
    String ACTION_CLOSE_HOUSE = "close_house";
    String MY_LEFT_GOLD = "my_left_gold";

    //close tip
    String PREFERENCE_KEY_HUO_DONG = "prefrence_key_huo_dong";
    String RECOMMEND_OR_MAIN = "key_recommend_or_main";
    String RECOMMEND_TIP_SHOW = "recommend_tip_show";

    String PREFECTURE_TIP_SHOW = "prefecture_tip_show";
    String ACTION_RENEWALS_HOUSE = "renewals_house";

    /**
     * Keys for user properties; each key's value is the same as its constant name.
     */
    String PROP_KEY_USER_UID = "PROP_KEY_USER_UID";
    String PROP_KEY_USER_OLDMEMBER = "PROP_KEY_USER_OLDMEMBER";
    String PROP_KEY_USER_NAME = "PROP_KEY_USER_NAME";
    String PROP_KEY_USER_GENDER = "PROP_KEY_USER_GENDER";
    String PROP_KEY_USER_AVATAR = "PROP_KEY_USER_AVATAR";
    String PROP_KEY_USER_TOKEN = "PROP_KEY_USER_TOKEN";
    String PROP_KEY_USER_PHOTOCOUNT = "PROP_KEY_USER_PHOTOCOUNT";
    String PROP_KEY_USER_MOREINFO_JOB = "PROP_KEY_USER_MOREINFO_JOB";
    String PROP_KEY_USER_MOREINFO_EMOTION = "PROP_KEY_USER_MOREINFO_EMOTION";
    String PROP_KEY_USER_MOREINFO_FAMILY = "PROP_KEY_USER_MOREINFO_FAMILY";
    String PROP_KEY_USER_CREATETIME = "PROP_KEY_USER_CREATETIME";
    String ACTION_CLEAR_HOUSE = "clear_house";

    String ACTION_DROP_OUT_USER = "drop_out_user";
    String ACTION_RECEIVE_GIFT = "receive_gift";
    String ACTION_LOGOUT = "logout";
    /**
     * Kept as the String "2002" while BaseResponse.err is an int, so a comparison needs a
     * conversion on one side.
     */
    String CODE_ALEARY_REGISTER = "2002";
    String ACTION_ADD_USER = "add_user";
    String ACTION_VIDEO_IN = "video_in";
    String ACTION_VIDEO_OUT = "video_out";
    String ACCOUNT_REMOVED = "account_removed";
    String ACTION_KICKED = "kicked";
    String SETTING_SHOW_NOTIFICATION = "setting_show_notification";
    String IS_FIRST_ENTER_TA_HOUSE = "is_first_enter_ta_house";
    String IS_OPEN_HOUSE = "is_open_house";
    String IS_SECOND_ENTER_TA_HOUSE = "is_second_enter_ta_house";
    String MY_HOUSE_ID = "my_house_id";
    String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    String IS_FIRST_OPEN_HOUSE = "is_first_open_house";

    String INTENT_FROM = "intent_from";
    String MORE_INFO_NONE = "MORE_INFO_NONE";



    String DESCRIPTOR = "com.umeng.share";

    String USER_ABODE = "user_abode";
    String USER_HIGH = "user_high";
    String USER_ANNUAL_INCOME = "user_annual_income";
    String USER_ABOUT_ME = "user_about_me";
    String USER_BIRTHDAY = "user_birthday";
    /**
     * The long literal makes the product a long, so the value is 2000 without int arithmetic.
     */
    long PAY_WAITING = 2 * 1000L;


    /**
     * These literals begin with the same text as TIPS and end with the same text as END_TIPS; they
     * are written out in full rather than concatenated from those constants.
     */
    String PERMISSION_URL = "请移步官方网站 http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";
    String TENCENT_OPEN_URL = "请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";
    String TIPS = "请移步官方网站 ";



     String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
    String SOCIAL_LINK = "http://www.umeng.com/social";

    /**
     * Type tags for push messages; each value is the lowercase form of its constant's suffix,
     * prefixed with "jpush_".
     */
    String JPUSH_TYPE_EVENT = "jpush_event";
    String JPUSH_TYPE_LIKE = "jpush_like";
    String JPUSH_TYPE_POTENTIAL = "jpush_potential";
    String JPUSH_TYPE_VISIT = "jpush_visit";
    String JPUSH_TYPE_SYSTEM = "jpush_system";
    String PREFERENCE_KEY_JPUSH_ALIAS = "preference_key_jpush_alias";

    /*package name*/
    String PACKAGE_WX = "com.tencent.mm";

    // Special fake groups
    String GROUP_USERNAME = "item_groups";
    String CHAT_ROOM = "item_chatroom";
    String NEW_FRIENDS_USERNAME = "item_new_friends";
    String CHAT_ROBOT = "item_robots";


}
