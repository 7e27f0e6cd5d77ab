/*
 * Connects EditSayToYouActivity's text editor and click handler to the inflated layout. bind
 * stores the editor in et_about_me and gives the back and save views debouncing listeners that
 * both forward to onViewCLick; unbind clears the field. A missing id in the layout makes
 * findRequiredView fail with an error.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class EditSayToYouActivity$$ViewBinder<T extends EditSayToYouActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_about_me, "field 'et_about_me'");
        target.et_about_me = finder.castView(view, R.id.et_about_me, "field 'et_about_me'");
        // Both views share one handler, which branches on view id; the debounce drops a rapid
        // second tap.
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewCLick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewCLick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewCLick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewCLick(p0);
                }
            });
    }

    /**
     * The listeners stay attached; only the field reference is dropped.
     */
    @Override public void unbind(T target) {
        target.et_about_me = null;
    }
}
