/*
 * Base class for Mosby MVP activities that gives subclasses a title bar, a reused blocking
 * progress dialog, single-container fragment swapping, upload-state checks and string preferences.
 * The overridden setContentView inflates the layout, binds ButterKnife views, looks up the title
 * bar views and then calls the abstract setTitle. Subclasses must therefore set their layout there
 * before touching tvLeft, tvTitle or tvRight. All preference helpers use one private file, and
 * onResume and onPause forward the lifecycle to JPushInterface and MobclickAgent after the
 * superclass call.
 */
package com.mt.qualanex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.qualanex.R;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends MvpActivity<V, P> {
    protected static final String DEFAULT_PREFERENCE = "default_preference";
    protected static final String TODAY_RECOMMEND = "today_recommend";

    protected ImageView tvLeft;
    protected TextView tvRight;
    protected TextView tvTitle;

    /**
     * Created on the first showWaitingDialog call and then reused, so it stays null until then.
     */
    protected CustomProgressDialog waitingProgressDialog;

    protected void showOrHideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state: it opens a hidden keyboard and hides a shown
        // one.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected boolean isKeyBoardShow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }


    protected boolean isWaitingDialogShowing() {
        return waitingProgressDialog != null && waitingProgressDialog.isShowing();
    }

    /**
     * The background colour only takes effect when the dialog is first created; later calls with
     * another colour reuse the existing dialog unchanged. The dialog is not cancelable, so it
     * stays up until dismissWaitingDialog is called.
     */
    protected void showWaitingDialog(int bgColor) {
        if (waitingProgressDialog == null) {
            waitingProgressDialog = new CustomProgressDialog(this, bgColor);
            waitingProgressDialog.setCancelable(false);
        }
        waitingProgressDialog.show();
    }

    protected void showWaitingDialog() {
        showWaitingDialog(0);
    }

    protected void dismissWaitingDialog() {
        // Does nothing when the dialog was never created or is already hidden, so it can be called
        // on any completion or error path.
        if (waitingProgressDialog != null && waitingProgressDialog.isShowing()) {
            waitingProgressDialog.dismiss();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after super.setContentView so the view tree exists; the title views are
        // looked up next so that setTitle, called last, can use them.
        ButterKnife.bind(this);
        tvLeft = (ImageView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        findViewById(R.id.title_bar);
        findViewById(R.id.title_bar_placeholder);
        setTitle();
    }

    public void changeFragment(Fragment frag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Replaces whatever sits in fl_container. commitAllowingStateLoss lets the swap go through
        // even after state has been saved, but then it may not survive a restore.
        fragmentManager.beginTransaction().replace(R.id.fl_container, frag).commitAllowingStateLoss();
    }

    public void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Only the fragment currently in fl_container is considered; when there is none, nothing
        // is committed.
        Fragment fragment = fm.findFragmentById(R.id.fl_container);
        if (fragment != null)
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public boolean hasFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fl_container);
        return fragment != null;
    }

    public abstract void setTitle();

    public boolean isAllUploaded(List<StatefulPhotoModel> datas) {
        boolean allUploaded = true;
        for (StatefulPhotoModel statefulPhotoModel : datas) {
            // Any model whose state is not 1 makes the result false; an empty list returns true.
            if (statefulPhotoModel.getUploadState() != 1) {
                allUploaded = false;
                break;
            }
        }
        return allUploaded;
    }

    public boolean isUploadFinish(List<StatefulPhotoModel> datas) {
        boolean finished = true;
        for (StatefulPhotoModel statefulPhotoModel : datas) {
            // Unlike isAllUploaded, only states 3 and 0 count as unfinished, so a list holding
            // other states still reports finished; an empty list returns true.
            if (statefulPhotoModel.getUploadState() == 3
                    || statefulPhotoModel.getUploadState() == 0) {
                finished = false;
                break;
            }
        }
        return finished;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    public String readPreference(String key) {
        String value = null;
        SharedPreferences sharedPreferences = getSharedPreferences(DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        value = sharedPreferences.getString(key, "");
        return value;
    }

    public String readPreference(String key, String defaultValue) {
        String value = null;
        SharedPreferences sharedPreferences = getSharedPreferences(DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
        value = sharedPreferences.getString(key, defaultValue);
        return value;
    }

    public void writePreference(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    public void deletePreference(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of running the superclass Back handling, which
        // would first pop any fragment back stack.
        this.finish();
    }
}
