/*
 * A title-bar screen whose left button closes it; on creation it puts a new RecentVisitFragment in
 * place through BaseActivity's changeFragment, and that fragment does the list work.
 */
package com.mt.qualanex.module.msg.view;

import android.os.Bundle;
import android.view.View;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;

/**
 * 最近访客: hosts RecentVisitFragment, the list of users who visited my profile.
 */
public class RecentVisitActivity extends BaseActivity {

    @Override
    public void setTitle() {
        tvTitle.setText("最近访客");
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
        setContentView(R.layout.msg_activity_recent_visit);
        // A fresh fragment is created on every onCreate, including after a configuration change.
        changeFragment(new RecentVisitFragment(), false);
    }
}
