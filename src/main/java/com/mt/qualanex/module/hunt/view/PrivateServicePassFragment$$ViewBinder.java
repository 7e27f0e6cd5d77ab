/*
 * Connects the pass fragment's fields to the views in its layout and clears them again. bind looks
 * up each required id in source and casts it to the field's type. unbind sets all six fields back
 * to null.
 */
package com.mt.qualanex.module.hunt.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualanex.R;

public class PrivateServicePassFragment$$ViewBinder<T extends com.mt.qualanex.module.hunt.view.PrivateServicePassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is not
    // found in source.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin'");
    target.tv_weixin = finder.castView(view, R.id.tv_weixin, "field 'tv_weixin'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading_view_container, "field 'loading_view_container'");
    // The container field is declared as a plain View, so no cast is needed.
    target.loading_view_container = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  /**
   * unbind only clears the references; the views themselves and their state are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.tv_phone = null;
    target.tv_weixin = null;
    target.tv_tip = null;
    target.webView = null;
    target.loading_view_container = null;
    target.loadingView = null;
  }
}
