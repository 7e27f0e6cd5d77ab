/*
 * Wires the profile-and-identity screen's layout to its activity through ButterKnife's view-binder
 * contract. The bind method finds five required views, stores them in the activity's
 * package-visible fields and routes clicks from five other views to the activity's onViewClick.
 * The unbind method clears those same five fields. Both methods work on the activity instance
 * passed in, so bind must run after the layout has been set and before any bound field is read.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class BaseProfileAuthActivity$$ViewBinder<T extends com.mt.qualanex.module.register.view.impl.BaseProfileAuthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description that ButterKnife puts in its error if the id
   * is absent from the source, so a layout missing any listed id fails here at bind time. A
   * missing id does not surface later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.et_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tv_gender'");
    target.tv_gender = finder.castView(view, R.id.tv_gender, "field 'tv_gender'");
    view = finder.findRequiredView(source, R.id.iv_sample_photo_2, "field 'iv_sample_photo_2'");
    target.iv_sample_photo_2 = finder.castView(view, R.id.iv_sample_photo_2, "field 'iv_sample_photo_2'");
    view = finder.findRequiredView(source, R.id.tv_photo_tip, "field 'tv_photo_tip'");
    target.tv_photo_tip = finder.castView(view, R.id.tv_photo_tip, "field 'tv_photo_tip'");
    view = finder.findRequiredView(source, R.id.tv_plan_marry_time, "field 'tv_plan_marry_time'");
    target.tv_plan_marry_time = finder.castView(view, R.id.tv_plan_marry_time, "field 'tv_plan_marry_time'");
    // All five click targets share one handler, and onViewClick tells them apart by view id.
    // DebouncingOnClickListener drops a click that comes in while another click is still being
    // dispatched, which guards against double taps firing twice.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gender, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_plan_marry_time, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Only the five view fields are nulled here. The click listeners set in bind stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.et_nickname = null;
    target.tv_gender = null;
    target.iv_sample_photo_2 = null;
    target.tv_photo_tip = null;
    target.tv_plan_marry_time = null;
  }
}
