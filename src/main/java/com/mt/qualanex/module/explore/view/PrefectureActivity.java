/*
 * Hosts a full-screen PrefectureFragment for the id passed under EXTRA_KEY_PID, and lets the
 * fragment's popup take the first back press.
 */
package com.mt.qualanex.module.explore.view;

import android.os.Bundle;
import android.view.WindowManager;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;

public class PrefectureActivity extends BaseActivity {

    public static final String EXTRA_KEY_PID = "extra_key_pid";
    private static final String TAG = "PrefectureActivity";
    PrefectureFragment fragment;
    private String mPid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Null when the launching intent carries no such extra; the value goes to the fragment
        // unchanged.
        mPid = getIntent().getStringExtra(EXTRA_KEY_PID);
        setContentView(R.layout.activity_explore_prefecture);
        fragment = PrefectureFragment.getInstance(mPid);
        changeFragment(fragment, false);
    }

    @Override
    public void onBackPressed() {
        // While the more-info popup is open, back only closes it; the next press goes to the
        // default handling.
        if (fragment.isPopupShowing()) {
            fragment.popupDismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle() {

    }
}
