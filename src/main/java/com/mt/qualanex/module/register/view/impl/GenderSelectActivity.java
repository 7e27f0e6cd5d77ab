/*
 * Lets a visitor pick a gender before browsing. Checking either radio button reports through
 * EventUtil.Stroll and stores visitor_gender in preferences. It then opens the today-recommend
 * screen with "INTENT_GUANG_GUANG" and closes this one. The back button and tv_left instead return
 * to the start screen.
 */
package com.mt.qualanex.module.register.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.widget.CenteredRadioImageButton;

public class GenderSelectActivity extends BaseActivity {
    @Bind(R.id.crib_woman)
    CenteredRadioImageButton crib_woman;
    @Bind(R.id.crib_man)
    CenteredRadioImageButton crib_man;

    @Override
    public void setTitle() {
        tvTitle.setText("选择性别");
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_gender_select);
        init();
    }

    @OnClick({R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                Navigetor.navigateToStart(this);
                break;
        }
    }


    /**
     * Replaces the default back behaviour without calling super; the slide animation is applied
     * only here, not on the tv_left path.
     */
    @Override
    public void onBackPressed() {
        Navigetor.navigateToStart(this);
        overridePendingTransition(R.anim.view_slide_in_left, R.anim.view_slide_out_left);
    }

    private void init() {
        crib_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only to becoming checked; the value stored is "1" for this button and "0"
                // for crib_man.
                if (isChecked) {
                    EventUtil.Stroll.female(GenderSelectActivity.this);
                    writePreference("visitor_gender", "1");
                    Navigetor.navigateToTodayRecommend(GenderSelectActivity.this, "INTENT_GUANG_GUANG");
                    // finish closes this screen right after navigating, so a later back press does
                    // not return to it.
                    finish();
                }
            }
        });
        crib_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EventUtil.Stroll.male(GenderSelectActivity.this);
                    writePreference("visitor_gender", "0");
                    Navigetor.navigateToTodayRecommend(GenderSelectActivity.this, "INTENT_GUANG_GUANG");
                    finish();
                }
            }
        });
    }

}
