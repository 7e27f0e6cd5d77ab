/*
 * Connects a DegreeAuthActivity to its views. bind finds the college input by id and stores it in
 * the target's et_college field. It then gives both the right and left title views a debouncing
 * click listener that calls onViewClick with the clicked view. unbind clears only et_college, and
 * the click listeners stay on the views.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.qualanex.R;

public class DegreeAuthActivity$$ViewBinder<T extends com.mt.qualanex.module.mine.view.impl.DegreeAuthActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is not in the layout, so all three ids must be present
    // before binding.
    view = finder.findRequiredView(source, R.id.et_college, "field 'et_college'");
    target.et_college = finder.castView(view, R.id.et_college, "field 'et_college'");
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.et_college = null;
  }
}
