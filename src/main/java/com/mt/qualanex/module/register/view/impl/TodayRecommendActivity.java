/*
 * Hosts TodayRecommendFragment, handing it the caller tag from the intent, and closes itself when
 * a FinishActivityEvent arrives over EventBus. The back button replaces the default behaviour: it
 * resets a view-count preference to "0" and then goes to the main screen, finishing this activity,
 * if a user is logged in, or to the start screen otherwise.
 */
package com.mt.qualanex.module.register.view.impl;

import android.os.Bundle;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.event.FinishActivityEvent;
import com.mt.qualanex.utils.Navigetor;

import de.greenrobot.event.EventBus;

public class TodayRecommendActivity extends BaseActivity {


    private static final String TAG = "TodayRecommendActivity";
    private static final String INTENT_FROM = "TodayRecommendActivity";
    private BDLocationListener myListener;
    private LocationClient mLocationClient = null;

    public static final String EXTRA_INTENT_FROM = "extra_intent_from";
    String intentFrom;

    @Override
    public void setTitle() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.register_activity_today_recommend);

        // May be null when the extra is absent. The fragment receives the value unchanged.
        intentFrom = getIntent().getStringExtra(EXTRA_INTENT_FROM);
        changeFragment(TodayRecommendFragment.getInstance(intentFrom), false);

        init();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        EventBus.getDefault().register(this);
    }





    @Override
    public void onBackPressed() {
        // The reset happens before the login check, so it applies on both paths.
        writePreference("pref_key_view_user_count", "0");
        if (MYApplication.getInstance().getLoginUser()!=null) {
            Navigetor.navigateToMain(this);
            finish();
        } else {
            // Unlike the logged-in branch, this path does not call finish, so the activity stays
            // on the back stack.
            Navigetor.navigateToStart(this);
        }
    }

    /**
     * Any FinishActivityEvent posted anywhere closes this screen while it is registered.
     */
    public void onEventMainThread(FinishActivityEvent event) {
        finish();
    }
}
