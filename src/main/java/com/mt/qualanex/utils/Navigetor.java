/*
 * Static helpers that each build an Intent for one screen of the app and start it from the
 * caller's Context, Activity or Fragment, keeping no state between calls. Arguments travel as
 * intent extras under string literals that the receiving screen must read back with the same
 * literal, or it gets null or its default value. Helpers that take a request code use
 * startActivityForResult, so the result returns to the onActivityResult of the exact Activity or
 * Fragment passed in. The two chat helpers first make sure a Contact row exists in ContactDao
 * before starting the chat screen, and the pay helpers address the payment activity by component
 * name rather than by class.
 */
package com.mt.qualanex.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mt.qualanex.hx.activity.ChatActivity;
import com.mt.qualanex.hx.activity.HxServiceChatActivity;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.StartActivity;
import com.mt.qualanex.module.explore.view.PrefectureActivity;
import com.mt.qualanex.module.hunt.PersonalBaseInfoActivity;
import com.mt.qualanex.module.hunt.SpouseCriteriaActivity;
import com.mt.qualanex.module.hunt.bean.Filter;
import com.mt.qualanex.module.hunt.view.HuoDongListActivity;
import com.mt.qualanex.module.hunt.view.PrivateServiceActivity;
import com.mt.qualanex.module.hunt.view.PrivateServicePayActivity;
import com.mt.qualanex.module.hunt.view.PrivateServicePaySuccessActivity;
import com.mt.qualanex.module.hunt.view.ReportActivity;
import com.mt.qualanex.module.hunt.view.SpouseCriteriaInfoActivity;
import com.mt.qualanex.module.hunt.view.TaProfileActivity;
import com.mt.qualanex.module.main.bean.CarInfo;
import com.mt.qualanex.module.main.bean.EducationInfo;
import com.mt.qualanex.module.main.bean.IdentityInfo;
import com.mt.qualanex.module.main.bean.IndustryInfo;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.view.impl.MainHuntFragment;
import com.mt.qualanex.module.mine.CoverActivity;
import com.mt.qualanex.module.mine.EditNameActivity;
import com.mt.qualanex.module.mine.view.impl.AssetAuthActivity;
import com.mt.qualanex.module.mine.view.impl.AssetCarAuthActivity;
import com.mt.qualanex.module.mine.view.impl.BlackListActivity;
import com.mt.qualanex.module.mine.view.impl.CloseAccountActivity;
import com.mt.qualanex.module.mine.view.impl.DegreeAuthActivity;
import com.mt.qualanex.module.mine.view.impl.EditAboutMeActivity;
import com.mt.qualanex.module.mine.view.impl.EditMoreInfoActivity;
import com.mt.qualanex.module.mine.view.impl.EditOrLookCriteriaActivity;
import com.mt.qualanex.module.mine.view.impl.EditOrLookProfileActivity;
import com.mt.qualanex.module.mine.view.impl.FeedbackActivity;
import com.mt.qualanex.module.mine.view.impl.GoldConsumeDetailActivity;
import com.mt.qualanex.module.mine.view.impl.GoldShopActivity;
import com.mt.qualanex.module.mine.view.impl.GoldShopConsumeActivity;
import com.mt.qualanex.module.mine.view.impl.GridImageWallActivity;
import com.mt.qualanex.module.mine.view.impl.H5Activity;
import com.mt.qualanex.module.mine.view.impl.JobAuthActivity;
import com.mt.qualanex.module.mine.view.impl.OrderDetailActivity;
import com.mt.qualanex.module.mine.view.impl.ReceivedGiftActivity;
import com.mt.qualanex.module.mine.view.impl.RecordActivity;
import com.mt.qualanex.module.mine.view.impl.SettingActivity;
import com.mt.qualanex.module.mine.view.impl.UploadPhotosActivity;
import com.mt.qualanex.module.mine.view.impl.VipServiceActivity;
import com.mt.qualanex.module.msg.HeartBeatActivity;
import com.mt.qualanex.module.msg.bean.Contact;
import com.mt.qualanex.module.msg.dao.ContactDao;
import com.mt.qualanex.module.msg.view.EditHelloActivity;
import com.mt.qualanex.module.msg.view.RecentVisitActivity;
import com.mt.qualanex.module.msg.view.SetupHelloActivity;
import com.mt.qualanex.module.register.AgreementActivity;
import com.mt.qualanex.module.register.CountryCodesActivity;
import com.mt.qualanex.module.register.view.impl.Apply4CertActivity;
import com.mt.qualanex.module.register.view.impl.BaseProfileAuthActivity;
import com.mt.qualanex.module.register.view.impl.FindPwdActivity;
import com.mt.qualanex.module.register.view.impl.GenderSelectActivity;
import com.mt.qualanex.module.register.view.impl.IdentityAuthenticationActivity;
import com.mt.qualanex.module.register.view.impl.LoginActivity;
import com.mt.qualanex.module.register.view.impl.PersonalProfileEditActivity;
import com.mt.qualanex.module.register.view.impl.RegisterActivity;
import com.mt.qualanex.module.register.view.impl.RegisterBaseProfileEditActivity;
import com.mt.qualanex.module.register.view.impl.RequiredPersonalInfoActivity;
import com.mt.qualanex.module.register.view.impl.TodayRecommendActivity;
import com.mt.qualanex.module.square.bean.HouseBaseInfo;
import com.mt.qualanex.module.square.bean.HouseInfo;
import com.mt.qualanex.module.square.view.impl.HouseChatActivity;
import com.mt.qualanex.module.square.view.impl.HouseIntroActivity;
import com.mt.qualanex.module.square.view.impl.HouseSettingActivity;
import com.mt.qualanex.module.square.view.impl.HouseStyleActivity;
import com.mt.qualanex.module.square.view.impl.OpenHouseActivity;
import com.mt.qualanex.module.square.view.impl.RechargeActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

