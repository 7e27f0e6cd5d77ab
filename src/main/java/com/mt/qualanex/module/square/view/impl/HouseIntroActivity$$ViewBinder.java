/*
 * Wires HouseIntroActivity's two clickable views, found by id in the source view tree, to its
 * onViewClick, which tells them apart by view id; no view references are kept on the target.
 */
package com.mt.qualanex.module.square.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * Routes the back button and the open button to onViewClick.
 */
public class HouseIntroActivity$$ViewBinder<T extends HouseIntroActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so a renamed id
        // shows up when binding.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_open_house, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
    }
}
