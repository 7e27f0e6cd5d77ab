/*
 * Uploads the user's tag list and fetches the user's tags through a lazily created singleton.
 * uploadTags builds a JSON-style array string by hand and posts it under the key tags with the
 * login token. getTags posts the token and the version and maps the reply to a TagResponse. Both
 * calls are asynchronous and report through their own listener interfaces.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.response.TagResponse;
import com.mt.qualanex.utils.JsonParser;
import com.mt.qualanex.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TagApi extends MYApi {
    public static final String URL_TAG = "/user/update_info";
    public static final String URL_GET_TAGS = "/user/user_tags";
    private TagApi(){

    }

    public interface UploadTagsListener{
        void onUploadSuccess();
        void onError(Exception e);
    }
    /**
     * Each tag is wrapped in double quotes and followed by a comma, so the list a, b becomes the
     * string ["a","b"] and an empty list becomes []; unlike getTags, no version parameter is sent.
     */
    public void uploadTags(List<String> list,final UploadTagsListener listener){
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0 ; i< list.size(); i++){
            builder.append("\"");
            builder.append(list.get(i));
            builder.append("\"");
            builder.append(",");
        }
        // drop the trailing comma; an empty list has none
        if (!list.isEmpty()) {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("]");
        paramMap.put("tags",builder.toString());
        OkHttpUtils.post()
                .url(getUrl(URL_TAG))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body is ignored, so any response the library delivers counts as a
                        // successful upload.
                        listener.onUploadSuccess();
                    }
                });
    }

    public interface GetTagsListener{
        void onGetTagsSuccess(TagResponse response);
        void onError(Exception e);
    }
    public void getTags(final GetTagsListener listener){
        OkHttpUtils.post()
                .url(getUrl(URL_GET_TAGS))
                .addParams("token",MYApplication.getInstance().getLoginUser().getToken())
                .addParams("version",getApiVersion())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        LogUtils.e("TagApi",resp);
                        TagResponse response ;
                        // Success is decided by a plain substring test for items on the raw text,
                        // not by parsing. A body without it is replaced by a local TagResponse
                        // with error code 1001 and a fixed retry message, and the server's own
                        // reply is dropped. Error replies therefore also arrive through
                        // onGetTagsSuccess.
                        if(resp.contains("items")){
                            response = JsonParser.parserObject(resp,TagResponse.class);
                        }else{
                            response= new TagResponse();
                            response.setErrCode(1001);
                            response.setErrMsg("请求错误，请重试");
                        }
                        listener.onGetTagsSuccess(response);
                    }
                });
    }

    public static TagApi getInstance(){
        return LazyHolder.instance;
    }

    private static class LazyHolder{
        private static TagApi instance = new TagApi();
    }
}