/**
 * 导航到各个界面;
 */
public class Navigetor {

    //登录界面
    public static void navigateToLogin(Context context){
        // Plain launch with no extras or flags; the login screen sees no origin tag and reads null
        // for it.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void navigateToLogin(Context context, String intentFrom){
        Intent intent = new Intent(context, LoginActivity.class);
        // The origin tag is stored under the key "LoginActivity", not "intent_from" as in several
        // other helpers, so the login screen must read that exact key.
        intent.putExtra("LoginActivity", intentFrom);
        context.startActivity(intent);
    }

    public static void navigateToLogin(Context context, int flag){
        Intent intent = new Intent(context, LoginActivity.class);
        // addFlags ORs the given bits into the intent, so a caller can pass for example
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK to reset the task, while passing 0
        // leaves the launch unchanged.
        intent.addFlags(flag);
        context.startActivity(intent);
    }

    //注册界面
    public static void navigateToRegister(Context context){
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    //注册界面，跳转至国家编号选择
    public static void navigateToCountryCodes(RegisterActivity registerActivity, int requestCode) {
        Intent intent = new Intent(registerActivity, CountryCodesActivity.class);
        // Started for a result from the register activity itself, so the chosen country code
        // arrives in its onActivityResult tagged with requestCode.
        registerActivity.startActivityForResult(intent, requestCode);
    }

    //编辑个人资料
    public static void navigateToEditPersonalProfile(Context context){
        Intent intent = new Intent(context, PersonalProfileEditActivity.class);
        context.startActivity(intent);
    }

    //跳转至身份认证界面
    public static void navigateToIdentityAuthentication(Context context) {
        Intent intent = new Intent(context, IdentityAuthenticationActivity.class);
        context.startActivity(intent);
    }

    //跳转至身份认证界面
    public static void navigateToIdentityAuthenticationForResult(Fragment fragment, int code, String form_whom, IdentityInfo identityInfo) {
        // getActivity() supplies the context, so the fragment must be attached; launching through
        // the fragment delivers the result to the fragment's own onActivityResult with the same
        // code.
        Intent intent = new Intent(fragment.getActivity(), IdentityAuthenticationActivity.class);
        intent.putExtra("intent_from", form_whom);
        // The key is spelled "indentity_info" exactly as here, and the target must use the same
        // spelling to get the object back.
        intent.putExtra("indentity_info", identityInfo);
        fragment.startActivityForResult(intent, code);
    }

    //跳转至基本资料页
    public static void navigateToCharm(Context context) {
        // Opens the same screen as navigateToRequiredPersonalInfoActivity but without the
        // intent_from extra, so the target reads null for it.
        Intent intent = new Intent(context, RequiredPersonalInfoActivity.class);
        context.startActivity(intent);
    }


    //跳转至系统相册
    public static void navigateToSystemAlbum(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chosen URI comes back as the data of the result intent for requestCode; a cancelled
        // pick returns RESULT_CANCELED with no data.
        context.startActivityForResult(intent, requestCode);
    }

    //跳转到主界面
    public static void navigateToMain(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task and brings
        // that instance, or a recreated one depending on its launch mode, to the front, so going
        // to main also unwinds screens stacked on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void navigateToMain(Context context, String toFragment){
        Intent intent = new Intent(context, MainActivity.class);
        // Same clearing launch as above, plus the name of the fragment to show under
        // extra_to_fragment.
        intent.putExtra("extra_to_fragment", toFragment);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //跳转至找回密码界面
    public static void navigateToFindPwd(Context context){
        Intent intent = new Intent(context, FindPwdActivity.class);
        context.startActivity(intent);
    }

    //跳转到自定义相册
    public static void navigateToCustomAlbum(Activity context, int requestCode, int max) {
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        // key_max caps how many photos the selector may return; FLAG_ACTIVITY_NO_ANIMATION
        // suppresses the opening transition.
        intent.putExtra("key_max", max);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivityForResult(intent, requestCode);
    }

    //跳转至标准择偶
    public static void navigateToEditSpouseCriteria(MainHuntFragment mainHuntFragment, int requestCode, Filter filter, Bitmap bitmap) {
        // The whole Bitmap is parcelled into the intent, which passes through the binder
        // transaction buffer of about one megabyte, so it has to be a small, already scaled image;
        // the Filter travels alongside it.
        Intent intent = new Intent(mainHuntFragment.getActivity(), SpouseCriteriaActivity.class);
        intent.putExtra("extra_key_spouse_criteria", filter);
        intent.putExtra("extra_key_blur_bg", bitmap);
        mainHuntFragment.startActivityForResult(intent, requestCode);
    }

    public static void navigateToHeartBeat(Context context){
        Intent intent = new Intent(context, HeartBeatActivity.class);
        context.startActivity(intent);
    }

    public static void navigateToSelectAndCropImg(PersonalProfileEditActivity activity, int op, Uri outFile) {
        // aspectXY of 1 makes aspectX and aspectY both 1, so the crop box is square; with outputX
        // and outputY at 500, a picked 1200x900 image is cropped to a square region and scaled to
        // 500x500.
        final int aspectXY = 1;
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectXY * 1);
        intent.putExtra("aspectY", aspectXY * 1);
        intent.putExtra("outputX", 500);// 输出图片大小
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        // return-data asks for the cropped bitmap inside the result extras, while EXTRA_OUTPUT
        // below names outFile as the place to write it, so the handler for op has to read
        // whichever one the picker filled.
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outFile);
        // toString of the enum constant yields "JPEG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, op);
    }

