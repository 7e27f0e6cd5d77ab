/*
 * Loads one page of a user's photo wall, twenty entries at a time, and passes a
 * GridImageWallResponse to a listener. This call works without a login: a fixed visitor token is
 * sent when no user is logged in. Server errors are reported through the success callback, with
 * their code and message copied into an otherwise empty response.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.response.GridImageWallResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GridImageWallApi extends MYApi {
    public static final String URL_GET_PHOTOS = "/user/photo_list";


    public interface OnLoadPhotosListener {
        void loadPhotosSuccess(GridImageWallResponse response);

        void onError(Exception e);
    }

    private GridImageWallApi() {
    }


    private static class LazyHolder {
        private static GridImageWallApi instance = new GridImageWallApi();
    }


    public static GridImageWallApi getInstance() {
        return LazyHolder.instance;
    }

    public void loadPhotos(int page, String uid, final OnLoadPhotosListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        // Fallback token for visitors. It is replaced by the logged-in user's token whenever
        // getLoginUser returns a user.
        String token = "i-am-visitor";
        if (MYApplication.getInstance().getLoginUser() != null) {
            token = MYApplication.getInstance().getLoginUser().getToken();
        }
        paramMap.put("token", token);
        // page is turned into text by string concatenation. For example, 3 becomes "3".
        paramMap.put("page", page + "");
        paramMap.put("uid", uid);
        // Page size is fixed at 20, whatever the caller wants.
        paramMap.put("count", "20");
        paramMap.put("version", getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_GET_PHOTOS))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        GridImageWallResponse response;
                        // A reply containing "items" anywhere in its text is parsed as a full
                        // photo list. Otherwise only the base error fields are kept.
                        if (resp.contains("items")) {
                            response = JsonParser.parserObject(resp, GridImageWallResponse.class);
                        } else {
                            BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                            response = new GridImageWallResponse();
                            response.setErrCode(baseResponse.getErrCode());
                            response.setErrMsg(baseResponse.getErrMsg());
                        }
                        listener.loadPhotosSuccess(response);
                    }
                });
    }
}
