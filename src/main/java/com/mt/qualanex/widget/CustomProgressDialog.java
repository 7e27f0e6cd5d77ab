/*
 * Shows a centred full-screen loading dialog with a spinner drawn from the loading_icon drawable
 * over a coloured backdrop, plus an upload-percent label that setUploadPercent reveals and fills;
 * the dialog dismisses itself whenever its window loses focus.
 */
package com.mt.qualanex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualanex.R;

public class CustomProgressDialog extends Dialog {

    /**
     * bgColor is an ARGB colour int painted on the ll_pb view behind the spinner; the theme is the
     * full-screen dialog style.
     */
    public CustomProgressDialog(Context context, int bgColor) {
        this(context, R.style.Dialog_Fullscreen, bgColor);
    }

    public CustomProgressDialog(Context context) {
        // Passes 0 as the colour, which as an ARGB int is fully transparent, so no backdrop colour
        // shows.
        this(context, R.style.Dialog_Fullscreen, 0);
    }

    public CustomProgressDialog(Context context, int theme, int bgColor) {
        super(context, theme);
        setContentView(R.layout.view_loading);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.loadingView);
        mProgressBar.setVisibility(View.VISIBLE);
        Drawable mAnimationDrawable = getContext().getResources().getDrawable(R.drawable.loading_icon);
        // Sets the drawable's bounds to its intrinsic size before the progress bar takes it as its
        // indeterminate drawable.
        mAnimationDrawable.setBounds(0, 0, mAnimationDrawable.getIntrinsicWidth(), mAnimationDrawable.getIntrinsicHeight());
        mProgressBar.setIndeterminateDrawable(mAnimationDrawable);
        tv_upload_percent = (TextView) findViewById(R.id.tv_upload_percent);

        View ll_pb = findViewById(R.id.ll_pb);
        ll_pb.setBackgroundColor(bgColor);
    }

    private TextView tv_upload_percent;

    public void setUploadPercent(String percent){
        tv_upload_percent.setVisibility(View.VISIBLE);
        // Formats the upload_percent string resource with percent as its argument, e.g. "45".
        tv_upload_percent.setText(getContext().getString(R.string.upload_percent, percent));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of focus, for instance when another window comes to the front, closes the
        // dialog.
        if (!hasFocus) {
            dismiss();
        }
    }
}
