/*
 * Reports a video call status change to the server for a given caller, callee and room, and tells
 * the view the outcome. The raw JSON reply is parsed here. err 0 echoes the sent status back to
 * the view, and any other code passes the message and code to onError. An unparseable reply or a
 * transport failure uses the inherited showError.
 */
package com.mt.qualanex.module.square.prenster;

import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.module.square.api.VideoCallApi;
import com.mt.qualanex.module.square.view.VideoCallView;
import com.mt.qualanex.utils.LogUtils;

import org.json.JSONObject;

public class VideoCallPresenter extends DefaultPresenter<VideoCallView> {

    //发送状态信息
    public void sendVideoStatus(String from_uid, String to_uid, String house_id, final String status) {
        LogUtils.e("VideoCallFragment", "from_uid: " + from_uid);
        LogUtils.e("VideoCallFragment", "to_uid: " + to_uid);
        LogUtils.e("VideoCallFragment", "house_id: " + house_id);
        // status is final so the anonymous listener can return the same value to the view on
        // success.
        VideoCallApi.getInstance().sendVideoStatus(from_uid, to_uid, house_id, status, new VideoCallApi.SendVideoStatusLisenter() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errCode = jsonObject.getInt("err");
                    // "msg" is read even when err is 0, so a reply lacking it is treated as a
                    // parse failure rather than a success.
                    String msg = jsonObject.getString("msg");

                    if (isViewAttached()) {
                        if (errCode == 0) {
                            getView().sendVideoStatusSuccess(status);
                        } else {
                            getView().onError(msg, errCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                }

            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }
}
