package com.mt.qualanex.module.square.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the gift panel: one GridView of gifts per page, made by the caller.
 */
public class GiftPageAdapter extends PagerAdapter {

    private List<GridView> pageList;

    public GiftPageAdapter(List<GridView> pageList) {
        this.pageList = pageList;
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return pageList == null ? 0 : pageList.size();
    }

    public GridView getItem(int position) {
        return pageList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its GridView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView page = pageList.get(position);
        // A page view may still hang on a previous container; it can only have one parent.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is only detached. The list keeps it for the next instantiateItem.
        container.removeView((View) object);
    }
}
