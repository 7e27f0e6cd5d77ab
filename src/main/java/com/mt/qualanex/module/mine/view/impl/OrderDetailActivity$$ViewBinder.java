/*
 * Connects OrderDetailActivity to its layout. bind finds nine views in source, casts each onto the
 * matching target field, and wires the error view and the title-bar right button to onViewClick
 * through debounced listeners. unbind clears the same nine fields but leaves the click listeners
 * on the views.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qualanex.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and castView fails when the view is not
    // of the field's type, so the layout must match these ids and types.
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tv_order_title'");
    target.tv_order_title = (TextView) finder.castView(view, R.id.tv_order_title, "field 'tv_order_title'");
    view = finder.findRequiredView(source, R.id.ll_order_detail, "field 'll_order_detail'");
    target.ll_order_detail = (LinearLayout) finder.castView(view, R.id.ll_order_detail, "field 'll_order_detail'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_vip_time, "field 'tv_vip_time'");
    target.tv_vip_time = (TextView) finder.castView(view, R.id.tv_vip_time, "field 'tv_vip_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = (TextView) finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tv_pay_status'");
    target.tv_pay_status = (TextView) finder.castView(view, R.id.tv_pay_status, "field 'tv_pay_status'");
    view = finder.findRequiredView(source, R.id.tv_pay_number, "field 'tv_pay_number'");
    target.tv_pay_number = (TextView) finder.castView(view, R.id.tv_pay_number, "field 'tv_pay_number'");
    // errorView is both stored and clickable; a tap on the error message is how the order gets
    // reloaded.
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView' and method 'onViewClick'");
    target.errorView = (TextView) finder.castView(view, R.id.errorView, "field 'errorView'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (PullToRefreshScrollView) finder.castView(view, R.id.sv, "field 'sv'");
    // tv_right is not stored on the target; it only gets the click handler.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_order_title = null;
    target.ll_order_detail = null;
    target.tv_price = null;
    target.tv_vip_time = null;
    target.tv_pay_time = null;
    target.tv_pay_status = null;
    target.tv_pay_number = null;
    target.errorView = null;
    target.sv = null;
  }
}
