/*
 * Connects EditMoreInfoActivity's annotated views and click handler to the inflated layout. bind
 * looks up the word-count label and the text editor and stores them in the target's fields, then
 * gives three views debouncing click listeners that all forward to onViewClick. unbind clears only
 * the two field references. findRequiredView fails with an error when an id is missing from the
 * layout, so every bound id must exist there.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class EditMoreInfoActivity$$ViewBinder<T extends EditMoreInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        // The save, back and sample views share one handler, and onViewClick tells them apart by
        // view id. The debouncing listener drops a click that comes right after another, which
        // guards against double saves.
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_sample_show, "method 'onViewClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClick(p0);
                }
            });
    }

    /**
     * Only the fields are cleared here; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.tv_count = null;
        target.et_content = null;
    }
}
