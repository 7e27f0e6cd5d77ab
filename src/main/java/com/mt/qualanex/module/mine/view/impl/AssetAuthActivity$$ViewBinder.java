/*
 * Connects the asset authentication screen's views to its fields and its click handler. bind looks
 * up each layout view by id in the source, stores seven of them on the target, and routes clicks
 * on five views to the one onViewClick method. unbind clears the same seven fields, so the fields
 * are usable only between the two calls.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class AssetAuthActivity$$ViewBinder<T extends com.mt.qualanex.module.mine.view.impl.AssetAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes this description when the id is absent from
    // the layout, so every view here must exist. castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_house_location, "field 'tv_house_location' and method 'onViewClick'");
    target.tv_house_location = finder.castView(view, R.id.tv_house_location, "field 'tv_house_location'");
    // The debouncing listener drops a click that arrives before the previous click's handling is
    // released, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num' and method 'onViewClick'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_disc, "field 'et_disc'");
    target.et_disc = finder.castView(view, R.id.et_disc, "field 'et_disc'");
    view = finder.findRequiredView(source, R.id.tv_auth_type_subtitles, "field 'tv_auth_type_subtitles'");
    target.tv_auth_type_subtitles = finder.castView(view, R.id.tv_auth_type_subtitles, "field 'tv_auth_type_subtitles'");
    view = finder.findRequiredView(source, R.id.tv_auth_type, "field 'tv_auth_type'");
    target.tv_auth_type = finder.castView(view, R.id.tv_auth_type, "field 'tv_auth_type'");
    view = finder.findRequiredView(source, R.id.tv_state_tip, "field 'tv_state_tip'");
    target.tv_state_tip = finder.castView(view, R.id.tv_state_tip, "field 'tv_state_tip'");
    // The last three ids are looked up only to attach the shared click handler, and no field holds
    // them.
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
    // Only the field references are cleared here; the listeners set in bind stay on the views.
    target.tv_state = null;
    target.tv_house_location = null;
    target.tv_num = null;
    target.et_disc = null;
    target.tv_auth_type_subtitles = null;
    target.tv_auth_type = null;
    target.tv_state_tip = null;
  }
}
