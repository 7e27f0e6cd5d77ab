/*
 * Connects GenderSelectActivity's two radio buttons to their fields and routes clicks on tv_left,
 * which has no field, through a DebouncingOnClickListener to onViewClick. A lookup fails with an
 * error naming the quoted field if an id is missing. unbind clears the two fields but leaves the
 * listener in place.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class GenderSelectActivity$$ViewBinder<T extends GenderSelectActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = null;
        view = (View) finder.findRequiredView(source, R.id.crib_woman, "field 'crib_woman'");
        target.crib_woman = finder.castView(view, R.id.crib_woman, "field 'crib_woman'");
        view = (View) finder.findRequiredView(source, R.id.crib_man, "field 'crib_man'");
        target.crib_man = finder.castView(view, R.id.crib_man, "field 'crib_man'");
        view = (View) finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onViewClick(v);
                }
            });
    }

    @Override public void unbind(T target) {
        target.crib_woman = null;
        target.crib_man = null;
    }
}
