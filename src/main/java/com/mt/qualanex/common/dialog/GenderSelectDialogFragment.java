/*
 * A bottom-anchored, full-width dialog with two gender options and a cancel button. Clicking a
 * gender posts a WheelViewEvent on the default EventBus, and then the dialog closes. The event's
 * group and type come from the fragment arguments, and each key falls back to its own default when
 * absent.
 */
package com.mt.qualanex.common.dialog;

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

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.common.event.WheelViewEvent;

import de.greenrobot.event.EventBus;

/**
 * Bottom dialog to choose "男" or "女". The choice is posted as a WheelViewEvent (value1 = the
 * gender text, value2 = ""), like the wheel pickers, with the group and type from the arguments.
 * Without arguments it answers the base-profile screen: group 4, type R.id.rl_gender.
 */
public class GenderSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String ARGS_TYPE = "args_type";
    public static final String ARGS_GROUP = "args_group";

    public static final int GROUP_BASE_PROFILE_AUTH = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Must be requested before the dialog gets its content view, which DialogFragment sets
        // only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means the inflated layout's own background is drawn
        // without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return inflater.inflate(R.layout.dialog_gender_select, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog has been shown, so this size applies to the live window: full
        // screen width, and height fitted to the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_gender_man).setOnClickListener(this);
        view.findViewById(R.id.tv_gender_woman).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel, or any other id, matches no case here and only reaches the dismiss below,
        // posting nothing.
        switch (v.getId()) {
            case R.id.tv_gender_man:
                postGender("男");
                break;
            case R.id.tv_gender_woman:
                postGender("女");
                break;
        }
        // Every click ends the dialog, after any event has been posted.
        dismiss();
    }

    private void postGender(String gender) {
        int group = GROUP_BASE_PROFILE_AUTH;
        int type = R.id.rl_gender;
        Bundle args = getArguments();
        if (args != null) {
            // getInt's second argument is the fallback, so a bundle that holds only one of the
            // keys keeps the default for the other.
            group = args.getInt(ARGS_GROUP, group);
            type = args.getInt(ARGS_TYPE, type);
        }
        // Goes to every subscriber registered for WheelViewEvent on the default bus. The second
        // value is empty because a single choice has no second part.
        EventBus.getDefault().post(new WheelViewEvent(group, type, gender, ""));
    }
}
