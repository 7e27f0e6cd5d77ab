/*
 * Full-screen dialog fragment that shows one message over a dimmed background. It closes on a tap
 * or, by default, after three seconds. The text and the auto-close flag come from the fragment
 * arguments and are read in onViewCreated, after the window has been styled.
 */
package com.mt.qualanex.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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

public class MessageDialog extends BaseDialogFragment {
    /**
     * Passing this value under ARGS_KEY_AUTO_CLOSE keeps the dialog open until it is tapped; any
     * other value, including the default of 0 when the key is absent, allows auto-close.
     */
    public static final int DO_NOT_AUTO_CLOSE = 1;
    public static final String ARGS_KEY_MESSAGE = "args_key_message";
    public static final String ARGS_KEY_AUTO_CLOSE = "args_key_auto_close";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Centres the window, stretches it to fill the screen and gives it a dark translucent
        // background before the base class runs.
        Window window = getDialog().getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_success, container, false);
        return contentView;
    }

    LinearLayout ll_container;
    TextView tv_msg;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the dialog is shown, because both values are read from this
        // Bundle.
        Bundle arguments = getArguments();
        // The text is read from ARGS_KEY_MESSAGE, or from "msg" when that key is absent.
        String msg = arguments.getString(ARGS_KEY_MESSAGE, arguments.getString("msg"));
        int autoClose = 0;
        // If reading fails, the catch only prints the error and leaves autoClose at 0, so the
        // dialog still closes itself.
        try {
            autoClose = arguments.getInt(ARGS_KEY_AUTO_CLOSE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        // A tap anywhere on the container closes the dialog at once.
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (autoClose != DO_NOT_AUTO_CLOSE) {
            // The Handler is bound to the thread that runs onViewCreated. After 3000 ms it
            // dismisses only if the fragment is still visible, so a dialog already closed by a tap
            // is left alone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isVisible()) {
                            dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }
}
