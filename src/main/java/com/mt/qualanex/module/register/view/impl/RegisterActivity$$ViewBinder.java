/*
 * Binds the register screen's views to the fields of a RegisterActivity and routes clicks to its
 * onViewClick method. bind looks up each view by id in the given source. It stores eight of them
 * in the activity's fields and attaches a click listener to seven views, each of which forwards to
 * onViewClick. unbind nulls the same eight fields. The listeners stay on the views. bind must run
 * after the layout is set, because every lookup is required.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class RegisterActivity$$ViewBinder<T extends com.mt.qualanex.module.register.view.impl.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target rather than view, so
    // reassigning view does not change which method a click reaches.
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted description names
    // the field or method that needed it, so a layout change that drops an id fails here rather
    // than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_dialingCode, "field 'tvDialingCode'");
    target.tvDialingCode = finder.castView(view, R.id.tv_dialingCode, "field 'tvDialingCode'");
    view = finder.findRequiredView(source, R.id.rl_dialing_code, "field 'rlDialingCode' and method 'onViewClick'");
    target.rlDialingCode = finder.castView(view, R.id.rl_dialing_code, "field 'rlDialingCode'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick. A double
    // tap on the dialing-code row therefore opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'etValidateCode'");
    target.etValidateCode = finder.castView(view, R.id.et_validate_code, "field 'etValidateCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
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
    // tv_right, tv_left and tv_app_agreement get a listener but no field. The activity reaches
    // them only through the View passed to onViewClick.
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
    view = finder.findRequiredView(source, R.id.tv_app_agreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the eight fields that bind assigned. The click listeners still reference
    // target until the views themselves are released.
    target.tvDialingCode = null;
    target.rlDialingCode = null;
    target.etPhone = null;
    target.etValidateCode = null;
    target.etPassword = null;
    target.tvGetCode = null;
    target.tv_next = null;
    target.iv_look_pwd = null;
  }
}
