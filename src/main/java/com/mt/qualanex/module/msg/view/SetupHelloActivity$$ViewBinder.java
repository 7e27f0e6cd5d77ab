/*
 * Connects SetupHelloActivity's fields and click handling to the inflated layout. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target. Five views
 * forward clicks to onViewClick through a debouncing listener, including tv_left and tv_right,
 * which get no field. unbind clears the seven fields so the activity no longer holds those views.
 */
package com.mt.qualanex.module.msg.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class SetupHelloActivity$$ViewBinder<T extends SetupHelloActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final so the anonymous listeners can capture it; source is what finder searches
     * for each id.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error raised when the id is missing from
        // the layout, so a layout lacking any of these ids fails at bind time rather than later.
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
        view = (View) finder.findRequiredView(source, R.id.iv_flag_select, "field 'iv_flag_select' and method 'onViewClick'");
        target.iv_flag_select = (ImageView) finder.castView(view, R.id.iv_flag_select, "field 'iv_flag_select'");
        // Clicks go through ButterKnife's debouncing listener, which drops repeat clicks arriving
        // in quick succession, and then reach onViewClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'onViewClick'");
        target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_content_op, "field 'tv_content_op' and method 'onViewClick'");
        target.tv_content_op = (TextView) finder.castView(view, R.id.tv_content_op, "field 'tv_content_op'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // No cast is needed because the field is a plain View.
        target.loading_layout = (View) finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.ll_content = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'll_content'");
        view = (View) finder.findRequiredView(source, R.id.cb_hello, "field 'cb_hello'");
        target.cb_hello = (CheckBox) finder.castView(view, R.id.cb_hello, "field 'cb_hello'");
        view = (View) finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only fields are nulled; the click listeners set in bind stay on the views.
     */
    public void unbind(T target) {
        target.lv = null;
        target.iv_flag_select = null;
        target.tv_content = null;
        target.tv_content_op = null;
        target.loading_layout = null;
        target.ll_content = null;
        target.cb_hello = null;
    }
}
