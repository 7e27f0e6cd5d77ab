/*
 * Hosts another user's profile by passing the UserInfo and an optional origin tag from the intent
 * to a TaProfileFragment. A back press closes the fragment's popup before leaving, and a
 * FinishActivityEvent closes the screen.
 */
package com.mt.qualanex.module.hunt.view;

import android.os.Bundle;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.common.event.FinishActivityEvent;
import com.mt.qualanex.module.main.bean.UserInfo;

public class TaProfileActivity extends BaseActivity {
    public static final String EXTRA_TA = "extra_ta";
    public static final String INTENT_FROM="TaProfileActivity";

    /**
     * intent 来源，默认值为空""
     */
    public static final String EXTRA_KEY_INTENT_FROM = "intent_from";
    private UserInfo mTa;

    /**
     * Stays empty when the intent carries no origin extra, which is the value then handed to the
     * fragment.
     */
    private String intentFrom="";

    TaProfileFragment   fragment;
    @Override
    public void setTitle() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTa = (UserInfo) getIntent().getSerializableExtra(EXTRA_TA);
        if(getIntent().hasExtra(EXTRA_KEY_INTENT_FROM)){
            intentFrom=getIntent().getStringExtra(EXTRA_KEY_INTENT_FROM);
        }
        setContentView(R.layout.hunt_activity_ta_profile);
        fragment=TaProfileFragment.getInstance(mTa,intentFrom);
        changeFragment(fragment,false);

    }

    @Override
    public void onBackPressed() {
        // fragment is assigned in onCreate. When its popup is open, one back press only dismisses
        // the popup, and the next press leaves.
        if(fragment.isPopupShowing()){
            fragment.dissmissPopup();
        }else
            super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is intentionally not saved
    }

    /**
     * Named in the event-bus main-thread handler style. Each delivered FinishActivityEvent closes
     * this activity.
     */
    public void onEventMainThread(FinishActivityEvent event){
        finish();
    }
}
