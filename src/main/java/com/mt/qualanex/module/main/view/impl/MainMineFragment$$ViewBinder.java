/*
 * Connects MainMineFragment's view fields and its click handler to the inflated layout. bind goes
 * through the ids in turn, looks each one up in source through the Finder, casts it to the field's
 * declared type and stores it on the target. Sixteen of the views also get a debouncing click
 * listener that passes the clicked view to target.onViewClick, which then switches on the view id.
 * fl_vip_bar and iv_setting get a listener only and are stored in no field. unbind runs after
 * bind, once the views are no longer needed; it nulls the 27 stored fields and leaves the
 * listeners attached.
 */
package com.mt.qualanex.module.main.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * The type parameter lets the same binder fill a MainMineFragment or any subclass, since it only
 * touches fields and the method declared on MainMineFragment.
 */
public class MainMineFragment$$ViewBinder<T extends MainMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, such as the fragment's root view. The lookups run in
   * the same order as the field declarations. Each listener captures the final target, so clicks
   * always reach the fragment instance passed to this call.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from source, and the
    // description text names both the field and the click method, so the message says what could
    // not be bound. This applies to every lookup below, including the click-only ones.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onViewClick'");
    // castView converts the found View to the field's declared type, here ImageView; a layout
    // whose view has a different type fails at this point rather than at first use.
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClick once.
    // All sixteen listeners share that one handler, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.rsv, "field 'rsv'");
    target.rsv = finder.castView(view, R.id.rsv, "field 'rsv'");
    view = finder.findRequiredView(source, R.id.tv_add_tag, "field 'tv_add_tag' and method 'onViewClick'");
    target.tv_add_tag = finder.castView(view, R.id.tv_add_tag, "field 'tv_add_tag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gv_tag'");
    target.gv_tag = finder.castView(view, R.id.gv_tag, "field 'gv_tag'");
    view = finder.findRequiredView(source, R.id.tv_like_me, "field 'tv_like_me' and method 'onViewClick'");
    target.tv_like_me = finder.castView(view, R.id.tv_like_me, "field 'tv_like_me'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'iv_vip'");
    target.iv_vip = finder.castView(view, R.id.iv_vip, "field 'iv_vip'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'");
    target.rl_setting = finder.castView(view, R.id.rl_setting, "field 'rl_setting'");
    view = finder.findRequiredView(source, R.id.ll_auth_tip, "field 'll_auth_tip' and method 'onViewClick'");
    target.ll_auth_tip = finder.castView(view, R.id.ll_auth_tip, "field 'll_auth_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth_tip, "field 'tv_auth_tip'");
    target.tv_auth_tip = finder.castView(view, R.id.tv_auth_tip, "field 'tv_auth_tip'");
    view = finder.findRequiredView(source, R.id.auth_layout, "field 'auth_layout' and method 'onViewClick'");
    // auth_layout is declared as a plain View in the fragment, so it is stored without a cast.
    // loading_view_container and pb_refresh below are handled the same way.
    target.auth_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth_id, "field 'tv_auth_id' and method 'onViewClick'");
    target.tv_auth_id = finder.castView(view, R.id.tv_auth_id, "field 'tv_auth_id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth_edu, "field 'tv_auth_edu' and method 'onViewClick'");
    target.tv_auth_edu = finder.castView(view, R.id.tv_auth_edu, "field 'tv_auth_edu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth_house, "field 'tv_auth_house' and method 'onViewClick'");
    target.tv_auth_house = finder.castView(view, R.id.tv_auth_house, "field 'tv_auth_house'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth_car, "field 'tv_auth_car' and method 'onViewClick'");
    target.tv_auth_car = finder.castView(view, R.id.tv_auth_car, "field 'tv_auth_car'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth_tip_content, "field 'tv_auth_tip_content'");
    target.tv_auth_tip_content = finder.castView(view, R.id.tv_auth_tip_content, "field 'tv_auth_tip_content'");
    view = finder.findRequiredView(source, R.id.tv_immediate_pay, "field 'tv_immediate_pay' and method 'onViewClick'");
    target.tv_immediate_pay = finder.castView(view, R.id.tv_immediate_pay, "field 'tv_immediate_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_state, "field 'tv_vip_state'");
    target.tv_vip_state = finder.castView(view, R.id.tv_vip_state, "field 'tv_vip_state'");
    view = finder.findRequiredView(source, R.id.tv_avatar_tip, "field 'tv_avatar_tip' and method 'onViewClick'");
    target.tv_avatar_tip = finder.castView(view, R.id.tv_avatar_tip, "field 'tv_avatar_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tag_container, "field 'll_tag_container'");
    target.ll_tag_container = finder.castView(view, R.id.ll_tag_container, "field 'll_tag_container'");
    view = finder.findRequiredView(source, R.id.iv_vip_service, "field 'iv_vip_service' and method 'onViewClick'");
    target.iv_vip_service = finder.castView(view, R.id.iv_vip_service, "field 'iv_vip_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view_container, "field 'loading_view_container'");
    target.loading_view_container = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    // loadingView is cast to ProgressBar because initLoadingView calls setIndeterminateDrawable on
    // it.
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.pb_refresh, "field 'pb_refresh'");
    target.pb_refresh = view;
    view = finder.findRequiredView(source, R.id.iv_auth_close, "field 'iv_auth_close' and method 'onViewClick'");
    target.iv_auth_close = finder.castView(view, R.id.iv_auth_close, "field 'iv_auth_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_avatar_and_auth, "field 'll_avatar_and_auth'");
    target.ll_avatar_and_auth = finder.castView(view, R.id.ll_avatar_and_auth, "field 'll_avatar_and_auth'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClick'");
    // fab is cast to the library FloatingActionButton type, which the fragment needs for
    // attachToScrollView.
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These two ids exist only for their click listeners. No field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fl_vip_bar, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls each of the 27 fields that bind assigned, so the fragment no longer holds the old view
   * tree. Listeners stay on the views, and any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.iv_cover = null;
    target.tv_name = null;
    target.rsv = null;
    target.tv_add_tag = null;
    target.gv_tag = null;
    target.tv_like_me = null;
    target.iv_vip = null;
    target.rl_setting = null;
    target.ll_auth_tip = null;
    target.tv_auth_tip = null;
    target.auth_layout = null;
    target.tv_auth_id = null;
    target.tv_auth_edu = null;
    target.tv_auth_house = null;
    target.tv_auth_car = null;
    target.tv_auth_tip_content = null;
    target.tv_immediate_pay = null;
    target.tv_vip_state = null;
    target.tv_avatar_tip = null;
    target.ll_tag_container = null;
    target.iv_vip_service = null;
    target.loading_view_container = null;
    target.loadingView = null;
    target.pb_refresh = null;
    target.iv_auth_close = null;
    target.ll_avatar_and_auth = null;
    target.fab = null;
  }
}
