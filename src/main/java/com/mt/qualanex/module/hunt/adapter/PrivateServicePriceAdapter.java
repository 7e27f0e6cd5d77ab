/*
 * Shows the price packages as rows and highlights the one at selectPosition. convert compares each
 * row's position with it, and setSelectPosition redraws the list so only one row looks selected.
 */
package com.mt.qualanex.module.hunt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.mine.bean.Package;

/**
 * Packages of the private assistant service, one of which is selected (the first by default).
 */
public class PrivateServicePriceAdapter extends QuickAdapter<Package> {
    /**
     * This is a list index, not a package id, so it starts at 0 and selects the first row. If the
     * data changes, the highlight stays on the same index.
     */
    private int selectPosition;

    public PrivateServicePriceAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Package item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDesc());
        // The price is shown with a yuan sign in front, e.g. getPrice() of 98 reads "¥98".
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        View ivSelect = helper.getView(R.id.iv_select);
        boolean selected = helper.getPosition() == selectPosition;
        ivSelect.setSelected(selected);
        // The view is both marked selected, for selector drawables, and tinted: gold when
        // selected, grey otherwise.
        ivSelect.setBackgroundColor(selected ? Color.parseColor("#CC9C33") : Color.parseColor("#DBDBDB"));
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // The whole list is redrawn so the previously selected row loses its highlight.
        notifyDataSetChanged();
    }
}
