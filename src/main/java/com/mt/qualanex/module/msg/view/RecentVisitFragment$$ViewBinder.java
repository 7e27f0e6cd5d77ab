package com.mt.qualanex.module.msg.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;

/**
 * Binds the three required views of RecentVisitFragment; a missing id makes findRequiredView fail.
 */
public class RecentVisitFragment$$ViewBinder<T extends com.mt.qualanex.module.msg.view.RecentVisitFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = (PullToRefreshListView) finder.castView(view, R.id.rlv, "field 'rlv'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = (TextView) finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = (View) finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = (TextView) finder.castView(view, R.id.errorView, "field 'errorView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the fragment holds no views after unbind.
    target.rlv = null;
    target.empty_view = null;
    target.errorView = null;
  }
}
