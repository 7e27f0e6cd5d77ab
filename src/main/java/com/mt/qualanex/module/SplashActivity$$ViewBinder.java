/*
 * Binds SplashActivity's logo for ButterKnife: bind finds R.id.iv_channel_logo in the source,
 * casts it to ImageView and stores it on the target, and unbind sets that field back to null.
 */
package com.mt.qualanex.module;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.qualanex.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_channel_logo, "field 'iv_channel_logo'");
    target.iv_channel_logo = finder.castView(view, R.id.iv_channel_logo, "field 'iv_channel_logo'");
  }

  @Override public void unbind(T target) {
    target.iv_channel_logo = null;
  }
}
