/*
 * Binds a PaymentTipDialog to its inflated layout. bind stores title, content and iv_cancel in
 * fields, and attaches a debouncing listener that forwards clicks on content, iv_cancel,
 * tv_detail, ll_container and tv_cancel to onViewClick. The last three views are click-only and
 * get no field, so unbind clears just the three stored fields. bind must run before the dialog
 * reads these fields.
 */
package com.mt.qualanex.common.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class PaymentTipDialog$$ViewBinder<T extends PaymentTipDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.content, "field 'content' and method 'onViewClick'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        // The message text is clickable as well as displayed; its click leads to the VIP service
        // screen in onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClick'");
        target.iv_cancel = finder.castView(view, R.id.iv_cancel, "field 'iv_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // tv_detail, ll_container and tv_cancel are looked up only to attach a listener, and
        // findRequiredView still throws if any of them is absent.
        view = finder.findRequiredView(source, R.id.tv_detail, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_container, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the three stored fields are cleared; listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.content = null;
        target.iv_cancel = null;
    }
}
