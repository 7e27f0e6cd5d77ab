/*
 * Checks with the server, through the shared ChatApi instance, whether the current user may chat
 * with a given peer, and turns the JSON reply into a notAuth or authPassed call on the ChatView.
 * The onEventMainThread overloads pass four chat event types on to the matching ChatView handler.
 */
package com.mt.qualanex.hx;

import com.mt.qualanex.common.event.SingleContentEvent;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.hx.api.ChatApi;
import com.mt.qualanex.hx.event.ChatPhotoPreviewEvent;
import com.mt.qualanex.hx.event.ResendEvent;
import com.mt.qualanex.hx.event.SmsImageReadEvent;

import org.json.JSONObject;

public class ChatPresenter extends PermissionPersenter<ChatView> {


    /**
     * Asks the server whether this user may chat with uid; a nonzero "err" reaches the view through
     * notAuth, err 0 through authPassed.
     */
    public void isTaAuth(String uid) {

        ChatApi.getInstance().isTaAuth(uid, new ChatApi.OnCheckTaAuthListener() {
            @Override
            public void onCheckSuccess(String json) {

                try {

                    // If the reply is not valid JSON or lacks the "err" or "msg" key, the
                    // exception lands in the catch below and the view gets neither callback; for
                    // example {"err":1,"msg":"x"} leads to notAuth("x").
                    JSONObject jsonObject = new JSONObject(json);
                    int err = jsonObject.getInt("err");
                    String msg = jsonObject.getString("msg");

                    //err : 0 可以查看，其他通知视图未认证
                    if (err != 0) {
                        getView().notAuth(msg);
                    } else if (isViewAttached()) {
                        getView().authPassed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * These four handlers differ only in event type and target method, and an event that arrives
     * while no view is attached is dropped.
     */
    public void onEventMainThread(ChatPhotoPreviewEvent event) {
        if (isViewAttached()) {
            getView().handleChatPhotoPreviewEvent(event);
        }

    }

    public void onEventMainThread(SingleContentEvent event) {
        if (isViewAttached()) {
            getView().handleSingleContentEvent(event);
        }

    }

    public void onEventMainThread(ResendEvent event) {
        if (isViewAttached()) {
            getView().handResendEvent(event);
        }

    }

    public void onEventMainThread(SmsImageReadEvent event) {
        if (isViewAttached()) {
            getView().handSmsImageReadEvent(event);
        }

    }


}
