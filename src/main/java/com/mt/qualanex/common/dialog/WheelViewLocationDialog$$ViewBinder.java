/*
 * Connects WheelViewLocationDialog to its layout. bind finds the two pickers and the cancel and
 * confirm text views in the source and stores them in the target's fields. It also sends clicks on
 * both text views to the target's onViewClick. unbind nulls the four fields.
 */
package com.mt.qualanex.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aigestudio.wheelpicker.view.WheelCrossPicker;
import com.qualanex.R;

public class WheelViewLocationDialog$$ViewBinder<T extends WheelViewLocationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheelView1, "field 'wheelView1'");
    // castView converts the found view to the field's type, WheelCrossPicker here, so the layout
    // must use that picker for both wheel ids.
    target.wheelView1 = finder.castView(view, R.id.wheelView1, "field 'wheelView1'");
    view = finder.findRequiredView(source, R.id.wheelView2, "field 'wheelView2'");
    target.wheelView2 = finder.castView(view, R.id.wheelView2, "field 'wheelView2'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClick'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.wheelView1 = null;
    target.wheelView2 = null;
    target.tv_cancel = null;
    target.tv_confirm = null;
  }
}
