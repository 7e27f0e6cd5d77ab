/*
 * Binds the fragment's nine form, tip, loading and web views into its fields. It also routes six
 * clickable ids to onViewClick through debouncing listeners. Every lookup is required, so a layout
 * that lacks any of these ids fails inside bind instead of leaving a null field.
 */
package com.mt.qualanex.module.hunt.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class PrivateServiceNormalFragment$$ViewBinder<T extends PrivateServiceNormalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field pair looks the view up by id and casts it to the field's declared type; a view of
    // the wrong class fails the cast here, and the message string names the field.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin'");
    target.tv_weixin = finder.castView(view, R.id.tv_weixin, "field 'tv_weixin'");
    view = finder.findRequiredView(source, R.id.tv_scene, "field 'tv_scene'");
    target.tv_scene = finder.castView(view, R.id.tv_scene, "field 'tv_scene'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tv_rate'");
    target.tv_rate = finder.castView(view, R.id.tv_rate, "field 'tv_rate'");
    view = finder.findRequiredView(source, R.id.tv_dating_time, "field 'tv_dating_time'");
    target.tv_dating_time = finder.castView(view, R.id.tv_dating_time, "field 'tv_dating_time'");
    view = finder.findRequiredView(source, R.id.loading_view_container, "field 'loading_view_container'");
    // loading_view_container is declared as a plain View, so the found view is stored directly
    // with no cast.
    target.loading_view_container = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    // webView is destroyed and nulled by the fragment's own onDestroyView, which runs before this
    // binder's unbind clears it again.
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    // From here each id is only a click target: the start button and the five rows get no field.
    // Each listener passes the clicked view on, so onViewClick can branch on its id.
    view = finder.findRequiredView(source, R.id.tv_start_service, "method 'onViewClick'");
    // Debouncing damps quick repeat taps, which would otherwise reach commitPrivateServiceInfo
    // more than once from a double tap on start service.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_scene, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_dating_time, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_rate, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mobile, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // All nine fields set in bind are cleared here; the six click listeners stay on their views.
    target.tv_phone = null;
    target.tv_weixin = null;
    target.tv_scene = null;
    target.tv_rate = null;
    target.tv_dating_time = null;
    target.loading_view_container = null;
    target.loadingView = null;
    target.webView = null;
    target.tv_tip = null;
  }
}
