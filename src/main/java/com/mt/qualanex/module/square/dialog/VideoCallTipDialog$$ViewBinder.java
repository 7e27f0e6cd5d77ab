/*
 * Looks up the two buttons, the tip text view and the owner head image in a VideoCallTipDialog's
 * layout, stores them in the dialog's fields, and sends clicks on both buttons to its onViewClick;
 * unbind sets all four fields back to null.
 */
package com.mt.qualanex.module.square.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class VideoCallTipDialog$$ViewBinder<T extends com.mt.qualanex.module.square.dialog.VideoCallTipDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that quotes this description when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'onViewClick'");
    target.tv_right_btn = finder.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'");
    // The debouncing listener ignores a second click that arrives while an earlier one is still
    // pending, so one tap cannot run onViewClick twice.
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
    view = finder.findRequiredView(source, R.id.iv_owner_head, "field 'iv_owner_head'");
    target.iv_owner_head = finder.castView(view, R.id.iv_owner_head, "field 'iv_owner_head'");
  }

  @Override
  public void unbind(T target) {
    target.tv_right_btn = null;
    target.tv_left_btn = null;
    target.tv_tip = null;
    target.iv_owner_head = null;
  }
}
