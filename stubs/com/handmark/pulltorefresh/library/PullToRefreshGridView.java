// Stand-in for the PullToRefresh library (local fork): pull-to-refresh around a GridView, which
// takes the grid attributes (columns, spacing) given in the layout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = attrs == null ? new GridView(context) : new GridView(context, attrs);
        // The library sets its generated gridview id instead.
        gridView.setId(View.NO_ID);
        return gridView;
    }
}
