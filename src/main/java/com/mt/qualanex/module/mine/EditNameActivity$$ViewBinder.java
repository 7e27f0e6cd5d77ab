/*
 * Binds and releases the activity's single EditText: bind finds the required view with id et and
 * casts it into target.et, and unbind sets that field back to null.
 */
package com.mt.qualanex.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.qualanex.R;

public class EditNameActivity$$ViewBinder<T extends com.mt.qualanex.module.mine.EditNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
  }

  @Override
  public void unbind(T target) {
    target.et = null;
  }
}
