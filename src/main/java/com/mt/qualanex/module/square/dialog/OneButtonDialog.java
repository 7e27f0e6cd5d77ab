/*
 * Message dialog with a single confirm button. The text and an optional button label come from the
 * constructor, are saved in the bundle under "tip" and "okString", and are applied after binding.
 * Pressing the button calls the TipDialogCallBack if one is set, then dismisses.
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
 * 提示对话框，有显示的文本以及一个按钮
 */
public class OneButtonDialog extends BaseDialogFragment {
    /**
     * Bundle key for the message text; the button label uses the literal key "okString".
     */
    public static final String TIP = "tip";
    @Bind(R.id.tv_right_btn)
    TextView tv_right_btn;
    private String title;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    private TipDialogCallBack tipDialogCallBack;
    /**
     * When null or empty, the button keeps the label from the layout.
     */
    private String okString;//确定按钮

    public OneButtonDialog() {
    }

    public OneButtonDialog(String title) {
        this.title = title;
    }

    public OneButtonDialog(String title, TipDialogCallBack tipDialogCallBack) {
        this.title = title;
        this.tipDialogCallBack = tipDialogCallBack;
    }

    public OneButtonDialog(String title, String okString, TipDialogCallBack tipDialogCallBack) {
        this.title = title;
        this.okString = okString;
        this.tipDialogCallBack = tipDialogCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title has to be removed before the dialog's content is set; the transparent
        // background leaves only the layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.dialog_custom_tip_one_button, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Restoring happens after binding and before the views are filled, so a recreated dialog
        // shows the saved text and label.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TIP);
            okString = savedInstanceState.getString("okString");
        }
        tv_tip.setText(title);
        if (!TextUtils.isEmpty(okString)) {
            tv_right_btn.setText(okString);
        }
    }

    @OnClick(R.id.tv_right_btn)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_btn:
                // The callback runs before dismiss; without one, the button just closes the
                // dialog.
                if(tipDialogCallBack != null){
                    tipDialogCallBack.conform();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TIP, title);
        outState.putString("okString", okString);
    }

    public interface TipDialogCallBack{
        void conform();
    }

    /**
     * Not kept in the bundle, so a recreated dialog has no callback until this is called again.
     */
    public void setTipDialogCallBack(TipDialogCallBack tipDialogCallBack) {
        this.tipDialogCallBack = tipDialogCallBack;
    }
}
