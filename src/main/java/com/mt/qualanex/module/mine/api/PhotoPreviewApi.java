/*
 * Runs two actions on one photo of the logged-in user: making it the cover and deleting it. Both
 * post the login token, the photo id and the API version through OkHttpUtils, and setting the
 * cover also sends a JSON text describing the picture. Cover results arrive as raw text and
 * deletion results as a parsed BaseResponse. In both cases server errors come through the success
 * callback.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PhotoPreviewApi extends MYApi {

    public static final String URL_SET_COVER = "/user/set_cover";
    public static final String URL_DELETE_PHOTO = "/user/photo_del";

    public interface OnSetToCoverListener {
        void setCoverSuccess(String response);

        void onError(Exception e);
    }

    /**
     * The BaseResponse passed here may hold a server error. Only transport failures go to onError.
     */
    public interface OnDeletePhotoListener {
        void onDeleteSuccess(BaseResponse response);

        void onError(Exception e);
    }

    private PhotoPreviewApi() {
    }


    private static class LazyHolder {
        private static PhotoPreviewApi instance = new PhotoPreviewApi();
    }


    public static PhotoPreviewApi getInstance() {
        return LazyHolder.instance;
    }

    public void setToCover(String id, String url, final OnSetToCoverListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("id", id);
        // The pic value is built by string concatenation with a fixed size of 500x500. For
        // example, id "7" and url "a.jpg" give {"pic":"a.jpg","size":"500x500","id":"7"}. The
        // values are inserted as given, and the id is sent both inside this text and as its own
        // field.
        paramMap.put("pic", "{\"pic\":\"" + url + "\",\"size\":\"500x500\",\"id\":\"" + id + "\"}");
        paramMap.put("version", getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_SET_COVER))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw reply text is passed on unparsed, so the caller decides whether
                        // the cover change worked.
                        listener.setCoverSuccess(response);
                    }
                });
    }

    public void deletePhoto(String picId, final OnDeletePhotoListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("id", picId);
        paramMap.put("version", getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_DELETE_PHOTO))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        // The whole reply is parsed as a base response with no items check, and
                        // the result goes to onDeleteSuccess whatever its error code.
                        BaseResponse response = JsonParser.parserObject(resp, BaseResponse.class);
                        listener.onDeleteSuccess(response);
                    }
                });
    }
}
