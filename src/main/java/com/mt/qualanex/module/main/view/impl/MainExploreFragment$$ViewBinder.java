/*
 * ButterKnife binder that wires three views of MainExploreFragment by resource id and clears them
 * on unbind. findRequiredView fails with the quoted field description if the layout lacks an id.
 */
package com.mt.qualanex.module.main.view.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.qualanex.R;

public class MainExploreFragment$$ViewBinder<T extends com.mt.qualanex.module.main.view.impl.MainExploreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.contentView, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.loading_view_container, "field 'loading_view_container'");
    // The container is stored as a plain View, so no cast is needed.
    target.loading_view_container = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    target.mContentView = null;
    target.loading_view_container = null;
    target.loadingView = null;
  }
}
