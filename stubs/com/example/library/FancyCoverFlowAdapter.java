// Stand-in for the local FancyCoverFlow module (com.example.library): an adapter whose item
// views come from getCoverFlowItem.
package com.example.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View reusableView, ViewGroup parent) {
        return getCoverFlowItem(position, reusableView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
