/*
 * Sends a user's profile ("charm") data and uploads photos to an image server, reporting results
 * through listener interfaces. commitCharmData turns a CharmRequest into form fields via
 * buildParams and posts them. uploadPics starts one asynchronous post per photo and updates each
 * StatefulPhotoModel's state, URL and progress from the callbacks. The instance is shared, and it
 * keeps the running byte total of uploads in currentUploadSize, which uploadPics resets at the
 * start of each batch.
 */
package com.mt.qualanex.module.register.api;

import android.text.TextUtils;
import android.util.Log;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.module.register.request.CharmRequest;
import com.mt.qualanex.module.register.response.CharmResponse;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.JsonParser;
import com.mt.qualanex.utils.SystemUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 提交魅力资料
 */
public class CharmApi extends MYApi {

    private CharmApi() {
    }

    private static class LazyHolder {
        private static CharmApi instance = new CharmApi();
    }

    public static CharmApi getInstance() {
        return CharmApi.LazyHolder.instance;
    }

    /**
     * Sum of bytes reported so far across every file of the current uploadPics batch; each of that
     * batch's progress callbacks adds to it.
     */
    long currentUploadSize;

    private static final String URL_COMMIT_CHARM_DATA = "/user/charm";

    public void commitCharmData(CharmRequest charmRequest, final OnCommitCharmDataListener listeners) {
        Map<String, String> paramMap = buildParams(charmRequest);
        PostFormBuilder pfb = OkHttpUtils.post().url(getUrl(URL_COMMIT_CHARM_DATA));
        pfb.params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listeners.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        CharmResponse charmResponse = JsonParser.parserObject(resp, CharmResponse.class);
                        listeners.onCommitCharmDataSuccess(charmResponse);
                    }
                });
    }

    /**
     * token, about_me, version and cover_pic are always put, even when null. The other fields are
     * added only when TextUtils.isEmpty is false, so blank values are left out of the form rather
     * than sent as empty strings.
     */
    private Map<String, String> buildParams(CharmRequest charmRequest) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", charmRequest.getToken());
        paramMap.put("about_me", charmRequest.getAboutMe());

        paramMap.put("version", getApiVersion());

        if (!TextUtils.isEmpty(charmRequest.getBirthday())) {
            paramMap.put("birthday", charmRequest.getBirthday());
        }
        if (!TextUtils.isEmpty(charmRequest.getHigh())) {
            paramMap.put("high", charmRequest.getHigh() + "");
        }
        if (!TextUtils.isEmpty(charmRequest.getAnnualIncome())) {
            paramMap.put("annual_income", charmRequest.getAnnualIncome());
        }
        if (!TextUtils.isEmpty(charmRequest.getAbode())) {
            paramMap.put("abode", charmRequest.getAbode());
        }
        if (!TextUtils.isEmpty(charmRequest.getPics())) {
            paramMap.put("pic", charmRequest.getPics());
        }
        paramMap.put("cover_pic", charmRequest.getCoverPic());
        return paramMap;
    }

    /**
     * listeners must run parallel to datas: the photo at index i reports to listeners.get(i), so
     * listeners needs at least as many entries. uploadTotalSize is passed unchanged to onUploading
     * as the total.
     */
    public void uploadPics(final long uploadTotalSize, final List<StatefulPhotoModel> datas, List<OnUploadPicListener> listeners) {

        String macAddress = SystemUtil.getMacAddress();
        Log.e("macAddress", macAddress);
        int macLength = macAddress.length();
        int initMacLength = macLength;
        StringBuilder sbMac = new StringBuilder(macAddress);
        // Pads the MAC text with '0' up to 20 characters and leaves longer text as it is. Example:
        // a 17-character MAC gets three zeros, while initMacLength stays 17.
        while (macLength < 20) {
            sbMac.append("0");
            macLength = sbMac.length();
        }
        String today = SystemUtil.getCurrentDate();
        String mb = "";
        try {
            // _mb is the Base64 of the unpadded MAC and today's date joined by a comma; if UTF-8
            // encoding threw, mb would stay empty.
            mb = android.util.Base64.encodeToString((macAddress + "," + today).getBytes("UTF-8"), android.util.Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The hash input is the original MAC length, then the padded MAC, then the date, for
        // example "17" followed by the 20-character string and the date.
        String md5 = SystemUtil.md5Hex(initMacLength + sbMac.toString() + today);
        // An MD5 hex digest has 32 characters; substring(7, 24) keeps the 17 characters at indices
        // 7 through 23.
        final String cb = md5.substring(7, 24);
        currentUploadSize = 0;
        for (int i = 0; i < datas.size(); i++) {
            final StatefulPhotoModel photoModel = datas.get(i);
            final OnUploadPicListener listener = listeners.get(i);
            String tempPath = photoModel.getTempPath();
            File file = new File(tempPath);
            final long fileSize = file.length();
            // A one-element array lets the anonymous callback record how much of this file it has
            // already counted, since a captured local must be effectively final.
            final long[] reported = new long[1];
            OkHttpUtils.post()
                    .url(getImageServerUrl())
                    .addFile("img_" + i, file.getName(), file)
                    .addParams("_mb", mb)
                    .addParams("_cb", cb)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            photoModel.setUploadState(2);
                            listener.onError(e);
                        }

                        @Override
                        public void onResponse(String resp) {
                            FileResponse response = JsonParser.parserObject(resp, FileResponse.class);
                            photoModel.setUploadState(1);
                            photoModel.setUrl(response.getUrl());

                            listener.onUploadSuccess();
                        }

                        @Override
                        public void inProgress(float progress) {
                            super.inProgress(progress);
                            // Each progress call adds only the change in this file's uploaded
                            // amount since its last call.
                            long current = (long) (fileSize * progress);
                            // Example: for a 1000-byte file, progress 0.4 gives current 400 and
                            // adds 400. Progress 0.7 then gives 700 and adds 300, so the total
                            // counts the file only once.
                            currentUploadSize += current - reported[0];
                            reported[0] = current;

                            photoModel.setUploadState(3);
                            photoModel.setProgress((int) progress);

                            listener.onUploading(currentUploadSize, uploadTotalSize);
                        }
                    });
        }


    }

    public interface OnCommitCharmDataListener {
        void onCommitCharmDataSuccess(CharmResponse response);

        void onError(Exception e);
    }

    public interface OnUploadPicListener {
        void onUploading(long currentSize, long totalSize);

        void onError(Exception e);

        void onUploadSuccess();
    }
}