    public static void navigateToDegreeAuthentication(Activity context, EducationInfo educationInfo) {
        Intent intent = new Intent(context, DegreeAuthActivity.class);
        // The key "extra_info" carries different types across the authentication helpers, so each
        // target reads it back as its own expected type.
        intent.putExtra("extra_info", educationInfo);
        context.startActivity(intent);
    }

    public static void navigateToJobAuthentication(Activity context, IndustryInfo educationInfo) {
        Intent intent = new Intent(context, JobAuthActivity.class);
        intent.putExtra("extra_info", educationInfo);
        context.startActivity(intent);
    }

    public static void navigateToHouseAuthentication(Activity context, String type, Object flag) {
        Intent intent = new Intent(context, AssetAuthActivity.class);
        intent.putExtra("type_auth", type);
        // type.equals throws NullPointerException on a null type. For "house_auth" flag is cast to
        // IndustryInfo and for any other string to CarInfo; an object of another class fails with
        // ClassCastException before any activity starts, while null passes either cast. The cast
        // also picks which putExtra overload compiles, since putExtra has none for Object.
        if (type.equals("house_auth")){
            intent.putExtra("extra_info", (IndustryInfo)flag);
        }else{
            intent.putExtra("extra_info", (CarInfo)flag);
        }
        context.startActivity(intent);
    }

    public static void navigateToTaProfile(Activity context, UserInfo ta) {
        Intent intent = new Intent(context, TaProfileActivity.class);
        intent.putExtra("extra_ta", ta);
        context.startActivity(intent);
    }

    /**
     * Adds intent_from so the profile screen can tell where it was opened from; the overload above
     * leaves it null.
     */
    public static void navigateToTaProfile(Activity context, UserInfo ta, String intentFrom) {
        Intent intent = new Intent(context, TaProfileActivity.class);
        intent.putExtra("extra_ta", ta);
        intent.putExtra("intent_from", intentFrom);
        context.startActivity(intent);
    }

