/*
 * Assigns GoldConsumeDetailActivity's four bound views from the given source and sends clicks on
 * the left title-bar button to onViewClick. emptyView is assigned the found View with no cast
 * because its field is a plain View, while the other three are cast to their field types. unbind
 * nulls the four fields and leaves the click listener attached.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class GoldConsumeDetailActivity$$ViewBinder<T extends GoldConsumeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_detail, "field 'lv_detail'");
    target.lv_detail = finder.castView(view, R.id.lv_detail, "field 'lv_detail'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv_detail = null;
    target.emptyView = null;
    target.tv_empty = null;
    target.tv_amount = null;
  }
}
