/*
 * Binds the reason group and its seven radio buttons into CloseAccountActivity's fields, and sends
 * clicks on the left and right title views to its onViewClick. bind looks up each id under source
 * in a fixed order and casts it to the field's type. unbind clears the eight view fields and
 * leaves the click listeners attached.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class CloseAccountActivity$$ViewBinder<T extends CloseAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is missing under source, and the cast fails if the view is not
    // the declared type. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.rg_reason, "field 'rg_reason'");
    target.rg_reason = (RadioGroup) finder.castView(view, R.id.rg_reason, "field 'rg_reason'");
    // The activity reads these seven buttons' label text as the reason, so each one must exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.rb_reason_1, "field 'rb_reason_1'");
    target.rb_reason_1 = (RadioButton) finder.castView(view, R.id.rb_reason_1, "field 'rb_reason_1'");
    view = finder.findRequiredView(source, R.id.rb_reason_2, "field 'rb_reason_2'");
    target.rb_reason_2 = (RadioButton) finder.castView(view, R.id.rb_reason_2, "field 'rb_reason_2'");
    view = finder.findRequiredView(source, R.id.rb_reason_3, "field 'rb_reason_3'");
    target.rb_reason_3 = (RadioButton) finder.castView(view, R.id.rb_reason_3, "field 'rb_reason_3'");
    view = finder.findRequiredView(source, R.id.rb_reason_4, "field 'rb_reason_4'");
    target.rb_reason_4 = (RadioButton) finder.castView(view, R.id.rb_reason_4, "field 'rb_reason_4'");
    view = finder.findRequiredView(source, R.id.rb_reason_5, "field 'rb_reason_5'");
    target.rb_reason_5 = (RadioButton) finder.castView(view, R.id.rb_reason_5, "field 'rb_reason_5'");
    view = finder.findRequiredView(source, R.id.rb_reason_6, "field 'rb_reason_6'");
    target.rb_reason_6 = (RadioButton) finder.castView(view, R.id.rb_reason_6, "field 'rb_reason_6'");
    view = finder.findRequiredView(source, R.id.rb_reason_7, "field 'rb_reason_7'");
    target.rb_reason_7 = (RadioButton) finder.castView(view, R.id.rb_reason_7, "field 'rb_reason_7'");
    // Both title views share one debounced handler, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared, and the listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.rg_reason = null;
    target.rb_reason_1 = null;
    target.rb_reason_2 = null;
    target.rb_reason_3 = null;
    target.rb_reason_4 = null;
    target.rb_reason_5 = null;
    target.rb_reason_6 = null;
    target.rb_reason_7 = null;
  }
}
