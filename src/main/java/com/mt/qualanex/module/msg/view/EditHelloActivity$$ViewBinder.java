/*
 * Wires EditHelloActivity's views when bind runs. It finds each required view by id in source and
 * stores the text field and counter on the target. It gives both title buttons debouncing click
 * listeners that call onViewClick, which tells them apart by id. unbind clears only the two
 * fields; the listeners stay on the views.
 */
package com.mt.qualanex.module.msg.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * Binds the text field and its counter, and routes both title buttons to onViewClick.
 */
public class EditHelloActivity$$ViewBinder<T extends EditHelloActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so the inflated layout must contain all
        // four ids before bind runs.
        view = finder.findRequiredView(source, R.id.et_hello, "field 'et_hello'");
        target.et_hello = finder.castView(view, R.id.et_hello, "field 'et_hello'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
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

    @Override public void unbind(T target) {
        target.et_hello = null;
        target.tv_count = null;
    }
}
