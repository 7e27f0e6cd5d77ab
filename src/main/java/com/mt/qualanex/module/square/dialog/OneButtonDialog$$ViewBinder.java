/*
 * Binds OneButtonDialog's button and tip text by id into its fields and routes button clicks to
 * onViewClick; unbind clears both fields. A layout missing either id makes bind fail instead of
 * leaving a null field.
 */
package com.mt.qualanex.module.square.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class OneButtonDialog$$ViewBinder<T extends OneButtonDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'onViewClick'");
    target.tv_right_btn = finder.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'");
    // Debounced, so rapid repeat taps reach onViewClick and the dialog's callback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
  }

  @Override public void unbind(T target) {
    target.tv_right_btn = null;
    target.tv_tip = null;
  }
}
