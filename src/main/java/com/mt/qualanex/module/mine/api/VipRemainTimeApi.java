/*
 * Loads member-fee data for the logged-in user from the member fees endpoint and turns every
 * received body into a VipFeeResponse for the listener. It is parsed in full when the reply looks
 * like a data payload; otherwise it carries only the server's error code and message. The class is
 * a singleton created on the first getInstance call.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.response.VipFeeResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VipRemainTimeApi extends MYApi {
    public static final String URL_VIP_FEES = "/user/member_fees";
    private VipRemainTimeApi(){

    }
    /**
     * The token is read from the application's login user at call time, whereas VipServiceApi
     * takes its token as an argument.
     */
    public void loadData(final OnLoadVipRemainTimeListener listener){
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version",getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_VIP_FEES))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        VipFeeResponse response1 ;
                        // Substring test on the raw body: if items appears anywhere, the whole
                        // body is parsed as VipFeeResponse; otherwise it is parsed as the shared
                        // BaseResponse, and its errCode and errMsg are copied into an empty
                        // VipFeeResponse, so the listener handles both cases with one type.
                        if(resp.contains("items")){
                            response1 = JsonParser.parserObject(resp,VipFeeResponse.class);
                        }else{
                            response1 = new VipFeeResponse();
                            BaseResponse baseResponse = JsonParser.parserObject(resp,BaseResponse.class);
                            response1.setErrCode(baseResponse.getErrCode());
                            response1.setErrMsg(baseResponse.getErrMsg());
                        }
                        listener.onLoadSuccess(response1);
                    }
                });
    }

    public interface OnLoadVipRemainTimeListener{
        void onLoadSuccess(VipFeeResponse response);
        void onError(Exception e);
    }
    public static VipRemainTimeApi getInstance(){
        return LazyHolder.instance;
    }

    private static class LazyHolder{
        private static VipRemainTimeApi instance = new VipRemainTimeApi();
    }
}
