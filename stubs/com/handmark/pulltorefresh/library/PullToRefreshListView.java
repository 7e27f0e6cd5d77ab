// Stand-in for the PullToRefresh library (local fork): pull-to-refresh around a ListView. As in
// the library, the list carries one (empty) header row, so item positions start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = attrs == null ? new ListView(context) : new ListView(context, attrs);
        listView.setId(android.R.id.list);
        FrameLayout headerFrame = new FrameLayout(context);
        // Unlike the library, no footer row is added after the items.
        listView.addHeaderView(headerFrame, null, false);
        return listView;
    }
}
