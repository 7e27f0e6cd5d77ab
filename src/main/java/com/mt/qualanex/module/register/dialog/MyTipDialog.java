/*
 * Full-screen tip dialog with a message and either one confirm button or a left/right pair, drawn
 * over a translucent black window. Callers configure it before it is shown, through setMsg and the
 * button setters, which build a DialogParams lazily, or through setDialogParams. onViewCreated
 * applies that object once: it picks the button mode, then sets the text and listeners. Calling
 * setters after the view is created changes only the stored params, not what is on screen.
 */
package com.mt.qualanex.module.register.dialog;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;

public class MyTipDialog extends BaseDialogFragment {
    @Bind(R.id.tv_msg)
    TextView tv_msg;
    @Bind(R.id.tv_left_btn)
    TextView tv_left_btn;
    @Bind(R.id.tv_right_btn)
    TextView tv_right_btn;
    @Bind(R.id.rl_btn)
    RelativeLayout rl_btn;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Null until a setter or setDialogParams runs. If it is still null in onViewCreated, the views
     * keep the layout's own text and get no listeners.
     */
    private DialogParams params;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.register_dialog_cert_tip, container, false);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    /**
     * The dialog params are not written to outState, so a dialog the system recreates starts with
     * params set to null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog and its window exist by this point because onCreateView has already run; the
        // window is made full screen with an ARGB backdrop whose alpha of cc is about 80%.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (params != null) {
            // Confirm mode shows only tv_confirm, for example after setConfirmButton(l) is called
            // with no other button setter. Otherwise the left/right row is shown and tv_confirm is
            // hidden.
            if (params.getConfirmButtonListener() != null) {
                rl_btn.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
            } else {
                rl_btn.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
            }

            // These assignments run in both modes, so a hidden button may still get a null label
            // or listener without causing any problem.
            tv_msg.setText(params.getMsg());
            tv_left_btn.setText(params.getLeftBtnName());
            tv_left_btn.setOnClickListener(params.getLeftBtnListener());
            tv_right_btn.setText(params.getRightBtnName());
            tv_right_btn.setOnClickListener(params.getRightBtnListener());
            tv_confirm.setOnClickListener(params.getConfirmButtonListener());
        }
    }

    public void setMsg(String msg) {
        if (params == null) {
            params = new DialogParams();
        }
        params.setMsg(msg);
    }

    public void setRightButton(String name, View.OnClickListener listener) {
        if (params == null) {
            params = new DialogParams();
        }
        params.setRightBtnName(name);
        params.setRightBtnListener(listener);
    }

    /**
     * The name and listener are stored together; passing a null listener leaves the left button
     * with no click handling once bound.
     */
    public void setLeftButton(String name, View.OnClickListener listener) {
        if (params == null) {
            params = new DialogParams();
        }
        params.setLeftBtnName(name);
        params.setLeftBtnListener(listener);

    }

    /**
     * Setting any listener here switches the dialog to confirm mode, even if left/right buttons
     * were configured.
     */
    public void setConfirmButton(View.OnClickListener listener) {
        if (params == null) {
            params = new DialogParams();
        }
        params.setConfirmButtonListener(listener);

    }

    /**
     * Replaces everything the earlier set* calls stored. Passing null makes onViewCreated skip all
     * configuration.
     */
    public void setDialogParams(DialogParams dialogParams) {
        this.params = dialogParams;
    }

}
