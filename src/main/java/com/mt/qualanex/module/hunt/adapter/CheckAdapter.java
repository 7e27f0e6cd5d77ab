package com.mt.qualanex.module.hunt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.hunt.bean.CheckInfo;

import java.util.List;

/**
 * Verification items that have not passed. On one's own profile (isMine) each row shows its
 * state and invites to verify; on another user's profile it just reads "未认证".
 */
public class CheckAdapter extends QuickAdapter<CheckInfo> {
    private final boolean isMine;

    /**
     * isMine is fixed for the adapter's life; switching needs a new adapter.
     */
    public CheckAdapter(Context context, int layoutResId, List<CheckInfo> data, boolean isMine) {
        super(context, layoutResId, data);
        this.isMine = isMine;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CheckInfo item) {
        helper.setText(R.id.tv_auth_type, item.getType());
        TextView tvStatus = helper.getView(R.id.tv_check_status);
        // Another user's items all read "未认证", whatever their state.
        if (!isMine) {
            tvStatus.setText("未认证");
            tvStatus.setTextColor(Color.parseColor("#999999"));
            return;
        }
        // Auth states: 0 not applied, 2 under review, anything else (not 1) rejected.
        switch (item.getState()) {
            case 0:
                tvStatus.setText("去认证");
                tvStatus.setTextColor(Color.parseColor("#CC9C33"));
                break;
            case 2:
                tvStatus.setText("审核中");
                tvStatus.setTextColor(Color.parseColor("#999999"));
                break;
            // A state of 1 would also land here, so the list must hold only items that have not
            // passed.
            default:
                tvStatus.setText("未通过，重新认证");
                tvStatus.setTextColor(Color.parseColor("#E64340"));
                break;
        }
    }
}
