/*
 * Base for Mosby MVP fragments that adds a lazily created waiting dialog, child-fragment helpers
 * for fl_container, title bar view lookup and string preferences in DEFAULT_PREFERENCE. Unlike the
 * other bases, every preference method checks getActivity() first, so it can be called while the
 * fragment is detached.
 */
package com.mt.qualanex.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.qualanex.R;
import com.mt.qualanex.widget.CustomProgressDialog;

public abstract class BaseMVPFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    private CustomProgressDialog waitingProgressDialog;

    protected static final String DEFAULT_PREFERENCE = "default_preference";

    /**
     * Set in onViewCreated, and null if the layout lacks R.id.title_bar or
     * R.id.title_bar_placeholder.
     */
    protected View titleBarLayout;
    protected View titleBarPlaceholder;

    protected void showWaitingDialog() {
        if (waitingProgressDialog == null) {
            waitingProgressDialog = new CustomProgressDialog(getActivity());
            waitingProgressDialog.setCancelable(false);
        }
        waitingProgressDialog.show();
    }

    protected void dismissWaitingDialog() {
        if (waitingProgressDialog != null && waitingProgressDialog.isShowing()) {
            waitingProgressDialog.dismiss();
        }
    }

    public void changeFragment(Fragment frag) {
        final FragmentManager fragmentManager = getChildFragmentManager();
        // Uses the child fragment manager, so fl_container must be in this fragment's layout.
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.frag_up, R.anim.frag_down)
                .replace(R.id.fl_container, frag).commitAllowingStateLoss();
    }

    public void removeFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentById(R.id.fl_container);
        if (f != null)
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
    }

    public boolean hasFragment() {
        Fragment f = getChildFragmentManager().findFragmentById(R.id.fl_container);
        return f != null;
    }

    /**
     * 读取SharedPreferences中的值
     *
     * @param key
     * @return
     */
    public String readPreference(String key) {
        String value = "";
        // While the fragment is detached this returns an empty string instead of reading.
        if (getActivity() != null) {
            SharedPreferences sp = getActivity().getSharedPreferences(DEFAULT_PREFERENCE, getActivity().MODE_PRIVATE);
            value = sp.getString(key, "");
        }
        return value;
    }

    /**
     * 读取SharedPreferences中的值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String readPreference(String key, String defaultValue) {
        // When detached this returns an empty string, not defaultValue.
        String value = "";
        if (getActivity() != null) {
            SharedPreferences sp = getActivity().getSharedPreferences(DEFAULT_PREFERENCE, getActivity().MODE_PRIVATE);
            value = sp.getString(key, defaultValue);
        }
        return value;
    }

    /**
     * 写入SharedPreferences
     *
     * @param key
     * @param value
     */
    public void writePreference(String key, String value) {
        // While the fragment is detached the write is dropped with no error.
        if (getActivity() != null) {
            SharedPreferences sp = getActivity().getSharedPreferences(DEFAULT_PREFERENCE, getActivity().MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first so Mosby's own view setup finishes before the title bar lookups.
        super.onViewCreated(view, savedInstanceState);
        titleBarLayout = view.findViewById(R.id.title_bar);
        titleBarPlaceholder = view.findViewById(R.id.title_bar_placeholder);
    }
}
