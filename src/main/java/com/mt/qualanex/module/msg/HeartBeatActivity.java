/*
 * Hosts two lists of liked users in one container. A radio group switches between them, and each
 * list is a fragment placed in fl_container. onCreate sets the layout, and init then registers the
 * checked-change listener and checks the first button, which shows the first tab. selectTab
 * creates each fragment the first time its tab is picked and keeps it in a field. Later switches
 * only hide and show the fragments, so each list keeps its state across tab changes.
 */
package com.mt.qualanex.module.msg;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;

public class HeartBeatActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.rg_heart_beat)
    RadioGroup rgHeartBeat;
    @Bind(R.id.rb_recent_heart_beat)
    RadioButton rbRecentHeartBeat;
    @Bind(R.id.rb_my_heart_beat_record)
    RadioButton rbMyHeartBeatRecord;
    @Bind(R.id.iv_indicator_left)
    ImageView iv_indicator_left;
    @Bind(R.id.iv_indicator_right)
    ImageView iv_indicator_right;
    private RecentHeartBeatFragment recentHeartBeatFragment;
    private MyHeartBeatRecordFragment myHeartBeatRecordFragment;

    @Override
    public void setTitle() {
        tvTitle.setText("关注");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads rgHeartBeat and rbRecentHeartBeat, so this layout has to be in place before
        // it runs.
        setContentView(R.layout.msg_activity_heart_beat);
        init();
    }

    private void init() {
        rgHeartBeat.setOnCheckedChangeListener(this);
        // The listener is registered first so that this setChecked fires onCheckedChanged and
        // shows tab 0. With the two lines swapped, the container would start out empty.
        rbRecentHeartBeat.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons are ignored, and the current tab stays as it is.
        switch (checkedId) {
            case R.id.rb_recent_heart_beat:
                selectTab(0);
                break;
            case R.id.rb_my_heart_beat_record:
                selectTab(1);
                break;
        }
    }

    private void selectTab(int checkedIndex) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden first, so after the commit only the chosen one is
        // visible.
        hideFragment(ft);
        switch (checkedIndex) {
            case 0:
                iv_indicator_right.setVisibility(View.GONE);
                iv_indicator_left.setVisibility(View.VISIBLE);
                // A fragment is added only on its first selection; adding again would attach a
                // second instance to fl_container.
                if (recentHeartBeatFragment == null) {
                    recentHeartBeatFragment = new RecentHeartBeatFragment();
                    ft.add(R.id.fl_container, recentHeartBeatFragment);
                }
                ft.show(recentHeartBeatFragment);
                break;
            case 1:
                iv_indicator_right.setVisibility(View.VISIBLE);
                iv_indicator_left.setVisibility(View.GONE);
                if (myHeartBeatRecordFragment == null) {
                    myHeartBeatRecordFragment = new MyHeartBeatRecordFragment();
                    ft.add(R.id.fl_container, myHeartBeatRecordFragment);
                }
                ft.show(myHeartBeatRecordFragment);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though the change may then be lost when the state is restored.
        ft.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (recentHeartBeatFragment != null) {
            ft.hide(recentHeartBeatFragment);
        }
        if (myHeartBeatRecordFragment != null) {
            ft.hide(myHeartBeatRecordFragment);
        }
    }

    @OnClick(R.id.tv_left)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
