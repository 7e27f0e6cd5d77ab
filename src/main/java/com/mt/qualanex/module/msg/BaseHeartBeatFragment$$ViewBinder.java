/*
 * Binds the empty_view and errorView fields of a BaseHeartBeatFragment to required views by id,
 * casting each one and failing with the quoted field name when an id is absent; unbind sets both
 * fields back to null.
 */
package com.mt.qualanex.module.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.qualanex.R;

public class BaseHeartBeatFragment$$ViewBinder<T extends BaseHeartBeatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
  }

  @Override public void unbind(T target) {
    target.empty_view = null;
    target.errorView = null;
  }
}
