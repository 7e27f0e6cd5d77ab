/*
 * Connects the pay fragment's list and pay button to its fields and routes clicks on the pay
 * button and the agreement link to onViewClick. Both click listeners are debounced, so a second
 * click that arrives before the listener re-enables itself is dropped.
 */
package com.mt.qualanex.module.hunt.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class PrivateServicePayFragment$$ViewBinder<T extends com.mt.qualanex.module.hunt.view.PrivateServicePayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    // One view carries both a field and a click handler, so the description names both for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.tv_start_pay, "field 'tv_start_pay' and method 'onViewClick'");
    target.tv_start_pay = finder.castView(view, R.id.tv_start_pay, "field 'tv_start_pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The agreement view gets only a click handler and no field.
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.lv = null;
    target.tv_start_pay = null;
  }
}
