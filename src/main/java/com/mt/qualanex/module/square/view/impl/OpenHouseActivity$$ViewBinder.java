/*
 * Looks up OpenHouseActivity's style grid and open button, stores both on the target, and sends
 * back and open clicks to its onViewClick, which tells them apart by view id; unbind clears the
 * stored fields.
 */
package com.mt.qualanex.module.square.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * Binds the style grid and the open button, and routes the back and open buttons to
 * onViewClick.
 */
public class OpenHouseActivity$$ViewBinder<T extends OpenHouseActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_styles, "field 'gv_styles'");
        // castView converts the found View to the declared type of gv_styles, failing with this
        // description if the types do not match.
        target.gv_styles = finder.castView(view, R.id.gv_styles, "field 'gv_styles'");
        view = finder.findRequiredView(source, R.id.tv_open_house, "field 'tv_open_house' and method 'onViewClick'");
        target.tv_open_house = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Nulling both fields stops the activity from holding these views after unbinding.
        target.gv_styles = null;
        target.tv_open_house = null;
    }
}
