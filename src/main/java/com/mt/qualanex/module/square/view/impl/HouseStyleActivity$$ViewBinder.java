/*
 * Binds the house style screen: bind stores the required title_bar and gv_photos views in the
 * target and sends clicks on tv_left and tv_right to onViewClick, and unbind clears the two
 * fields.
 */
package com.mt.qualanex.module.square.view.impl;

import android.view.View;

import com.qualanex.R;

public class HouseStyleActivity$$ViewBinder<T extends com.mt.qualanex.module.square.view.impl.HouseStyleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    // title_bar is kept as a plain View with no cast; the activity later uses it to show the
    // picture popup.
    target.title_bar = view;
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'gv_photos'");
    target.gv_photos = finder.castView(view, R.id.gv_photos, "field 'gv_photos'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.gv_photos = null;
  }
}
