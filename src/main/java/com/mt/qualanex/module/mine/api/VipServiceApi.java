/*
 * Fetches member-service data and the recharge payment settings through a lazily created
 * singleton, each with a caller-supplied token and the API version. Both methods handle the reply
 * the same way and share OnLoadDataListener, so each delivers a VipServiceResponse. That response
 * is parsed whole when the body mentions items; otherwise it is built from the base error code and
 * message.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.response.VipServiceResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VipServiceApi extends MYApi {
    private static final String URL_VIP_SERVICE = "/user/member_service";
    private static final String URL_RECHARGE = "user_house/get_payset";
    /**
     * The token is an argument rather than being read from the login user, so the caller decides
     * which session the request uses.
     */
    public void loadData(String token,final OnLoadDataListener listener){
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("version",getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_VIP_SERVICE))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        VipServiceResponse response;
                        // Substring test on the raw text, as in VipRemainTimeApi; a reply without
                        // items is first parsed as BaseResponse, and only its errMsg and errCode
                        // are kept, while everything else in the body is dropped.
                        if(resp.contains("items")){
                            response = JsonParser.parserObject(resp,VipServiceResponse.class);
                        }else{
                            BaseResponse baseResponse = JsonParser.parserObject(resp,BaseResponse.class);
                            response = new VipServiceResponse();
                            response.setErrMsg(baseResponse.getErrMsg());
                            response.setErrCode(baseResponse.getErrCode());
                        }
                        listener.onLoadSuccess(response);
                    }
                });
    }

    /**
     * Same request shape and reply handling as loadData but against the recharge settings path;
     * since both deliver VipServiceResponse to the same listener type, callers tell the two
     * replies apart only by the listener instance they passed.
     */
    public void reCharge(String token,final OnLoadDataListener listener){
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("version",getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_RECHARGE))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        VipServiceResponse response;
                        if(resp.contains("items")){
                            response = JsonParser.parserObject(resp,VipServiceResponse.class);
                        }else{
                            BaseResponse baseResponse = JsonParser.parserObject(resp,BaseResponse.class);
                            response = new VipServiceResponse();
                            response.setErrMsg(baseResponse.getErrMsg());
                            response.setErrCode(baseResponse.getErrCode());
                        }
                        listener.onLoadSuccess(response);
                    }
                });
    }

    /**
     * Error replies come through onLoadSuccess with their code set, so onError is reached only for
     * failures the HTTP library reports.
     */
    public interface OnLoadDataListener{
        void onLoadSuccess(VipServiceResponse response);
        void onError(Exception e);
    }

    private VipServiceApi(){

    }

    public static VipServiceApi getInstance(){
        return LazyHolder.instance;
    }
    /**
     * Holder-class idiom: JVM class initialisation creates the single instance once, the first
     * time getInstance runs.
     */
    private static class LazyHolder{
        private static VipServiceApi instance = new VipServiceApi();
    }
}
