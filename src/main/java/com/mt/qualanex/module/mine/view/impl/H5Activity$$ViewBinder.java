/*
 * Wires H5Activity's fields and click handler at bind time. Each required view is found by id and
 * cast to the field's type, and the bind fails if one is missing. Both title buttons get a
 * debounced listener that forwards to onViewClick, so the activity tells them apart by view id.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * Binds the page view and the progress bar, and routes both title buttons to onViewClick.
 */
public class H5Activity$$ViewBinder<T extends H5Activity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
        target.pb_loading = finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        // Debouncing drops further clicks until the current one has been handled, so a quick
        // double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the two field references are cleared; the listeners stay on the title buttons.
     */
    @Override public void unbind(T target) {
        target.webView = null;
        target.pb_loading = null;
    }
}
