/*
 * Wires a PricePaymentDialog's layout views into its fields and routes clicks from four views to
 * its onViewClick. bind looks up each view by id, casts it to the field's type, and gives the
 * clickable ones a debouncing listener. unbind nulls the six fields again.
 */
package com.mt.qualanex.common.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class PricePaymentDialog$$ViewBinder<T extends com.mt.qualanex.common.dialog.PricePaymentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description string in the message, when the id is not
    // found in source, so a layout without one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay' and method 'onViewClick'");
    target.iv_alipay = finder.castView(view, R.id.iv_alipay, "field 'iv_alipay'");
    // DebouncingOnClickListener drops further clicks until the next frame, so a quick double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weixinpay, "field 'iv_weixinpay' and method 'onViewClick'");
    target.iv_weixinpay = finder.castView(view, R.id.iv_weixinpay, "field 'iv_weixinpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_pkg, "field 'gv_pkg'");
    target.gv_pkg = finder.castView(view, R.id.gv_pkg, "field 'gv_pkg'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'onViewClick'");
    target.tv_right_btn = finder.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rl_wx'");
    target.rl_wx = finder.castView(view, R.id.rl_wx, "field 'rl_wx'");
    // tv_left_btn gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_left_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.iv_alipay = null;
    target.iv_weixinpay = null;
    target.gv_pkg = null;
    target.tv_price = null;
    target.tv_right_btn = null;
    target.rl_wx = null;
  }
}
