/*
 * Binds a PaymentDialog to its inflated layout. bind finds each required view by resource id and
 * casts it into the matching field. For the Alipay icon, the WeChat icon, the container and the
 * right button, it also attaches a debouncing click listener that forwards the click to
 * onViewClick. unbind clears the same seven fields. bind must run before the dialog reads any of
 * these fields, and ButterKnife's findRequiredView throws if an id is absent from the layout.
 */
package com.mt.qualanex.common.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class PaymentDialog$$ViewBinder<T extends PaymentDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached right after its own
        // view's lookup and before the variable moves on.
        View view;
        view = finder.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay' and method 'onViewClick'");
        target.iv_alipay = finder.castView(view, R.id.iv_alipay, "field 'iv_alipay'");
        // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on one of
        // these views reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_weixinpay, "field 'iv_weixinpay' and method 'onViewClick'");
        target.iv_weixinpay = finder.castView(view, R.id.iv_weixinpay, "field 'iv_weixinpay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // gv_pkg, tv_price and rl_wx only get fields here; grid item clicks are routed through the
        // dialog's own onItemClick instead.
        view = finder.findRequiredView(source, R.id.gv_pkg, "field 'gv_pkg'");
        target.gv_pkg = finder.castView(view, R.id.gv_pkg, "field 'gv_pkg'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container' and method 'onViewClick'");
        target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'onViewClick'");
        target.tv_right_btn = finder.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_wx, "field 'rl_wx'");
        target.rl_wx = finder.castView(view, R.id.rl_wx, "field 'rl_wx'");
    }

    /**
     * Only field references are cleared; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.iv_alipay = null;
        target.iv_weixinpay = null;
        target.gv_pkg = null;
        target.tv_price = null;
        target.ll_container = null;
        target.tv_right_btn = null;
        target.rl_wx = null;
    }
}
