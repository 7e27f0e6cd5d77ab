/*
 * Binds ContentSeleteFragment's two list fields, lv_start and lv_end, to required views in the
 * fragment's layout and nulls them again on unbind. A missing id makes bind fail with the quoted
 * field name.
 */
package com.mt.qualanex.module.register;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.qualanex.R;

public class ContentSeleteFragment$$ViewBinder<T extends ContentSeleteFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_start, "field 'lv_start'");
        target.lv_start = (ListView) finder.castView(view, R.id.lv_start, "field 'lv_start'");
        view = (View) finder.findRequiredView(source, R.id.lv_end, "field 'lv_end'");
        target.lv_end = (ListView) finder.castView(view, R.id.lv_end, "field 'lv_end'");
    }

    public void unbind(T target) {
        target.lv_start = null;
        target.lv_end = null;
    }
}
