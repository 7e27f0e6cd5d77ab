/*
 * Fills a MainHuntFragment's view fields by looking up each required view id in the source and
 * casting it to the field's type, and wires clicks on four of those views to the fragment's single
 * onViewClick handler. unbind clears the same eleven fields that bind sets.
 */
package com.mt.qualanex.module.main.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class MainHuntFragment$$ViewBinder<T extends com.mt.qualanex.module.main.view.impl.MainHuntFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each field must be assigned before the next
        // findRequiredView call overwrites it.
        View view;
        // The description string goes into ButterKnife's error message if the id is absent, so a
        // layout missing any of these views fails here at bind time rather than later with a null
        // field.
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.iv_tip_toggle, "field 'ivTipToggle'");
        target.ivTipToggle = finder.castView(view, R.id.iv_tip_toggle, "field 'ivTipToggle'");
        view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.errorView, "field 'errorView' and method 'onViewClick'");
        target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
        // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables
        // clicks, so a quick double tap on the error view does not start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClick'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        // The field is declared as a plain View, so the found view is stored without a cast.
        target.empty_view = view;
        view = finder.findRequiredView(source, R.id.iv_today_recommend, "field 'iv_today_recommend' and method 'onViewClick'");
        target.iv_today_recommend = finder.castView(view, R.id.iv_today_recommend, "field 'iv_today_recommend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_blur_bg, "field 'iv_blur_bg'");
        target.iv_blur_bg = finder.castView(view, R.id.iv_blur_bg, "field 'iv_blur_bg'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled so the fragment holds no references to views that belong to a
        // destroyed layout.
        target.tvTip = null;
        target.ivTipToggle = null;
        target.contentView = null;
        target.errorView = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.empty_view = null;
        target.iv_today_recommend = null;
        target.iv_blur_bg = null;
        target.indicator = null;
    }
}
