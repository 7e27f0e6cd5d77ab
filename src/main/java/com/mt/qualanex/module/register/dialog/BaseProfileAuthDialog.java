/*
 * Full-screen dialog that inflates dialog_baseprofileauth over a translucent black window, with a
 * left and a right button. Callers configure it before it is shown, either with the set* methods
 * or with a whole DialogParams. When the view is created, onViewCreated reads those params to
 * choose whether the button row is shown and to attach the button listeners. Changes made after
 * the view exists have no effect on the screen.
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

public class BaseProfileAuthDialog extends BaseDialogFragment {
	@Bind(R.id.tv_left_btn)
	TextView tv_left_btn;
	@Bind(R.id.tv_right_btn)
	TextView tv_right_btn;
	@Bind(R.id.rl_btn)
	RelativeLayout rl_btn;

	/**
	 * Created lazily by the first set* call. If it is still null when the view is created, the
	 * buttons get no listeners.
	 */
	private DialogParams params;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.dialog_baseprofileauth, container, false);
		return contentView;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A no-title theme with STYLE_NORMAL lets the window below fill the whole screen.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after onCreateView, so getDialog() and its window already exist; the layout is
		// stretched to the full screen.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// The colour string is ARGB; an alpha of cc (204 of 255) makes the backdrop about 80%
		// opaque black.
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		if (params != null) {
			// Having a confirm listener hides the whole left/right row, because this layout is
			// bound with no separate confirm view.
			if (params.getConfirmButtonListener() != null) {
				rl_btn.setVisibility(View.GONE);
			} else {
				rl_btn.setVisibility(View.VISIBLE);
			}

			tv_left_btn.setOnClickListener(params.getLeftBtnListener());
			tv_right_btn.setOnClickListener(params.getRightBtnListener());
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

	public void setLeftButton(String name, View.OnClickListener listener) {
		if (params == null) {
			params = new DialogParams();
		}
		params.setLeftBtnName(name);
		params.setLeftBtnListener(listener);
	}

	public void setConfirmButton(View.OnClickListener listener) {
		if (params == null) {
			params = new DialogParams();
		}
		params.setConfirmButtonListener(listener);
	}

	/**
	 * Replaces any params built by earlier set* calls; set* calls made after this one change the
	 * object passed in.
	 */
	public void setDialogParams(DialogParams dialogParams) {
		this.params = dialogParams;
	}

}
