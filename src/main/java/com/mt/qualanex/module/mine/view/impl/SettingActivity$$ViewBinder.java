/*
 * Binds SettingActivity's four view fields to views found by resource id in the given source. It
 * also sends clicks on seven views to the target's single onViewClick method, which tells them
 * apart by id. bind must run after the layout is in place, because each lookup is required and
 * fails if the view is missing. unbind clears only the four fields and leaves the click listeners
 * on the views.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;
import com.mt.qualanex.widget.ShareLayout;

/**
 * Typed to any SettingActivity subclass, so the target's package-visible fields can be assigned
 * directly.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the error raised when the id is absent; castView uses the same
    // text when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tv_app_version'");
    target.tv_app_version = finder.castView(view, R.id.tv_app_version, "field 'tv_app_version'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'");
    target.share_layout = finder.castView(view, R.id.share_layout, "field 'share_layout'");
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tv_cache_size'");
    target.tv_cache_size = finder.castView(view, R.id.tv_cache_size, "field 'tv_cache_size'");
    view = finder.findRequiredView(source, R.id.cb_new_msg_notification, "field 'cb_new_msg_notification'");
    target.cb_new_msg_notification = finder.castView(view, R.id.cb_new_msg_notification, "field 'cb_new_msg_notification'");
    // All seven click bindings reuse the same local variable and call one method. A click on any
    // of these ids reaches the switch in onViewClick.
    view = finder.findRequiredView(source, R.id.rl_blacklist, "method 'onViewClick'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onViewClick'");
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
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help_and_feedback, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_close_account, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to its views. Listeners set in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.tv_app_version = null;
    target.share_layout = null;
    target.tv_cache_size = null;
    target.cb_new_msg_notification = null;
  }
}
