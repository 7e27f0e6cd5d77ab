/*
 * Sets up the base heart-beat list with the msg_item_heart_beat row layout and like type 0. After
 * a successful unlike, the row is removed, a LikeUnlikeEvent with the user's uid and 0 is posted
 * on the default EventBus, and the waiting dialog is closed.
 */
package com.mt.qualanex.module.msg;

import com.qualanex.R;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.main.bean.UserInfo;

import de.greenrobot.event.EventBus;

public class MyHeartBeatRecordFragment extends BaseHeartBeatFragment {
    @Override
    protected int getAdapterLayout() {
        return R.layout.msg_item_heart_beat;
    }

    @Override
    protected int getLikeType() {
        return 0;
    }

    @Override
    public void unlikeSuccess(UserInfo item) {
        adapter.remove(item);
        EventBus.getDefault().post(new LikeUnlikeEvent(item.getBaseUserInfo().getUid(), 0));
        dismissWaitingDialog();
    }
}
