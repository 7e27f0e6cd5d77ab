/*
 * ButterKnife binder that binds the refreshable list of MainExploreWithEffectFragment by id,
 * failing if it is missing, and clears it on unbind.
 */
package com.mt.qualanex.module.main.view.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.qualanex.R;

public class MainExploreWithEffectFragment$$ViewBinder<T extends com.mt.qualanex.module.main.view.impl.MainExploreWithEffectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.contentView, "field 'mContentView'");
  }

  @Override
  public void unbind(T target) {
    target.mContentView = null;
  }
}
