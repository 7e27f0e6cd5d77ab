/*
 * Binds the lv_start and lv_end list views of a SingleSeleteDialogFragment by id, throwing if
 * either is absent from the inflated layout, and unbind nulls both fields.
 */
package com.mt.qualanex.common.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.qualanex.R;

public class SingleSeleteDialogFragment$$ViewBinder<T extends com.mt.qualanex.common.dialog.SingleSeleteDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_start, "field 'lv_start'");
    target.lv_start = finder.castView(view, R.id.lv_start, "field 'lv_start'");
    view = finder.findRequiredView(source, R.id.lv_end, "field 'lv_end'");
    target.lv_end = finder.castView(view, R.id.lv_end, "field 'lv_end'");
  }

  @Override public void unbind(T target) {
    target.lv_start = null;
    target.lv_end = null;
  }
}
