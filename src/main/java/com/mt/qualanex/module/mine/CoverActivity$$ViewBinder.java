/*
 * Binds the cover screen's views and sends clicks on four of them to the activity's single
 * onViewClick, which tells them apart by view id. The listeners are ButterKnife debouncing
 * listeners, so a second tap in quick succession is dropped. unbind clears the four bound fields
 * but leaves the listeners on the views.
 */
package com.mt.qualanex.module.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.qualanex.R;

public class CoverActivity$$ViewBinder<T extends com.mt.qualanex.module.mine.CoverActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused, so each listener attaches to the view just found before the
    // next lookup replaces it.
    view = finder.findRequiredView(source, R.id.tv_change_cover, "field 'tv_change_cover' and method 'onViewClick'");
    target.tv_change_cover = finder.castView(view, R.id.tv_change_cover, "field 'tv_change_cover'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onViewClick'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The top bar is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.rl_top_bar, "field 'rl_top_bar'");
    target.rl_top_bar = finder.castView(view, R.id.rl_top_bar, "field 'rl_top_bar'");
    // iv_back is looked up only to attach a click listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tv_change_cover = null;
    target.tv_save = null;
    target.iv_cover = null;
    target.rl_top_bar = null;
  }
}
