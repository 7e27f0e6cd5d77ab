/*
 * Binds FeedbackActivity's three annotated fields to views found in the given source, and sends
 * clicks on the photo button and the two title-bar buttons to the activity's single onViewClick
 * handler. bind must run once the layout is set, because findRequiredView fails when an id is
 * absent. unbind clears only the field references and leaves the click listeners on their views.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'gv_photos'");
    target.gv_photos = finder.castView(view, R.id.gv_photos, "field 'gv_photos'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.iv_feedback_photo, "method 'onViewClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on Submit or on
    // the photo button reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
   * Only the three fields are nulled; the listeners set in bind still hold the target until the
   * views themselves are released.
   */
  @Override public void unbind(T target) {
    target.gv_photos = null;
    target.et_phone = null;
    target.et_content = null;
  }
}
