/*
 * Finds the two button views and the tip text view in a TipDialog's layout, stores them in the
 * dialog's fields, and sends clicks on both buttons to its onViewClick; unbind clears those three
 * fields again.
 */
package com.mt.qualanex.module.square.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class TipDialog$$ViewBinder<T extends com.mt.qualanex.module.square.dialog.TipDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field and method, and findRequiredView quotes it in the error
    // it raises when this id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'onViewClick'");
    target.tv_right_btn = finder.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'");
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so one tap cannot run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left_btn, "field 'tv_left_btn' and method 'onViewClick'");
    target.tv_left_btn = finder.castView(view, R.id.tv_left_btn, "field 'tv_left_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
  }

  @Override
  public void unbind(T target) {
    target.tv_right_btn = null;
    target.tv_left_btn = null;
    target.tv_tip = null;
  }
}
