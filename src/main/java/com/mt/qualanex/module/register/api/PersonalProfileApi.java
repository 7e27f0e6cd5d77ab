/*
 * Sends a user's profile fields and avatar image to the server as form posts through OkHttpUtils,
 * and reports each outcome to a listener. Both commit methods turn a PersonProfileRequest into a
 * form map with buildParams, post it to the update_info path, and pass the response text on
 * unparsed. uploadAvatar posts the image file as multipart to the image server, along with two
 * check values built from the device MAC address and the current date, and parses the reply into a
 * FileResponse. One shared instance is reached through getInstance, and no state is kept between
 * calls.
 */
package com.mt.qualanex.module.register.api;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.module.register.request.PersonProfileRequest;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.JsonParser;
import com.mt.qualanex.utils.SystemUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *        个人信息的接口
 */
public class PersonalProfileApi extends MYApi {

    private static final String URL_EDIT_PROFILE = "/user/update_info";

    private PersonalProfileApi() {
    }

    public static PersonalProfileApi getInstance() {
        // The holder class is initialized on the first call, so the instance is created lazily
        // and, by JVM class-initialization rules, only once even across threads.
        return LazyHolder.instance;
    }

    /**
     *  注册成功后上传头像姓名性别生日
     */
    public void commitBasePersonalProfile(PersonProfileRequest request, final OnCommitPersonProfileListener listener) {
        // buildParams already sets token, name, gender, plan_marry_time, annual_income and
        // version, so the puts below rewrite those keys with values from the same getters.
        Map<String, String> paramMap = buildParams(request);
        // token必须设置
        paramMap.put("token", request.getToken());
        if (!TextUtils.isEmpty(request.getName())) {
            paramMap.put("name", request.getName());
        }
        if (!TextUtils.isEmpty(request.getGender())) {
            paramMap.put("gender", request.getGender());
        }
        if (!TextUtils.isEmpty(request.getPlanMarryTime())) {
            paramMap.put("plan_marry_time", request.getPlanMarryTime());
        }
        if (!TextUtils.isEmpty(request.getAnnualIncome())) {
            paramMap.put("annual_income", request.getAnnualIncome());
        }

        paramMap.put("version",getApiVersion());

        PostFormBuilder put = OkHttpUtils.post().url(getUrl(URL_EDIT_PROFILE));
        // Callbacks arrive asynchronously, and the listener gets the body as a raw string, so
        // callers parse it and check any error code themselves.
        put.params(paramMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                listener.onCommitSuccess(response);
            }
        });
    }


    /**
     * 编辑保存个人信息
     */
    public void commitPersonalProfile(PersonProfileRequest request, final OnCommitPersonProfileListener listener) {
        // Fields left empty in the request are absent from the form rather than sent blank.
        Map<String, String> paramMap = buildParams(request);
        PostFormBuilder put = OkHttpUtils.post().url(getUrl(URL_EDIT_PROFILE));
        put.params(paramMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                listener.onCommitSuccess(response);
            }
        });
    }

    /**
     * Token and version are always present; every other key is added only when its getter returns
     * non-empty text, since TextUtils.isEmpty treats null and the empty string alike.
     */
    private Map<String, String> buildParams(PersonProfileRequest request) {
        Map<String, String> params = new HashMap<>();
        // token必须设置
        params.put("token", request.getToken());
        if (!TextUtils.isEmpty(request.getAvatar())) {
            // The avatar is sent as a small JSON string holding the picture reference under pic
            // and a fixed size of 500x500.
            params.put("avatar", "{\"pic\":\"" + request.getAvatar() + "\",\"size\":\"500x500\"}");
        }
        if (!TextUtils.isEmpty(request.getName())) {
            params.put("name", request.getName());
        }
        if (!TextUtils.isEmpty(request.getGender())) {
            params.put("gender", request.getGender());
        }
        if (!TextUtils.isEmpty(request.getBirthday())) {
            params.put("birthday", request.getBirthday());
        }
        if (!TextUtils.isEmpty(request.getHigh())) {
            params.put("high", request.getHigh() + "");
        }
        if (!TextUtils.isEmpty(request.getAnnualIncome())) {
            params.put("annual_income", request.getAnnualIncome());
        }
        if (!TextUtils.isEmpty(request.getAbode())) {
            params.put("abode", request.getAbode());
        }
        if (!TextUtils.isEmpty(request.getPlanMarryTime())) {
            params.put("plan_marry_time", request.getPlanMarryTime());
        }
        if (!TextUtils.isEmpty(request.getPics())) {
            params.put("identity_pic", request.getPics());
        }
        params.put("version",getApiVersion());
        if (!TextUtils.isEmpty(request.getNativePlace())){
            params.put("native_place",request.getNativePlace());
        }
        if (!TextUtils.isEmpty(request.getMaritalStatus())){
            params.put("marital_status",request.getMaritalStatus());
        }
        if (!TextUtils.isEmpty(request.getJob())){
            params.put("job",request.getJob());
        }
        if (!TextUtils.isEmpty(request.getBelief())){
            params.put("belief",request.getBelief());
        }
        if (!TextUtils.isEmpty(request.getDrink())){
            params.put("drink",request.getDrink());
        }
        if (!TextUtils.isEmpty(request.getSmoke())){
            params.put("smoke",request.getSmoke());
        }
        if (!TextUtils.isEmpty(request.getChildrenStatus())){
            params.put("children_status",request.getChildrenStatus());
        }
        if (!TextUtils.isEmpty(request.getWeight())){
            params.put("weight",request.getWeight());
        }
        return params;
    }

    /**
     * 上传图片
     */
    public void uploadAvatar(String imagePath, final OnUploadAvatarListener listener){
        String macAddress = SystemUtil.getMacAddress();
        new String(macAddress);
        Log.e("macAddress", macAddress);

        // 用MAC地址和日期生成上传校验参数，MAC地址补0到20位
        int macLength = macAddress.length();
        // Length before padding, which prefixes the hashed text, e.g. 17 for a 17-character MAC.
        int initMacLength = macLength;
        StringBuilder sbMac = new StringBuilder(macAddress);
        // Appends '0' until there are 20 characters, so aa:bb:cc:dd:ee:ff (17 characters) gets
        // three zeros, while a MAC already 20 or longer is left unchanged.
        while (macLength < 20) {
            sbMac.append("0");
            macLength = sbMac.length();
        }
        String today = SystemUtil.getCurrentDate();
        // Stays an empty string if UTF-8 encoding is refused below, and the upload still goes
        // ahead.
        String mb = "";
        try {
            // Uses the unpadded MAC, and with Base64.DEFAULT the encoded text carries line breaks,
            // including a trailing newline.
            String beforeBase64 = macAddress+","+today;
            mb = Base64.encodeToString(beforeBase64.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Hash input is the original length, then the padded MAC, then the date, e.g. "17" +
        // "aa:bb:cc:dd:ee:ff000" + today.
        String beforMd5 = initMacLength+sbMac.toString()+today;
        String md5 = SystemUtil.md5Hex(beforMd5);
        // Keeps the 17 hex characters at indices 7 through 23 of the digest text, so md5Hex must
        // return at least 24 characters.
        String cb = md5.substring(7,24);
        File file = new File(imagePath);
        // The image goes in the avatar part under its own file name, beside the two check values
        // and the API version.
        OkHttpUtils.post().url(getImageServerUrl())
                .addFile("avatar",file.getName(),file)
                .addParams("_mb",mb)
                .addParams("_cb",cb)
                .addParams("version",getApiVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                listener.onError(e);
            }

            @Override
            public void onResponse(String resp) {
                System.out.println("upload success:"+resp);
                // The parsed FileResponse goes to onUploadAvatarSuccess whatever its error fields
                // hold.
                FileResponse response = JsonParser.parserObject(resp,FileResponse.class);
                listener.onUploadAvatarSuccess(response);
            }
        });
    }

    /**
     * Callback pair for both commit methods, where onCommitSuccess receives the unparsed body.
     */
    public interface OnCommitPersonProfileListener {
        void onCommitSuccess(String response);

        void onError(Exception e);
    }

    public interface OnUploadAvatarListener {
        void onUploadAvatarSuccess(FileResponse response);

        void onError(Exception e);
    }

    private static class LazyHolder {
        private static PersonalProfileApi instance = new PersonalProfileApi();
    }

}
