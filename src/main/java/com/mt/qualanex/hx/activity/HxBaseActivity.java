package com.mt.qualanex.hx.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the plain chat screens (no presenter, no title bar handling): keeps the push and
 * statistics sessions in step with resume and pause, and offers back(View) for a layout's back
 * button (android:onClick="back").
 */
public class HxBaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The push and statistics sessions count from each resume to the matching pause, so
        // subclasses that override onResume or onPause must still call super.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    public void back(View view) {
        finish();
    }
}
