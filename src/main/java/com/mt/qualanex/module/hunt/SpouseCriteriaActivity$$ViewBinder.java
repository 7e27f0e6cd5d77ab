/*
 * Binds the search-title text and the background container of the spouse-criteria screen, and puts
 * a debounced click listener on tv_right that forwards to onViewClick; unbind clears the two
 * fields but leaves the listener on the view.
 */
package com.mt.qualanex.module.hunt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class SpouseCriteriaActivity$$ViewBinder<T extends com.mt.qualanex.module.hunt.SpouseCriteriaActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_title, "field 'tv_search_title'");
    target.tv_search_title = finder.castView(view, R.id.tv_search_title, "field 'tv_search_title'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
    // The right button is needed only for its click, so it is looked up but not stored;
    // DebouncingOnClickListener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    target.tv_search_title = null;
    target.ll_bg = null;
  }
}
