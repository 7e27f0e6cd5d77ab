/*
 * Shows a dialog with no title bar and a transparent background, holding a tip text and two
 * buttons whose texts come from a constructor or, after recreation, from the saved state.
 * onViewCreated binds the views and writes the texts, and onSaveInstanceState stores those texts
 * under the same keys that onViewCreated reads back. onViewClick runs any callbacks set for the
 * tapped button and then dismisses the dialog. The right button acts as confirm and the left
 * button as cancel.
 */
package com.mt.qualanex.module.square.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;

/**
 * 自定义提示对话框
 */
public class TipDialog extends BaseDialogFragment {

    public static final String TIP = "tip";
    /**
     * Texts for tv_tip and for the right and left buttons; a null or empty button text leaves the
     * label from the layout in place.
     */
    private String title;
    private String okString;
    private String cancelString;
    /**
     * 确定按钮回调
     */
    private TipDialogCallBack tipDialogCallBack;
    /**
     * 确定、取消按钮回调
     */
    private TipDialogBtnCallBack tipDialogBtnCallBack;
    @Bind(R.id.tv_right_btn)
    TextView tv_right_btn;

    @Bind(R.id.tv_left_btn)
    TextView tv_left_btn;

    @Bind(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Used by the system when it recreates the fragment; the texts are restored from the saved
     * state, while the callbacks are held only in fields and are not restored.
     */
    public TipDialog() {
    }

    public TipDialog(String title) {
        this.title = title;
    }

    public TipDialog(String title, TipDialogCallBack tipDialogCallBack) {
        this.title = title;
        this.tipDialogCallBack = tipDialogCallBack;
    }

    //确定按钮-文字
    public TipDialog(String title, String okString, TipDialogCallBack tipDialogCallBack) {
        this.title = title;
        this.okString = okString;
        this.tipDialogCallBack = tipDialogCallBack;
    }

    //确定按钮-文字,取消按钮-文字
    public TipDialog(String title, String okString, String cancelString) {
        this.title = title;
        this.okString = okString;
        this.cancelString = cancelString;
    }

    //确定按钮-文字,取消按钮-文字
    public TipDialog(String title, String okString, String cancelString, TipDialogBtnCallBack tipDialogBtnCallBack) {
        this.title = title;
        this.okString = okString;
        this.cancelString = cancelString;
        this.tipDialogBtnCallBack = tipDialogBtnCallBack;
    }

    /**
     * Window features must be requested before content is added, so the title bar is removed here,
     * before the returned view is put into the dialog.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //返回去掉Title的Dialog
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //背景设置透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        View contentView = inflater.inflate(R.layout.dialog_custom_tip, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Values saved by onSaveInstanceState replace the constructor ones, which are all null
        // after recreation through the default constructor.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("tip_title");
            okString = savedInstanceState.getString("tip_ok");
            cancelString = savedInstanceState.getString("tip_cancel");
        }
        tv_tip.setText(title);

        if (!TextUtils.isEmpty(okString))
            tv_right_btn.setText(okString);

        if (!TextUtils.isEmpty(cancelString))
            tv_left_btn.setText(cancelString);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewCreated, or the texts come back null after
        // recreation.
        outState.putString("tip_title", title);
        outState.putString("tip_ok", okString);
        outState.putString("tip_cancel", cancelString);
    }

    @OnClick({R.id.tv_right_btn, R.id.tv_left_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_btn:
                // If both callbacks are set, both are told, the two-button one first.
                if (tipDialogBtnCallBack != null)
                    tipDialogBtnCallBack.conform();

                if (tipDialogCallBack != null)
                    tipDialogCallBack.conform();

                dismiss();
                break;
            case R.id.tv_left_btn:
                // TipDialogCallBack has no cancel method, so a dialog holding only that callback
                // just closes here.
                if (tipDialogBtnCallBack != null)
                    tipDialogBtnCallBack.cancel();

                dismiss();
                break;
        }
    }

    public interface TipDialogCallBack {
        void conform();
    }

    public interface TipDialogBtnCallBack {
        void conform();

        void cancel();
    }

    /**
     * Lets the two-button callback be attached after construction, such as on a dialog built with
     * the constructor that takes no arguments.
     */
    public void setTipDialogBtnCallBack(TipDialogBtnCallBack tipDialogBtnCallBack) {
        this.tipDialogBtnCallBack = tipDialogBtnCallBack;
    }
}
