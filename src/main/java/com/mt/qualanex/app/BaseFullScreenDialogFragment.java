/*
 * DialogFragment base that fills the screen on a transparent window, with the same waiting-dialog
 * and error-toast helpers as the other bases.
 */
package com.mt.qualanex.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.mt.qualanex.utils.ToastUtil;
import com.mt.qualanex.widget.CustomProgressDialog;

public class BaseFullScreenDialogFragment extends DialogFragment {

    private CustomProgressDialog waitingProgressDialog;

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
        ToastUtil.showToast(MYApplication.getInstance(), msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a no-title theme in STYLE_NORMAL before the dialog is built, which is why this
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDialog() is non-null here only when the fragment is shown as a dialog; when it is
        // embedded as a plain fragment this line throws.
        Window window = getDialog().getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // ARGB 00000000 is fully transparent, so only the fragment's own content is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // super is called after the window has been configured.
        super.onActivityCreated(savedInstanceState);
    }
}
