/*
 * Connects an EditAboutMeActivity to its views. bind stores the about-me input and the counter
 * text view in the target's fields. It then gives the right and left title views debouncing click
 * listeners that both call onViewCLick, which tells them apart by view id. unbind nulls both field
 * references but leaves the listeners on the views.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.qualanex.R;

public class EditAboutMeActivity$$ViewBinder<T extends com.mt.qualanex.module.mine.view.impl.EditAboutMeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is not in the layout, so all four ids must be present.
    view = finder.findRequiredView(source, R.id.et_about_me, "field 'et_about_me'");
    target.et_about_me = finder.castView(view, R.id.et_about_me, "field 'et_about_me'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewCLick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewCLick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewCLick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewCLick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.et_about_me = null;
    target.tv_count = null;
  }
}
