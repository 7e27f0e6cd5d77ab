/*
 * Connects a VipServiceFragment to the views of its layout. bind looks up five required views by
 * id, casts each one to its field's type and stores it on the target. It then attaches debounced
 * click listeners to two more views, and each listener forwards the click to onViewClick. The
 * quoted strings name the field or method in the failure message raised when an id is absent.
 * unbind clears the five fields but leaves the click listeners attached.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class VipServiceFragment$$ViewBinder<T extends VipServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left_gold, "field 'tv_left_gold'");
    target.tv_left_gold = finder.castView(view, R.id.tv_left_gold, "field 'tv_left_gold'");
    view = finder.findRequiredView(source, R.id.gv_vip, "field 'gv_vip'");
    target.gv_vip = finder.castView(view, R.id.gv_vip, "field 'gv_vip'");
    view = finder.findRequiredView(source, R.id.tv_vip_remain_time, "field 'tv_vip_remain_time'");
    target.tv_vip_remain_time = finder.castView(view, R.id.tv_vip_remain_time, "field 'tv_vip_remain_time'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.lv_vip_introduce, "field 'lv_vip_introduce'");
    target.lv_vip_introduce = finder.castView(view, R.id.lv_vip_introduce, "field 'lv_vip_introduce'");
    // Both click ids go to the same onViewClick, which tells them apart by view id; the debouncing
    // listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.rl_my_gift, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gold_consume_detail, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_left_gold = null;
    target.gv_vip = null;
    target.tv_vip_remain_time = null;
    target.ll_content = null;
    target.lv_vip_introduce = null;
  }
}
