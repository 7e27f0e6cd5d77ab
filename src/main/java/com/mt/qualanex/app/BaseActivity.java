/*
 * Activity base that wires the title bar, the fragment container, a waiting dialog and string
 * preferences. setContentView binds ButterKnife, looks up the tv_left, tv_title and tv_right
 * views, and then calls the abstract setTitle. For that reason subclasses must call setContentView
 * before they use those fields. The fragment helpers all act on R.id.fl_container. Preferences are
 * stored as strings in the private file named by DEFAULT_PREFERENCE. onResume and onPause are
 * forwarded to JPush and Umeng.
 */
package com.mt.qualanex.app;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.qualanex.R;
import com.mt.qualanex.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

    private CustomProgressDialog waitingProgressDialog;

    protected ImageView tvLeft;
    protected TextView tvTitle;
    protected TextView tvRight;

    protected static final String DEFAULT_PREFERENCE = "default_preference";
    protected static final String TODAY_RECOMMEND = "today_recommend";

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens after super.setContentView so the views being injected already exist.
        ButterKnife.bind(this);

        // setTitle therefore runs during setContentView, which lets subclasses fill tvTitle there.
        // A layout that lacks these ids leaves the fields null.
        initTitleBar();
    }

    private void initTitleBar() {

        tvLeft = (ImageView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        setTitle();
    }

    public void changeFragment(Fragment frag) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The enter and exit animations are passed here in the reverse order of the two-argument
        // overload called with true.
        transaction.setCustomAnimations(R.anim.frag_down, R.anim.frag_up);
        transaction.replace(R.id.fl_container, frag);
        // commitAllowingStateLoss avoids an IllegalStateException after the state has been saved,
        // but the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void changeFragment(Fragment frag, boolean hasAnimation) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        if (hasAnimation) {
            ft.setCustomAnimations(R.anim.frag_up, R.anim.frag_down);
        }
        ft.replace(R.id.fl_container, frag);
        ft.commitAllowingStateLoss();
    }

    public void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.fl_container);
        if (f != null)
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
    }

    public boolean hasFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return f != null;
    }

    protected void showWaitingDialog() {
        // The dialog is created once and reused. Making it non-cancelable stops Back from
        // dismissing it.
        if (waitingProgressDialog == null) {
            waitingProgressDialog = new CustomProgressDialog(this);
            waitingProgressDialog.setCancelable(false);
        }
        waitingProgressDialog.show();
    }

    protected void dismissWaitingDialog() {
        // Can be called even if the dialog was never shown.
        if (waitingProgressDialog != null && waitingProgressDialog.isShowing()) {
            waitingProgressDialog.dismiss();
        }
    }

    protected void onResume() {
        super.onResume();
        // These calls are paired with the JPush and Umeng calls in onPause for every subclass.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    /**
     * 读取SharedPreferences中的值
     *
     * @param key
     * @return
     */
    public String readPreference(String key) {
        SharedPreferences sp = getSharedPreferences(DEFAULT_PREFERENCE, MODE_PRIVATE);
        // Returns an empty string when the key is missing.
        String value = sp.getString(key, "");
        return value;
    }

    /**
     * 写入SharedPreferences
     *
     * @param key
     * @param value
     */
    public void writePreference(String key, String value) {
        SharedPreferences sp = getSharedPreferences(DEFAULT_PREFERENCE, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit() writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    public void deletePreference(String key) {
        SharedPreferences sp = getSharedPreferences(DEFAULT_PREFERENCE, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public void onBackPressed(){
        // Finishes directly without calling super, so any fragment back stack is not popped first.
        finish();
    }

    public abstract void setTitle();
}
