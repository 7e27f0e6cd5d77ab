/*
 * Binds UploadPhotosActivity's photo list and title bar fields, and sends clicks on the left and
 * right title views to onViewClick through debouncing listeners. unbind clears only the two
 * fields.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class UploadPhotosActivity$$ViewBinder<T extends UploadPhotosActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_photos, "field 'lv_photos'");
    target.lv_photos = finder.castView(view, R.id.lv_photos, "field 'lv_photos'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    // The field is declared as View, so no cast is needed.
    target.title_bar = view;
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    // Ignores a repeat click while an earlier one is still being handled, so a double tap on save
    // starts only one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv_photos = null;
    target.title_bar = null;
  }
}
