// Stand-in for the PullToRefresh library (local fork): shared part of the list and grid
// variants. It forwards adapter, empty view and listeners to the wrapped AbsListView and decides
// from its scroll position whether a pull may start.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    /**
     * Moves the view into this widget, above the refreshable view, and lets the list show it
     * while its adapter is empty.
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            ViewGroup.LayoutParams lp = newEmptyView.getLayoutParams();
            FrameLayout.LayoutParams flp;
            if (lp != null) {
                flp = new FrameLayout.LayoutParams(lp);
            } else {
                flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            wrapper.addView(newEmptyView, flp);
        }
        mRefreshableView.setEmptyView(newEmptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * Gives the listener straight to the list; the library registers itself as the list's scroll
     * listener and passes events on, which also drives its last-item-visible callback.
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() <= 0) {
            View first = mRefreshableView.getChildAt(0);
            return first != null && first.getTop() >= mRefreshableView.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        int lastIndex = mRefreshableView.getCount() - 1;
        int lastVisible = mRefreshableView.getLastVisiblePosition();
        if (lastVisible >= lastIndex) {
            View last = mRefreshableView.getChildAt(lastVisible - mRefreshableView.getFirstVisiblePosition());
            return last != null
                    && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
        }
        return false;
    }
}
