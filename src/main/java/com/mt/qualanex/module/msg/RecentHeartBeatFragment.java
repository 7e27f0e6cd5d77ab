/*
 * Sets up the base heart-beat list with the msg_item_heart_beated row layout and like type 1; a
 * successful unlike changes nothing here.
 */
package com.mt.qualanex.module.msg;

import com.qualanex.R;
import com.mt.qualanex.module.main.bean.UserInfo;

public class RecentHeartBeatFragment extends BaseHeartBeatFragment {
    @Override
    protected int getAdapterLayout() {
        return R.layout.msg_item_heart_beated;
    }

    @Override
    protected int getLikeType() {
        return 1;
    }

    @Override
    public void unlikeSuccess(UserInfo item) {

    }
}
