/*
 * Singleton client for the user's basic profile. editAvatar sends a single picture URL, and
 * editProfile sends only the fields of a BaseUserInfo that are set, so empty fields are not sent
 * at all. Both read the session token from the application's logged-in user, so a user must be
 * logged in before either is called. Both pass the raw response string or the network exception to
 * an OnEidtProfileListener.
 */
package com.mt.qualanex.common.api;

import android.text.TextUtils;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人资料 基本信息 接口
 */
public class BaseProfileApi extends MYApi {

    /**
     * Paths handed to getUrl. The avatar endpoint takes one "pic" parameter, and the profile
     * endpoint takes any subset of the named fields.
     */
    private static final String URL_EDIT_AVATAR = "/user/avatar";
    private static final String URL_EDIT_PROFILE = "/user/update_info";

    private BaseProfileApi() {
    }

    public static BaseProfileApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Posts the token, the version and a JSON-formatted pic value. The call returns at once, and
     * the result arrives through the listener.
     */
    public void editAvatar(String url, final OnEidtProfileListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        // The URL is spliced into a JSON string with a fixed size. For example, url a.jpg gives
        // {"pic":"a.jpg","size":"500x500"}.
        paramMap.put("pic", "{\"pic\":\"" + url + "\",\"size\":\"500x500\"}");

        OkHttpUtils.post()
                .url(getUrl(URL_EDIT_AVATAR))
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

    /**
     * Builds the parameter map field by field. Each string field is added only when
     * TextUtils.isEmpty is false, so null and "" both leave the key out. The server keys are
     * snake_case and do not always match the getter, for example getJobPlan goes out as
     * profession_plan.
     */
    public void editProfile(BaseUserInfo info, final OnEidtProfileListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());

        if (!TextUtils.isEmpty(info.getName())) {
            paramMap.put("name", info.getName());
        }

        // Gender is numeric, and -1 marks it as not set. Any other value, 0 included, is sent as
        // text, for example 1 becomes "1".
        if (info.getGender() != -1) {
            paramMap.put("gender", "" + info.getGender());
        }

        if (!TextUtils.isEmpty(info.getBirthday())) {
            paramMap.put("birthday", info.getBirthday());
        }

        if (!TextUtils.isEmpty(info.getHigh())) {
            paramMap.put("high", info.getHigh());
        }

        if (!TextUtils.isEmpty(info.getAnnualIncome())) {
            paramMap.put("annual_income", info.getAnnualIncome());
        }

        if (!TextUtils.isEmpty(info.getAbode())) {
            paramMap.put("abode", info.getAbode());
        }

        if (!TextUtils.isEmpty(info.getPlanMarryTime())) {
            paramMap.put("plan_marry_time", info.getPlanMarryTime());
        }

        if (!TextUtils.isEmpty(info.getEducation())) {
            paramMap.put("education", info.getEducation());
        }

        if (!TextUtils.isEmpty(info.getNative_place())) {
            paramMap.put("native_place", info.getNative_place());
        }

        if (!TextUtils.isEmpty(info.getMaritalStatus())) {
            paramMap.put("marital_status", info.getMaritalStatus());
        }

        if (!TextUtils.isEmpty(info.getJob())) {
            paramMap.put("job", info.getJob());
        }

        if (!TextUtils.isEmpty(info.getBelief())) {
            paramMap.put("belief", info.getBelief());
        }

        if (!TextUtils.isEmpty(info.getDrink())) {
            paramMap.put("drink", info.getDrink());
        }

        if (!TextUtils.isEmpty(info.getSmoke())) {
            paramMap.put("smoke", info.getSmoke());
        }

        if (!TextUtils.isEmpty(info.getFamilyRanking())) {
            paramMap.put("family_ranking", info.getFamilyRanking());
        }

        if (!TextUtils.isEmpty(info.getChildrenStatus())) {
            paramMap.put("children_status", info.getChildrenStatus());
        }

        if (!TextUtils.isEmpty(info.getWeight())) {
            paramMap.put("weight", info.getWeight());
        }

        if (!TextUtils.isEmpty(info.getNation())) {
            paramMap.put("nation", info.getNation());
        }

        if (!TextUtils.isEmpty(info.getAboutMe())) {
            paramMap.put("about_me", info.getAboutMe());
        }

        // The avatar is nested. A null avatar or an empty image URL skips it; otherwise the URL is
        // wrapped in the same JSON format editAvatar uses, for example
        // {"pic":"a.jpg","size":"500x500"}.
        if (info.getAvatar() != null && !TextUtils.isEmpty(info.getAvatar().getImg().getUrl())) {
            paramMap.put("avatar", "{\"pic\":\"" + info.getAvatar().getImg().getUrl() + "\",\"size\":\"500x500\"}");
        }

        if (!TextUtils.isEmpty(info.getFamilyDesc())) {
            paramMap.put("family_desc", info.getFamilyDesc());
        }

        if (!TextUtils.isEmpty(info.getJobPlan())) {
            paramMap.put("profession_plan", info.getJobPlan());
        }

        if (!TextUtils.isEmpty(info.getEmotionExperience())) {
            paramMap.put("emotion_experience", info.getEmotionExperience());
        }

        // The request is posted even when no optional field was set, in which case only token and
        // version are sent.
        OkHttpUtils.post()
                .url(getUrl(URL_EDIT_PROFILE))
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

    /**
     * Shared by both edit calls. Only by passing separate listener objects can a caller tell which
     * request a callback belongs to.
     */
    public interface OnEidtProfileListener {
        void onError(Exception e);

        void onEditSuccess(String response);
    }

    /**
     * The single instance is created when getInstance first touches this holder class.
     */
    private static class LazyHolder {
        private static BaseProfileApi instance = new BaseProfileApi();
    }
}
