/*
 * Binds the blacklist screen's list, empty view and empty-text label into BlackListActivity's
 * fields, and sends clicks on the left and right title views to its onViewClick. bind looks up
 * every id under source. unbind clears the three view fields but leaves both click listeners
 * attached.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qualanex.R;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing under source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.lv_blacklist, "field 'lv_blacklist'");
    target.lv_blacklist = (SwipeMenuListView) finder.castView(view, R.id.lv_blacklist, "field 'lv_blacklist'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    // Both title views share one handler, and the debouncing listener drops rapid repeat clicks.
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
  }

  @Override public void unbind(T target) {
    target.lv_blacklist = null;
    target.emptyView = null;
    target.tv_empty = null;
  }
}
