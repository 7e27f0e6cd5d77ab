/*
 * Binds the video history fragment's three views by id, with the finder reporting any that is
 * missing. On unbind it clears the same three fields so the fragment stops referencing those
 * views.
 */
package com.mt.qualanex.module.main.view.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.qualanex.R;

public class MainVideoMsgFragment$$ViewBinder<T extends com.mt.qualanex.module.main.view.impl.MainVideoMsgFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    // No castView call here because the emptyView field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
    target.emptyView = null;
    target.tv_empty = null;
  }
}
