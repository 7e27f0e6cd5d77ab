/*
 * Full-screen message overlay that shows one string on a translucent black backdrop and closes
 * when the content area is tapped. The optional CancelLisenter runs once whichever way the dialog
 * closes: through the tap handler, or through onCancel for a back press. Only the message is saved
 * in the bundle and restored in onCreate.
 */
package com.mt.qualanex.module.square.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;

public class MsgDialog extends BaseDialogFragment {
    private String msg;
    private TextView tv_msg;
    private LinearLayout ll_container;
    private CancelLisenter mCancelLisenter;

    public MsgDialog() {
    }

    public MsgDialog(String msg, CancelLisenter mCancelLisenter) {
        this.msg = msg;
        this.mCancelLisenter = mCancelLisenter;
    }

    public MsgDialog(String msg) {
        this.msg = msg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is built, so the no-title theme applies to it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        if (savedInstanceState != null) {
            msg = savedInstanceState.getString("msg");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("msg", msg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Centres the window, stretches it over the whole screen and gives it a translucent black
        // background before calling super.
        Window window = getDialog().getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_success, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        tv_msg.setText(msg);
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCancelLisenter!=null){
                    mCancelLisenter.cancel();
                }
                // dismiss does not trigger onCancel, so the listener is not run twice on this
                // path.
                MsgDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(mCancelLisenter!=null){
            mCancelLisenter.cancel();
        }
        super.onCancel(dialog);
    }

    /**
     * An alternative to the two-argument constructor; the listener is not saved, so a recreated
     * dialog needs it set again.
     */
    public void setCancelLisenter(CancelLisenter mCancelLisenter){
        this.mCancelLisenter = mCancelLisenter;
    }
    public interface CancelLisenter{
        void cancel();
    }
}
