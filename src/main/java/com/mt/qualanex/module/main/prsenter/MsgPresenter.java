/*
 * Forwards message-related events to a MsgView, and fetches the avatar for a fixed system contact
 * to store it in the local contact table. getXHNData posts the login token, the API version and
 * the lowercase MD5 hex of the uid string "100000" to the contact list endpoint. It takes the
 * avatar URL from the first returned item and saves a Contact built from it through ContactDao.
 * Its results never reach the view, and its failures are only logged.
 */
package com.mt.qualanex.module.main.prsenter;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.module.main.view.MsgView;
import com.mt.qualanex.module.msg.bean.Contact;
import com.mt.qualanex.module.msg.dao.ContactDao;
import com.mt.qualanex.module.msg.event.MsgHeaderEvent;
import com.mt.qualanex.module.msg.event.UpdateUnreadLabelEvent;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.SystemUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgPresenter extends PermissionPersenter<MsgView> {
    /**
     * Both event handlers forward to the view only while it is attached, and otherwise drop the
     * event.
     */
    public void onEventMainThread(UpdateUnreadLabelEvent event) {
        if (isViewAttached()) {
            getView().updateUnreadLabel(event);
        }
    }

    public void onEventMainThread(MsgHeaderEvent event) {
        if (isViewAttached()) {
            getView().onHeaderClick(event.getEventType());
        }
    }

    /**
     * Requires a logged-in user, because the token is read from the application's login user when
     * the request is built.
     */
    public void getXHNData(){
        OkHttpUtils
                .post()
                .url(MYApi.getUrl("/user/android_easemob_list"))
                .addParams("token", MYApplication.getInstance().getLoginUser().getToken())
                .addParams("easemob_name", SystemUtil.md5Hex("100000").toLowerCase())
                .addParams("version",MYApi.getApiVersion())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must contain items[0].avatar.img.url; a missing or empty
                            // array or a missing key throws a JSONException, and the contact is
                            // then not saved.
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            JSONObject item = jsonArray.getJSONObject(0);
                            JSONObject atatar = item.getJSONObject("avatar");
                            JSONObject imgObject = atatar.getJSONObject("img");
                            String url = imgObject.getString("url");
                            LogUtils.e("XHNData","url:"+url);

                            Contact sysContact=new Contact();
                            // msgFrom uses the same lowercase hash that was sent as the
                            // easemob_name parameter, and uid uses the unhashed string, so the
                            // stored contact matches what was requested.
                            sysContact.setMsgFrom(SystemUtil.md5Hex("100000").toLowerCase());
                            sysContact.setName("小红娘");
                            sysContact.setAvatar(url);
                            sysContact.setUid("100000");
                            // Saving has its own try block, so a storage failure is logged
                            // separately from a parsing failure.
                            try {
                                ContactDao.getInstance().save(sysContact);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
