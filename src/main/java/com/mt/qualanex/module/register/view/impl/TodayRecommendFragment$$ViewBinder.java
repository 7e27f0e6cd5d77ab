/*
 * Binds views from a layout source to the fields of a TodayRecommendFragment, wires two click
 * handlers, and clears those fields again on unbind. bind finds each id with findRequiredView and
 * casts it when the field has a specific type. Clicks on the request button and on the back view
 * both go to onViewClick through a debouncing listener.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class TodayRecommendFragment$$ViewBinder<T extends TodayRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    view = finder.findRequiredView(source, R.id.layer, "field 'layer'");
    target.layer = view;
    view = finder.findRequiredView(source, R.id.tv_recommed_count, "field 'tv_recommed_count'");
    target.tv_recommed_count = finder.castView(view, R.id.tv_recommed_count, "field 'tv_recommed_count'");
    view = finder.findRequiredView(source, R.id.pull_indicator, "field 'pull_indicator'");
    target.pull_indicator = finder.castView(view, R.id.pull_indicator, "field 'pull_indicator'");
    view = finder.findRequiredView(source, R.id.readCount, "field 'readCount'");
    target.readCount = finder.castView(view, R.id.readCount, "field 'readCount'");
    // The id pull_channel_name is stored in tvTotalCount. The quoted text names the field, not the
    // id, so an error for a missing view points at tvTotalCount.
    view = finder.findRequiredView(source, R.id.pull_channel_name, "field 'tvTotalCount'");
    target.tvTotalCount = finder.castView(view, R.id.pull_channel_name, "field 'tvTotalCount'");
    view = finder.findRequiredView(source, R.id.ll_recommend_tip, "field 'll_recommend_tip'");
    target.ll_recommend_tip = finder.castView(view, R.id.ll_recommend_tip, "field 'll_recommend_tip'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = view;
    // The description names both the field and the click method, so an error for this missing view
    // mentions both uses.
    view = finder.findRequiredView(source, R.id.tv_request_recommend, "field 'tv_request_recommend' and method 'onViewClick'");
    target.tv_request_recommend = finder.castView(view, R.id.tv_request_recommend, "field 'tv_request_recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // back_to_b has no field on the target. Only its click handler is bound, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_to_b, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind assigned. The click listeners set on the views are not removed
    // here.
    target.rlv = null;
    target.layer = null;
    target.tv_recommed_count = null;
    target.pull_indicator = null;
    target.readCount = null;
    target.tvTotalCount = null;
    target.ll_recommend_tip = null;
    target.bg = null;
    target.tv_request_recommend = null;
  }
}
