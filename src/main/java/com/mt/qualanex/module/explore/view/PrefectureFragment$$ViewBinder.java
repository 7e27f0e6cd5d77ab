/*
 * Binds the views of PrefectureFragment's layout into its fields and wires three click targets to
 * onViewClick, the work a ButterKnife ViewBinder does for the fragment's @Bind and @OnClick
 * annotations. bind has to run after the layout is inflated and before the fragment touches these
 * fields. unbind nulls the fields again, so fragment code must not use them after that.
 */
package com.mt.qualanex.module.explore.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class PrefectureFragment$$ViewBinder<T extends PrefectureFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent, so a layout lacking
        // any of these ids fails at bind time rather than through a later null field.
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
        view = finder.findRequiredView(source, R.id.tv_high, "field 'tv_high'");
        target.tv_high = finder.castView(view, R.id.tv_high, "field 'tv_high'");
        view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tv_constellation'");
        target.tv_constellation = finder.castView(view, R.id.tv_constellation, "field 'tv_constellation'");
        view = finder.findRequiredView(source, R.id.tv_annual_income, "field 'tv_annual_income'");
        target.tv_annual_income = finder.castView(view, R.id.tv_annual_income, "field 'tv_annual_income'");
        view = finder.findRequiredView(source, R.id.tv_abode, "field 'tv_abode'");
        target.tv_abode = finder.castView(view, R.id.tv_abode, "field 'tv_abode'");
        view = finder.findRequiredView(source, R.id.tv_name_age, "field 'tv_name_age'");
        target.tv_name_age = finder.castView(view, R.id.tv_name_age, "field 'tv_name_age'");
        view = finder.findRequiredView(source, R.id.tv_plan_marry_time, "field 'tv_plan_marry_time'");
        target.tv_plan_marry_time = finder.castView(view, R.id.tv_plan_marry_time, "field 'tv_plan_marry_time'");
        // The layout id ll_detail_panel is stored in the field named ll_content.
        view = finder.findRequiredView(source, R.id.ll_detail_panel, "field 'll_content'");
        target.ll_content = finder.castView(view, R.id.ll_detail_panel, "field 'll_content'");
        view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
        target.ll_bottom_layout = finder.castView(view, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
        view = finder.findRequiredView(source, R.id.iv_hi, "field 'iv_hi' and method 'onViewClick'");
        // iv_hi is declared as a plain View, so it is assigned without castView.
        target.iv_hi = view;
        // The debouncing listener ignores clicks that arrive while an earlier click is still being
        // handled, so rapid taps reach onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.prefecture_tip_layout, "field 'prefecture_tip_layout'");
        target.prefecture_tip_layout = finder.castView(view, R.id.prefecture_tip_layout, "field 'prefecture_tip_layout'");
        view = finder.findRequiredView(source, R.id.tv_desc_detail, "field 'tv_desc_detail' and method 'onViewClick'");
        target.tv_desc_detail = finder.castView(view, R.id.tv_desc_detail, "field 'tv_desc_detail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
        target.fancyCoverFlow = finder.castView(view, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
        view = finder.findRequiredView(source, R.id.iv_animated, "field 'iv_animated'");
        target.iv_animated = finder.castView(view, R.id.iv_animated, "field 'iv_animated'");
        // iv_back only gets a click handler and has no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears each field bound above so the fragment holds no views after teardown; the click
        // listeners stay on the views themselves.
        target.tv_desc = null;
        target.tv_high = null;
        target.tv_constellation = null;
        target.tv_annual_income = null;
        target.tv_abode = null;
        target.tv_name_age = null;
        target.tv_plan_marry_time = null;
        target.ll_content = null;
        target.ll_bottom_layout = null;
        target.iv_hi = null;
        target.prefecture_tip_layout = null;
        target.tv_desc_detail = null;
        target.fancyCoverFlow = null;
        target.iv_animated = null;

    }
}
