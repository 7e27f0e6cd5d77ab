/*
 * ButterKnife binder for BaseProfileAuthDialog. It finds the left button, right button and button
 * row by id in the given source and assigns them to the dialog's package-private fields.
 * findRequiredView fails if the layout lacks any of these ids, and unbind clears the three fields
 * again.
 */
package com.mt.qualanex.module.register.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualanex.R;

public class BaseProfileAuthDialog$$ViewBinder<T extends BaseProfileAuthDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left_btn, "field 'tv_left_btn'");
    target.tv_left_btn = finder.castView(view, R.id.tv_left_btn, "field 'tv_left_btn'");
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn'");
    target.tv_right_btn = finder.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'");
    view = finder.findRequiredView(source, R.id.rl_btn, "field 'rl_btn'");
    target.rl_btn = finder.castView(view, R.id.rl_btn, "field 'rl_btn'");
  }

  @Override public void unbind(T target) {
    target.tv_left_btn = null;
    target.tv_right_btn = null;
    target.rl_btn = null;
  }
}
