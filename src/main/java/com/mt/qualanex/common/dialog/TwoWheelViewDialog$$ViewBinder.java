/*
 * Binds the dialog's two wheel pickers and its cancel and confirm labels to the target's fields by
 * view id. Each view is required, and a missing one fails with the quoted field description.
 * Clicks on both labels go to the single onViewClick, which tells them apart by id. Unbinding
 * clears the four fields so the views are no longer referenced.
 */
package com.mt.qualanex.common.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class TwoWheelViewDialog$$ViewBinder<T extends TwoWheelViewDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheelView1, "field 'wheelView1'");
    target.wheelView1 = finder.castView(view, R.id.wheelView1, "field 'wheelView1'");
    view = finder.findRequiredView(source, R.id.wheelView2, "field 'wheelView2'");
    target.wheelView2 = finder.castView(view, R.id.wheelView2, "field 'wheelView2'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    // The debouncing listener ignores a second click that arrives before the main thread has
    // handled the first, which limits double taps on cancel and confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClick'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.wheelView1 = null;
    target.wheelView2 = null;
    target.tv_cancel = null;
    target.tv_confirm = null;
  }
}
