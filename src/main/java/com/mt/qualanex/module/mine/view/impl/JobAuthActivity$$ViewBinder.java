/*
 * Connects JobAuthActivity to its layout: bind looks up the occupation input and the two title-bar
 * buttons in source, stores the input on the target and sends clicks on both buttons to
 * onViewClick. unbind clears the stored field.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class JobAuthActivity$$ViewBinder<T extends JobAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, so the layout must contain
    // all three ids.
    view = finder.findRequiredView(source, R.id.et_college, "field 'et_college'");
    target.et_college = (EditText) finder.castView(view, R.id.et_college, "field 'et_college'");
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_college = null;
  }
}
