/*
 * Connects the login screen's layout to LoginActivity through ButterKnife: bind looks up seven
 * views, stores six of them in the activity's fields and sends clicks on five of them to the
 * activity's single onViewClick handler. unbind clears those six fields. bind must run after the
 * layout is set, because every lookup is required.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed or removed id breaks bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClick once. All five listeners call the same
    // handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_look_pwd, "field 'iv_look_pwd' and method 'onViewClick'");
    target.iv_look_pwd = finder.castView(view, R.id.iv_look_pwd, "field 'iv_look_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_left gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvForgetPwd = null;
    target.iv_clear = null;
    target.iv_look_pwd = null;
  }
}
