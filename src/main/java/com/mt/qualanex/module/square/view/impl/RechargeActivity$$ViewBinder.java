/*
 * ButterKnife binder for RechargeActivity. bind finds each required view in source and casts it
 * into the activity's field; a missing view fails with the quoted field name. unbind clears the
 * same three fields.
 */
package com.mt.qualanex.module.square.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * Binds the balance, the package grid and its empty text, and routes the back button to
 * onViewClick.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_left_gold, "field 'tv_left_gold'");
        target.tv_left_gold = finder.castView(view, R.id.tv_left_gold, "field 'tv_left_gold'");
        view = finder.findRequiredView(source, R.id.gv_recharge, "field 'gv_recharge'");
        target.gv_recharge = finder.castView(view, R.id.gv_recharge, "field 'gv_recharge'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        // The debouncing listener drops clicks that follow too closely, so a quick double tap on
        // back calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * The back button's listener stays on the view; only the fields are cleared.
     */
    @Override public void unbind(T target) {
        target.tv_left_gold = null;
        target.gv_recharge = null;
        target.empty_view = null;
    }
}
