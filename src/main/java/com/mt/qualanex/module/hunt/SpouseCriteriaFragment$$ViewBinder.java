/*
 * Wires SpouseCriteriaFragment to its layout. bind finds each required view by id in source, casts
 * twelve of them into the fragment's package-visible fields, and gives twelve clickable views a
 * DebouncingOnClickListener that forwards the clicked view to onViewClick. unbind nulls the same
 * twelve fields again. bind must run once the layout exists, since every lookup here is required.
 */
package com.mt.qualanex.module.hunt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class SpouseCriteriaFragment$$ViewBinder<T extends SpouseCriteriaFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that finder searches. Each findRequiredView fails, reporting its
   * description string, when the id is absent, so a layout missing any of these ids stops binding
   * at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_look_id, "field 'tvLookId'");
    // castView casts the found view to the field's type, here TextView, and uses the same
    // description in its error if the view has another type.
    target.tvLookId = finder.castView(view, R.id.tv_look_id, "field 'tvLookId'");
    view = finder.findRequiredView(source, R.id.tv_look_house, "field 'tvLookHouse'");
    target.tvLookHouse = finder.castView(view, R.id.tv_look_house, "field 'tvLookHouse'");
    view = finder.findRequiredView(source, R.id.tv_look_edu, "field 'tvLookEdu'");
    target.tvLookEdu = finder.castView(view, R.id.tv_look_edu, "field 'tvLookEdu'");
    view = finder.findRequiredView(source, R.id.tv_look_all_check, "field 'tvLookAllCheck'");
    target.tvLookAllCheck = finder.castView(view, R.id.tv_look_all_check, "field 'tvLookAllCheck'");
    view = finder.findRequiredView(source, R.id.tv_look_online, "field 'tvLookOnline'");
    target.tvLookOnline = finder.castView(view, R.id.tv_look_online, "field 'tvLookOnline'");
    view = finder.findRequiredView(source, R.id.tv_look_video, "field 'tvLookVideo'");
    target.tvLookVideo = finder.castView(view, R.id.tv_look_video, "field 'tvLookVideo'");
    // One lookup serves both the field and the click listener, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onViewClick'");
    target.tvComfirm = finder.castView(view, R.id.tv_comfirm, "field 'tvComfirm'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClick once. Every listener passes the clicked
    // view, so onViewClick tells the rows apart only by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_annual_income, "field 'tv_annual_income'");
    target.tv_annual_income = finder.castView(view, R.id.tv_annual_income, "field 'tv_annual_income'");
    view = finder.findRequiredView(source, R.id.tv_high, "field 'tv_high'");
    target.tv_high = finder.castView(view, R.id.tv_high, "field 'tv_high'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_abode, "field 'tv_abode'");
    target.tv_abode = finder.castView(view, R.id.tv_abode, "field 'tv_abode'");
    // The reset view is bound like confirm, with both a field and a listener.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onViewClick'");
    target.tv_reset = finder.castView(view, R.id.tv_reset, "field 'tv_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The ten rl_ rows get no field, only a listener, so the fragment never touches them except
    // through v.getId() in onViewClick.
    view = finder.findRequiredView(source, R.id.rl_look_id, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_look_house, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_look_edu, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_look_all_check, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_look_online, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_look_video, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_annual_income, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_high, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_age, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_abode, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the twelve field references are cleared, so the fragment holds no bound views after its
   * view is gone. The click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvLookId = null;
    target.tvLookHouse = null;
    target.tvLookEdu = null;
    target.tvLookAllCheck = null;
    target.tvLookOnline = null;
    target.tvLookVideo = null;
    target.tvComfirm = null;
    target.tv_annual_income = null;
    target.tv_high = null;
    target.tv_age = null;
    target.tv_abode = null;
    target.tv_reset = null;
  }
}
