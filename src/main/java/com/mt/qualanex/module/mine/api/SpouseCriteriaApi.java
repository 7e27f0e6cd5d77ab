/*
 * Collects the user's partner-criteria fields into a form and posts it to the mate-ask endpoint,
 * then reports the raw response text to a listener. The version and the token are always sent.
 * Each criterion is added only when it holds text, so blank fields are left out of the request
 * rather than sent as empty values. The class is a singleton reached through getInstance.
 */
package com.mt.qualanex.module.mine.api;

import android.text.TextUtils;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.bean.SpouseCriteria;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SpouseCriteriaApi extends MYApi {
    public static final String URL_MATE_ASK = "/user/mate_ask";
    /**
     * Each TextUtils.isEmpty check treats both null and the empty string as absent. For example,
     * with only age 25 and job teacher filled in, the posted params are version, token, age=25 and
     * job=teacher. This method therefore cannot send any field as an empty value.
     */
    public void editSpouseCriteria(SpouseCriteria spouseCriteria, final OnEditSpouseCriteriaListener listener){
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("version",getApiVersion());
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        // The free-text field from getSayToU goes under the key desc; the other keys are the
        // snake_case forms of their getter names, such as native_place for getNativePlace.
        if(!TextUtils.isEmpty(spouseCriteria.getSayToU())){
           paramMap.put("desc",spouseCriteria.getSayToU());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getAge())){
            paramMap.put("age",spouseCriteria.getAge());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getHigh())){
            paramMap.put("high",spouseCriteria.getHigh());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getAbode())){
            paramMap.put("abode",spouseCriteria.getAbode());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getNativePlace())){
            paramMap.put("native_place",spouseCriteria.getNativePlace());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getAnnualIncome())){
            paramMap.put("annual_income",spouseCriteria.getAnnualIncome());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getMaritalStatus())){
            paramMap.put("marital_status",spouseCriteria.getMaritalStatus());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getPlanMarryTime())){
            paramMap.put("plan_marry_time",spouseCriteria.getPlanMarryTime());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getJob())){
            paramMap.put("job",spouseCriteria.getJob());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getBelief())){
            paramMap.put("belief",spouseCriteria.getBelief());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getDrink())){
            paramMap.put("drink",spouseCriteria.getDrink());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getSmoke())){
            paramMap.put("smoke",spouseCriteria.getSmoke());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getChildrenStatus())){
            paramMap.put("children_status",spouseCriteria.getChildrenStatus());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getWeight())){
            paramMap.put("weight",spouseCriteria.getWeight());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getConstellation())){
            paramMap.put("constellation",spouseCriteria.getConstellation());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getBust())){
            paramMap.put("bust",spouseCriteria.getBust());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getWaist())){
            paramMap.put("waist",spouseCriteria.getWaist());
        }
        if(!TextUtils.isEmpty(spouseCriteria.getHips())){
            paramMap.put("hips",spouseCriteria.getHips());
        }
        // The whole map is passed at once with params, and any body that arrives is reported as
        // onEditSuccess, so the listener has to look for errors in the text itself.
        OkHttpUtils.post()
                .url(getUrl(URL_MATE_ASK))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onEditSuccess(response);
                    }
                });
    }

    public interface OnEditSpouseCriteriaListener{
        void onError(Exception e);
        void onEditSuccess(String response);
    }



    /**
     * Private, so the only instance is the one LazyHolder creates on the first getInstance call.
     */
    private SpouseCriteriaApi(){

    }

    public static SpouseCriteriaApi getInstance(){
        return LazyHolder.instance;
    }

    private static class LazyHolder{
        private static SpouseCriteriaApi instance = new SpouseCriteriaApi();
    }
}
