/*
 * Mutable bag of the text and click listeners that a caller sets on MyTipDialog or
 * BaseProfileAuthDialog before showing it. Each dialog reads it once in onViewCreated. Whether
 * confirmBtnListener is null chooses between the single confirm button and the left/right pair.
 */
package com.mt.qualanex.module.register.dialog;

import android.view.View;

public class DialogParams {
    private String msg;
    private String leftBtnName;
    private String rightBtnName;
    private View.OnClickListener leftBtnListener;
    private View.OnClickListener rightBtnListener;
    /**
     * A non-null value switches the dialogs to confirm mode, which hides the left/right button
     * row.
     */
    private View.OnClickListener confirmBtnListener;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public View.OnClickListener getLeftBtnListener() {
        return leftBtnListener;
    }

    public void setLeftBtnListener(View.OnClickListener leftBtnListener) {
        this.leftBtnListener = leftBtnListener;
    }

    public View.OnClickListener getRightBtnListener() {
        return rightBtnListener;
    }

    public void setRightBtnListener(View.OnClickListener rightBtnListener) {
        this.rightBtnListener = rightBtnListener;
    }

    public String getLeftBtnName() {
        return leftBtnName;
    }

    public void setLeftBtnName(String leftBtnName) {
        this.leftBtnName = leftBtnName;
    }

    public String getRightBtnName() {
        return rightBtnName;
    }

    public void setRightBtnName(String rightBtnName) {
        this.rightBtnName = rightBtnName;
    }

    public void setConfirmButtonListener(View.OnClickListener listener) {
        this.confirmBtnListener = listener;
    }

    public View.OnClickListener getConfirmButtonListener() {
        return this.confirmBtnListener;
    }
}
