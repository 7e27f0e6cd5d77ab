/*
 * Wires the received-gift screen to its layout. It looks up the list, the empty-state container
 * and the empty-state text by id, and stores them in the activity's fields. It also routes clicks
 * on the left title view to onViewClick. bind must run before those fields are used, and unbind
 * clears them.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class ReceivedGiftActivity$$ViewBinder<T extends ReceivedGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    // Repeated taps in quick succession are debounced before reaching onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener is not detached here; only the view references are dropped.
    target.lv = null;
    target.emptyView = null;
    target.tv_empty = null;
  }
}
