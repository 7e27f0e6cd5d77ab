/*
 * Binds a ReportActivity to its layout with ButterKnife. bind looks up four required views and
 * stores them in the target's fields, then gives four clickable views debouncing listeners that
 * all forward to onViewClick, which tells them apart by view id. Because findRequiredView fails
 * when an id is missing from source, bind can only run once the layout with these ids is in place.
 * unbind clears the four field references but leaves the click listeners on their views.
 */
package com.mt.qualanex.module.hunt.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_report, "field 'tv_report'");
    target.tv_report = finder.castView(view, R.id.tv_report, "field 'tv_report'");
    // The field is named tv_count but is bound to the tv_word_count id, so the description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_word_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_word_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'");
    target.rl_add = finder.castView(view, R.id.rl_add, "field 'rl_add'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_photo, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_report, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_report = null;
    target.tv_count = null;
    target.rl_add = null;
    target.et_content = null;
  }
}
