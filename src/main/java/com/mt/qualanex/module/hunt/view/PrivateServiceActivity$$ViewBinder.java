/*
 * Connects PrivateServiceActivity's annotated fields and its click handler to the inflated views,
 * finding each one in the source by id.
 */
package com.mt.qualanex.module.hunt.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * Binds the retry text, the container and the back button, and the clicks of the retry text and
 * the back button; any missing id fails at bind time.
 */
public class PrivateServiceActivity$$ViewBinder<T extends PrivateServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_retry is both a field and a click target, so the same found view is cast into the field
    // and also given the listener.
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'onViewClick'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    // The container is bound only as a field and has no click handler.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");
    // tv_left has no field, so only its listener is attached, and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are nulled, which drops the activity's references to the views; the
    // listeners set in bind are left on the views.
    target.tv_retry = null;
    target.fl_container = null;
  }
}
