/*
 * Binds the views of an AssetCarAuthActivity layout to its fields and sends their clicks to
 * onViewClick. bind looks up each required view by id in source through the Finder, casts it and
 * stores it on target; tv_num gets both a field and a click listener, while rl_state, tv_right and
 * tv_left get only listeners. unbind clears the seven fields again.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class AssetCarAuthActivity$$ViewBinder<T extends AssetCarAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_state_tip, "field 'tv_state_tip'");
    target.tv_state_tip = finder.castView(view, R.id.tv_state_tip, "field 'tv_state_tip'");
    // The description names both the field and the method because tv_num serves as both; it is the
    // text used if the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num' and method 'onViewClick'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap reaches onViewClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_disc, "field 'et_disc'");
    target.et_disc = finder.castView(view, R.id.et_disc, "field 'et_disc'");
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tv_car_brand'");
    target.tv_car_brand = finder.castView(view, R.id.tv_car_brand, "field 'tv_car_brand'");
    view = finder.findRequiredView(source, R.id.tv_auth_type_subtitles, "field 'tv_auth_type_subtitles'");
    target.tv_auth_type_subtitles = finder.castView(view, R.id.tv_auth_type_subtitles, "field 'tv_auth_type_subtitles'");
    view = finder.findRequiredView(source, R.id.tv_auth_type, "field 'tv_auth_type'");
    target.tv_auth_type = finder.castView(view, R.id.tv_auth_type, "field 'tv_auth_type'");
    // rl_state has no field on the activity; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.rl_state, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners set in bind stay on the views and still refer to
    // target.
    target.tv_state = null;
    target.tv_state_tip = null;
    target.tv_num = null;
    target.et_disc = null;
    target.tv_car_brand = null;
    target.tv_auth_type_subtitles = null;
    target.tv_auth_type = null;
  }
}
