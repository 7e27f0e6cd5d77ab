/*
 * ButterKnife binder for MyTipDialog. It finds the message text, left and right buttons, button
 * row and confirm button by id in the given source and assigns them to the dialog's
 * package-private fields. findRequiredView fails if the register_dialog_cert_tip layout lacks any
 * of these five ids. unbind nulls all five so the dialog stops holding its views.
 */
package com.mt.qualanex.module.register.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualanex.R;

public class MyTipDialog$$ViewBinder<T extends MyTipDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.tv_msg, "field 'tv_msg'");
    view = finder.findRequiredView(source, R.id.tv_left_btn, "field 'tv_left_btn'");
    target.tv_left_btn = finder.castView(view, R.id.tv_left_btn, "field 'tv_left_btn'");
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn'");
    target.tv_right_btn = finder.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'");
    view = finder.findRequiredView(source, R.id.rl_btn, "field 'rl_btn'");
    target.rl_btn = finder.castView(view, R.id.rl_btn, "field 'rl_btn'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
  }

  @Override public void unbind(T target) {
    target.tv_msg = null;
    target.tv_left_btn = null;
    target.tv_right_btn = null;
    target.rl_btn = null;
    target.tv_confirm = null;
  }
}
