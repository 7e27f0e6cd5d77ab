// Stand-in for the PullToRefresh library (local fork): pull-to-refresh around a ScrollView.
// Children declared in the layout go into the ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = attrs == null ? new ScrollView(context) : new ScrollView(context, attrs);
        // No id here; the library sets its own scrollview id.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        // True here with no child; the library returns false.
        if (child == null) {
            return true;
        }
        return mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }
}
