package com.mt.qualanex.module.mine.view.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;

/**
 * 会员服务: hosts VipServiceFragment (packages, gold balance, membership introduction). The
 * optional extra "extra_to_uid" names the member the service is bought for and goes to the
 * fragment, which sends it with the order.
 */
public class VipServiceActivity extends BaseActivity {

    private VipServiceFragment vipServiceFragment;

    @Override
    public void setTitle() {
        tvTitle.setText("会员服务");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_vip_service);
        vipServiceFragment = new VipServiceFragment();
        // The extra's key is defined on VipServiceFragment, so the caller and the fragment agree
        // on it.
        String toUid = getIntent().getStringExtra(VipServiceFragment.EXTRA_TO_UID);
        // A missing or empty uid is never passed on; setUid is then not called at all.
        if (!TextUtils.isEmpty(toUid)) {
            vipServiceFragment.setUid(toUid);
        }
        changeFragment(vipServiceFragment, false);
    }
}
