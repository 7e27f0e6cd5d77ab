package com.mt.qualanex.module.square.view.impl;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.utils.Navigetor;

/**
 * What a house (房间) is, shown before the user opens one for the first time. "立即开房" marks
 * the introduction as seen (pref "is_first_open_house" = "0") and goes on to OpenHouseActivity.
 */
public class HouseIntroActivity extends BaseActivity {

    @Override
    public void setTitle() {
        tvTitle.setText("房间介绍");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_activity_house_intro);
    }

    @OnClick({R.id.tv_left, R.id.tv_open_house})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_open_house:
                writePreference("is_first_open_house", "0");
                Navigetor.navigateToOpenHouse(this);
                finish();
                break;
        }
    }
}
