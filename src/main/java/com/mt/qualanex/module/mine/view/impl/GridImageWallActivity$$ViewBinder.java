/*
 * Binds the grid view with id gv_photos from the given source into the activity's gv_photos field,
 * with the Finder reporting a missing view by that field name, and sets the field back to null on
 * unbind.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.qualanex.R;

public class GridImageWallActivity$$ViewBinder<T extends GridImageWallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_photos, "field 'gv_photos'");
        target.gv_photos = finder.castView(view, R.id.gv_photos, "field 'gv_photos'");
    }

    @Override
    public void unbind(T target) {
        target.gv_photos = null;
    }
}
