/*
 * Connects the house settings screen to its layout. bind looks up six required views by id in
 * source and stores five of them in the target's fields. It routes clicks on five of them to
 * target.onViewClick: tv_left_time only gets a field, and tv_left only gets a click listener.
 * unbind clears the five fields again.
 */
package com.mt.qualanex.module.square.view.impl;

import android.view.View;

import com.qualanex.R;

public class HouseSettingActivity$$ViewBinder<T extends com.mt.qualanex.module.square.view.impl.HouseSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_left_time, "field 'left_time'");
    // castView casts to the field's declared type and fails with the same description if the view
    // has another type.
    target.left_time = finder.castView(view, R.id.tv_left_time, "field 'left_time'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_rechage' and method 'onViewClick'");
    target.tv_rechage = finder.castView(view, R.id.tv_recharge, "field 'tv_rechage'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // dispatched, so a double tap on recharge starts one permission check, not two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onViewClick'");
    target.tv_change = finder.castView(view, R.id.tv_change, "field 'tv_change'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete_house, "field 'tv_delete_house' and method 'onViewClick'");
    target.tv_delete_house = finder.castView(view, R.id.tv_delete_house, "field 'tv_delete_house'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_select_house_bg, "field 'houseBgIv' and method 'onViewClick'");
    target.houseBgIv = finder.castView(view, R.id.iv_select_house_bg, "field 'houseBgIv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // tv_left gets no field, only the listener, and onViewClick finishes the activity for this id.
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
  }

  /**
   * Clears the five fields set in bind so the activity no longer holds those views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.left_time = null;
    target.tv_rechage = null;
    target.tv_change = null;
    target.tv_delete_house = null;
    target.houseBgIv = null;
  }
}
