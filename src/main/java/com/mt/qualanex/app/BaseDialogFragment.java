/*
 * DialogFragment base with a lazily created waiting dialog, an error toast, string preferences in
 * DEFAULT_PREFERENCE and a show() that does not throw. The preference methods call getActivity(),
 * so they must only be used while the fragment is attached.
 */
package com.mt.qualanex.app;

import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.mt.qualanex.utils.ToastUtil;
import com.mt.qualanex.widget.CustomProgressDialog;

public class BaseDialogFragment extends DialogFragment {

    private CustomProgressDialog waitingProgressDialog;

    protected static final String DEFAULT_PREFERENCE = "default_preference";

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

    public void showError(String msg) {
        dismissWaitingDialog();
        // The toast uses the object returned by MYApplication.getInstance() rather than the
        // hosting activity.
        ToastUtil.showToast(MYApplication.getInstance(), msg);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from super.show, such as one raised after the host's state is saved, is
        // printed and the dialog is simply not shown.
        try{
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 读取SharedPreferences中的值
     *
     * @param key
     * @return
     */
    public String readPreference(String key) {
        // Throws a NullPointerException if the fragment is detached, because getActivity() is null
        // then.
        SharedPreferences sp = getActivity().getSharedPreferences(DEFAULT_PREFERENCE, getActivity().MODE_PRIVATE);
        String value = sp.getString(key, "");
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
        SharedPreferences sp = getActivity().getSharedPreferences(DEFAULT_PREFERENCE, getActivity().MODE_PRIVATE);
        // Returns defaultValue when the key is missing.
        String value = sp.getString(key, defaultValue);
        return value;
    }

    /**
     * 写入SharedPreferences
     *
     * @param key
     * @param value
     */
    public void writePreference(String key, String value) {
        SharedPreferences sp = getActivity().getSharedPreferences(DEFAULT_PREFERENCE, getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