    /**
     * Same "extra_ta" key as the profile helpers, so the base info screen reads the user the same
     * way.
     */
    public static void navigateToPersonalBaseInfo(Activity activity, UserInfo ta){
        Intent intent = new Intent(activity, PersonalBaseInfoActivity.class);
        intent.putExtra("extra_ta", ta);
        activity.startActivity(intent);
    }

    public static void navigateToOpenHouse(Activity context) {
        Intent intent = new Intent(context, OpenHouseActivity.class);
        context.startActivity(intent);
    }

    public static void navigateToHouseStyle(Activity context) {
        Intent intent = new Intent(context, HouseStyleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 聊天
     * @param activity
     * @param ta
     */
    public  static void navigateToChat(FragmentActivity activity, UserInfo ta) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("extra_key_user", ta);
        // Chat type 1 is sent for this screen; navigateToHouseChat sends 2 under the same key.
        intent.putExtra("extra_key_chat_type", 1);

        // The chat id is the MD5 hex of the user's uid, lowercased so the lookup matches
        // regardless of the case md5Hex returns.
        String hx_uid = SystemUtil.md5Hex(ta.getBaseUserInfo().getUid()).toLowerCase();
        Contact dbContact = ContactDao.getInstance().findByHxUid(hx_uid);
        // Only a missing contact is created, so repeated calls do not save duplicates; an existing
        // row is left as it is even if the user's name or avatar has changed since.
        if (null == dbContact) {
            Contact contact = new Contact();
            contact.setMsgFrom(SystemUtil.md5Hex(ta.getBaseUserInfo().getUid()).toLowerCase());
            contact.setUid(ta.getBaseUserInfo().getUid());
            // This chain needs the base info, cover and image to be non-null, or
            // NullPointerException is thrown before the chat opens.
            contact.setAvatar(ta.getBaseUserInfo().getCover().getImg().getUrl());
            contact.setName(ta.getBaseUserInfo().getName());
            // Gender is stored in its string form by concatenation, e.g. 2 becomes "2".
            contact.setGender("" + ta.getBaseUserInfo().getGender());
            ContactDao.getInstance().save(contact);
        }

        // The start comes after the lookup and any save, so a failure in either leaves the chat
        // unopened.
        activity.startActivity(intent);
    }

    /**
     * 大家聊
     * @param activity
     * @param houseInfo
     */
    public static void navigateToHouseChat(FragmentActivity activity, HouseInfo houseInfo) {
        Intent intent = new Intent(activity, HouseChatActivity.class);
        intent.putExtra("extra_key_chat_type", 2);
        // Chat type 2 sets this screen apart from the value 1 that navigateToChat sends; the house
        // info goes under extra_house_info.
        intent.putExtra("extra_house_info", houseInfo);
        activity.startActivity(intent);
    }
    /**
     * Accepts any Context and adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from outside an Activity, such as from a service or receiver; the call origin
     * travels under extra_video_call_from.
     */
    public static void navigateToHouseChat(Context activity, HouseInfo houseInfo, String video_call_from) {
        Intent intent = new Intent(activity, HouseChatActivity.class);
        intent.putExtra("extra_key_chat_type", 2);
        intent.putExtra("extra_house_info", houseInfo);
        intent.putExtra("extra_video_call_from", video_call_from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 房间设置界面
     * @param activity
     */
    public static void navigateToHouseSetting(FragmentActivity activity, HouseBaseInfo houseBaseInfo) {
        Intent intent = new Intent(activity, HouseSettingActivity.class);
        intent.putExtra("house_base_info", houseBaseInfo);
        activity.startActivity(intent);
    }

    /**
     * 相册上传
     * @param context
     * @param requestCode
     */
    public static void navigateToUploadPhotos(Fragment context, int requestCode){
        Intent intent = new Intent(context.getActivity(), UploadPhotosActivity.class);
        // Launched through the fragment so the upload result reaches the fragment's
        // onActivityResult for requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    public static void navigateToEditAboutMe(Fragment fragment, int code, String old) {
        Intent intent = new Intent(fragment.getActivity(), EditAboutMeActivity.class);
        // The current text goes in as about_me; any edited value comes back through the fragment's
        // result for code.
        intent.putExtra("about_me", old);
        fragment.startActivityForResult(intent, code);
    }

    public static void navigateToCropPhoto(Activity activity, Uri uri, Uri desUri, int code, int E_ratioX, int E_ratioY){
        // Crop.of reads the image from uri and writes the crop to desUri; asSquare fixes a 1:1
        // ratio and start launches the crop screen for a result on the activity.
        Crop.of(uri, desUri).asSquare().start(activity);
    }

    public static void navigateToCropPhoto(Activity activity, Uri uri, Uri desUri){
        Crop.of(uri, desUri).asSquare().start(activity);
    }

    public static void navigateToCropPhoto(Fragment context, Uri uri, Uri desUri){
        // Passing the fragment to start as well sends the crop result to the fragment instead of
        // its host activity.
        Crop.of(uri, desUri).asSquare().start(context.getActivity(), context);
    }

    public static void navigateToStart(Activity context) {
        Intent intent = new Intent(context, StartActivity.class);
        // CLEAR_TOP removes anything above an existing StartActivity, and finish then closes the
        // caller too; finish comes after startActivity because the caller is still the launching
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        context.finish();
    }

    public static void navigateToSpouseCriteriaInfo(Activity context, UserInfo userInfo) {
        Intent intent = new Intent(context, SpouseCriteriaInfoActivity.class);
        // This screen reads the user under "extra_key_ta", unlike "extra_ta" used by the profile
        // helpers.
        intent.putExtra("extra_key_ta", userInfo);
        context.startActivity(intent);
    }

    public static void navigateToImageWall(FragmentActivity activity, UserInfo userInfo) {
        Intent imagewallIntent = new Intent(activity, GridImageWallActivity.class);
        imagewallIntent.putExtra("extra_key_user_info", userInfo);
        activity.startActivity(imagewallIntent);
    }

    /**
     * Adds intent_from and waits for a result, which comes back to the given activity under
     * requestCode.
     */
    public static void navigateToImageWall(FragmentActivity activity, UserInfo userInfo, String intentFrom, int requestCode) {
        Intent imagewallIntent = new Intent(activity, GridImageWallActivity.class);
        imagewallIntent.putExtra("extra_key_user_info", userInfo);
        imagewallIntent.putExtra("intent_from", intentFrom);
        activity.startActivityForResult(imagewallIntent, requestCode);
    }

    /**
     * The WithParams helpers send an ArrayList of Integer under "auth" instead of an info object
     * under "extra_info".
     */
    public static void navigateToIdentityAuthenticationWithParams(FragmentActivity activity, ArrayList<Integer> auth) {
        Intent imagewallIntent = new Intent(activity, IdentityAuthenticationActivity.class);
        imagewallIntent.putExtra("auth", auth);
        activity.startActivity(imagewallIntent);
    }

    public static void navigateToDegreeAuthenticationWithParams(FragmentActivity activity, ArrayList<Integer> auth) {
        Intent imagewallIntent = new Intent(activity, DegreeAuthActivity.class);
        imagewallIntent.putExtra("auth", auth);
        activity.startActivity(imagewallIntent);
    }

    public static void navigateToJobAuthenticationWithParams(FragmentActivity activity, ArrayList<Integer> auth) {
        Intent imagewallIntent = new Intent(activity, JobAuthActivity.class);
        imagewallIntent.putExtra("auth", auth);
        activity.startActivity(imagewallIntent);
    }

    public static void navigateToHouseAuthenticationWithParams(FragmentActivity activity, String type, ArrayList<Integer> auth) {
        Intent imagewallIntent = new Intent(activity, AssetAuthActivity.class);
        imagewallIntent.putExtra("auth", auth);
        // The asset screen also needs type_auth to know which asset is being authenticated.
        imagewallIntent.putExtra("type_auth", type);
        activity.startActivity(imagewallIntent);
    }

    public static void navigateToSetting(FragmentActivity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToBlackList(Activity activity) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToFeedback(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToCloseAccount(Activity activity) {
        Intent intent = new Intent(activity, CloseAccountActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 编辑名字
     * @param activity
     * @param content
     */
    public static void navigateToEditName(FragmentActivity activity, String content, int group_type, int type) {
        // The method takes group_type before type; both are ints, so swapped arguments compile
        // without any error.
        Intent intent = new Intent(activity, EditNameActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("group_type", group_type);
        activity.startActivity(intent);
    }

    public static void navigateToCover(FragmentActivity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, CoverActivity.class);
        intent.putExtra("extra_user_info", userInfo);
        activity.startActivity(intent);
    }

    public static void navigateToTodayRecommend(Activity activity){
        Intent intent = new Intent(activity, TodayRecommendActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToTodayRecommend(Activity activity, String intentFrom) {
        Intent intent = new Intent(activity, TodayRecommendActivity.class);
        // The origin tag uses the key extra_intent_from here, not intent_from.
        intent.putExtra("extra_intent_from", intentFrom);
        activity.startActivity(intent);
    }

    public static void navigateToBaseProfileEdit(Activity activity) {
        Intent intent = new Intent(activity, RegisterBaseProfileEditActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToBaseProfileAuth(Activity activity) {
        Intent intent = new Intent(activity, BaseProfileAuthActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToGenderSelect(Activity activity) {
        Intent intent = new Intent(activity, GenderSelectActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToApply4Cert(Activity activity) {
        Intent intent = new Intent(activity, Apply4CertActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToRecentVisit(FragmentActivity activity) {
        Intent intent = new Intent(activity, RecentVisitActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToVipService(FragmentActivity activity) {
        Intent intent = new Intent(activity, VipServiceActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToVipService(FragmentActivity activity, String to_uid) {
        Intent intent = new Intent(activity, VipServiceActivity.class);
        // to_uid goes under extra_to_uid; the overload above leaves it absent, so the target reads
        // null.
        intent.putExtra("extra_to_uid", to_uid);
        activity.startActivity(intent);
    }

    public static void navigateToPay(FragmentActivity activity, String charge, int requestCode) {
        Intent intent = new Intent();
        // The payment screen is named by component instead of class: for a package p the class is
        // p.wxapi.WXPayEntryActivity, so it must be declared in the manifest under that exact name
        // or startActivityForResult throws ActivityNotFoundException.
        String packageName = activity.getPackageName();
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi" +
                ".WXPayEntryActivity");
        intent.setComponent(componentName);
        // The charge string travels under this fixed key, which the payment activity reads.
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void navigateToPay(Fragment frag, String charge, int requestCode) {
        Intent intent = new Intent();
        // Fragment variant: the package name comes from the host activity, so the fragment must be
        // attached, and the result returns to the fragment for requestCode.
        String packageName = frag.getActivity().getPackageName();
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi" +
                ".WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        frag.startActivityForResult(intent, requestCode);
    }

    public static void navigateToOrderDetail(Activity activity, String order_id) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", order_id);
        activity.startActivity(intent);
    }

    public static void navigateToHuoDongList(FragmentActivity activity) {
        Intent intent = new Intent(activity, HuoDongListActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToRequiredPersonalInfoActivity(FragmentActivity activity, String intentFrom) {
        Intent intent = new Intent(activity, RequiredPersonalInfoActivity.class);
        // Same screen as navigateToCharm, here with the caller's origin under intent_from.
        intent.putExtra("intent_from", intentFrom);
        activity.startActivity(intent);
    }

    public static void navigateToPrefecture(FragmentActivity activity, String pid) {
        Intent intent = new Intent(activity, PrefectureActivity.class);
        intent.putExtra("extra_key_pid", pid);
        activity.startActivity(intent);
    }

    /**
     * 编辑清单详情
     * @param activity
     * @param moreInfo
     */
    public static void navigateToEditMoreInfo(FragmentActivity activity, String moreInfo, String content) {
        Intent intent = new Intent(activity, EditMoreInfoActivity.class);
        // The parameter named moreInfo is the edit type and goes under extra_key_edit_type, while
        // content is the current text under extra_key_more_info.
        intent.putExtra("extra_key_edit_type", moreInfo);
        intent.putExtra("extra_key_more_info", content);
        activity.startActivity(intent);
    }

    public static void navigateToEditOrLookProfile(FragmentActivity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, EditOrLookProfileActivity.class);
        // Both profile and criteria editors receive the user under extra_key_user, the same key
        // navigateToChat uses.
        intent.putExtra("extra_key_user", userInfo);
        activity.startActivity(intent);
    }

    public static void navigateToEditOrLookCriteria(FragmentActivity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, EditOrLookCriteriaActivity.class);
        intent.putExtra("extra_key_user", userInfo);
        activity.startActivity(intent);
    }

    public static void navigateToHxService(FragmentActivity activity) {
        Intent intent = new Intent(activity, HxServiceChatActivity.class);

        // The customer service contact uses a fixed id instead of an MD5 of a uid, and its avatar
        // is a drawable reference string rather than a URL.
        String hx_uid = "CustomerService1";
        Contact dbContact = ContactDao.getInstance().findByHxUid(hx_uid);
        // Created only when absent, so the fixed entry is saved once and then reused.
        if (null == dbContact) {
            Contact contact = new Contact();
            contact.setMsgFrom("CustomerService1");
            contact.setName("客服");
            contact.setGender("1");
            contact.setAvatar("drawable:mu_service_avatar");
            ContactDao.getInstance().save(contact);
        }

        // Unlike navigateToChat, no user object or chat type extra is passed; the service chat
        // screen gets only its component.
        activity.startActivity(intent);
    }

    public static void navigateToSetupHello(Activity activity) {
        Intent intent = new Intent(activity, SetupHelloActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToEditHello(Activity activity, String hello, int requestCode) {
        Intent intent = new Intent(activity, EditHelloActivity.class);
        intent.putExtra("extra_hello", hello);
        // The current greeting goes in as extra_hello; the edited one returns to the activity
        // under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void navigateToPrivateService(FragmentActivity activity, String uid) {
        Intent intent = new Intent(activity, PrivateServiceActivity.class);
        // Private service and report both pass the target uid under extra_key_uid.
        intent.putExtra("extra_key_uid", uid);
        activity.startActivity(intent);
    }

    public static void navigateToPrivateServicePay(FragmentActivity activity) {
        Intent intent = new Intent(activity, PrivateServicePayActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToPrivateServicePaySuccess(FragmentActivity activity) {
        Intent intent = new Intent(activity, PrivateServicePaySuccessActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToAgreement(Activity activity, String url) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("extra_url", url);
        activity.startActivity(intent);
    }

    public static void navigateToCarAuthentication(FragmentActivity activity, String type, Object obj) {
        Intent intent;
        if (type.equals("house_auth")){
            intent = new Intent(activity, AssetAuthActivity.class);
            intent.putExtra("type_auth", type);
            // Unlike navigateToHouseAuthentication, the type also picks the screen: "house_auth"
            // opens AssetAuthActivity and any other value opens AssetCarAuthActivity, with the
            // same casts and the same exceptions on a null type or wrong object class.
            intent.putExtra("extra_info", (IndustryInfo)obj);
        }else{
            intent = new Intent(activity, AssetCarAuthActivity.class);
            intent.putExtra("type_auth", type);
            intent.putExtra("extra_info", (CarInfo)obj);
        }
        activity.startActivity(intent);
    }

    /**
     * 举报
     * @param activity
     * @param uid
     */
    public static void navigateToReport(FragmentActivity activity, String uid) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("extra_key_uid", uid);
        activity.startActivity(intent);
    }

    public static void navigateToH5(FragmentActivity activity, String title, String url) {
        Intent fintent = new Intent(activity, H5Activity.class);
        // URL and title go under separate keys; both are Strings, so arguments passed in the wrong
        // order compile silently.
        fintent.putExtra("extra_key_url", url);
        fintent.putExtra("extra_key_title", title);
        activity.startActivity(fintent);
    }

    public static void navigateToRecord(FragmentActivity activity, Photo voice) {
        Intent intent = new Intent(activity, RecordActivity.class);
        // The voice clip is carried as a Photo object under extra_key_voice.
        intent.putExtra("extra_key_voice", voice);
        activity.startActivity(intent);
    }

    public static void navigateToRecharge(FragmentActivity activity) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToReceivedGift(FragmentActivity activity) {
        Intent intent = new Intent(activity, ReceivedGiftActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToGoldConsumeDetail(FragmentActivity activity) {
        Intent intent = new Intent(activity, GoldConsumeDetailActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToHouseIntro(FragmentActivity activity) {
        Intent intent = new Intent(activity, HouseIntroActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToGoldShop(FragmentActivity activity) {
        Intent intent = new Intent(activity, GoldShopActivity.class);
        // Started for a result with request code 0, so the calling activity's onActivityResult has
        // to check for 0 to react when the shop closes.
        activity.startActivityForResult(intent, 0);
    }

    public static void navigateToGoldShopConsumeDetail(FragmentActivity activity) {
        Intent intent = new Intent(activity, GoldShopConsumeActivity.class);
        activity.startActivity(intent);
    }

}
