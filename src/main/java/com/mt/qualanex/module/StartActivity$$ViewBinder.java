/*
 * Wires StartActivity's views for ButterKnife: bind stores the TextView tv and sends clicks on the
 * login, register and stroll views to one onViewClick method, which tells them apart by view id.
 * DebouncingOnClickListener ignores taps that arrive too quickly after a previous one.
 */
package com.mt.qualanex.module;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stroll, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only tv is cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv = null;
  }
}
