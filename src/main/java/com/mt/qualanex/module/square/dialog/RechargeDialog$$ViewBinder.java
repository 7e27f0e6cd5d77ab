/*
 * Binds the dialog's message TextView and sends clicks on both buttons to onViewClick, which tells
 * them apart by view id.
 */
package com.mt.qualanex.module.square.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * Binds the message and routes both buttons to onViewClick.
 */
public class RechargeDialog$$ViewBinder<T extends RechargeDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
        target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
        view = finder.findRequiredView(source, R.id.tv_left_btn, "method 'onViewClick'");
        // ButterKnife's debouncing listener drops a click that comes right after another one, so a
        // double tap runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the field binding is cleared; the click listeners stay on their views.
        target.tv_tip = null;
    }
}
