/*
 * Generated binding for TagDiaogFragment's layout. bind() finds each required view by id, casts it
 * into the target's field, and attaches click listeners that forward to onViewClick. unbind()
 * clears those fields. ButterKnife.bind on the fragment triggers bind(), so the fields stay null
 * until that call.
 */
package com.mt.qualanex.module.mine.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class TagDiaogFragment$$ViewBinder<T extends TagDiaogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    // The description text appears in the error raised when the id is missing from the layout,
    // because findRequiredView fails instead of returning null.
    view = finder.findRequiredView(source, R.id.iv_tag_del, "field 'iv_tag_del' and method 'onViewClick'");
    target.iv_tag_del = finder.castView(view, R.id.iv_tag_del, "field 'iv_tag_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dots, "field 'rl_dots'");
    target.rl_dots = finder.castView(view, R.id.rl_dots, "field 'rl_dots'");
    view = finder.findRequiredView(source, R.id.tv_tag_type, "field 'tv_tag_type'");
    target.tv_tag_type = finder.castView(view, R.id.tv_tag_type, "field 'tv_tag_type'");
    // tv_commit gets a listener but no field, so unbind() has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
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
    target.view_pager = null;
    target.iv_tag_del = null;
    target.rl_dots = null;
    target.tv_tag_type = null;
  }
}
