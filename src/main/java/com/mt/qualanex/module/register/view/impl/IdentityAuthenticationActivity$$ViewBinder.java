/*
 * Binds IdentityAuthenticationActivity's title bar, sample tip, skip-authentication and submit
 * views into its fields, and routes clicks on four views to its onViewClick. Each lookup goes
 * through findRequiredView, so the layout must contain every listed id. unbind clears only the
 * four stored fields.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class IdentityAuthenticationActivity$$ViewBinder<T extends IdentityAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
        target.title_bar = view;

        view = finder.findRequiredView(source, R.id.tv_sample_tip1, "field 'tv_sample_tip1'");
        target.tv_sample_tip1 = (TextView) finder.castView(view, R.id.tv_sample_tip1, "field 'tv_sample_tip1'");

        // This view both fills a field and takes a click listener. The listener uses ButterKnife's
        // debouncing base class, so a quick second tap is dropped rather than sent to onViewClick
        // twice.
        view = finder.findRequiredView(source, R.id.tv_auth_id_ignore, "field 'tv_auth_id_ignore' and method 'onViewClick'");
        target.tv_auth_id_ignore = (TextView) finder.castView(view, R.id.tv_auth_id_ignore, "field 'tv_auth_id_ignore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClick'");
        target.tv_commit = (TextView) finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });


        // tv_left and tv_right are looked up only to attach the click handler and are never stored
        // on the target. For that reason unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    public void unbind(T target) {
        target.title_bar = null;
        target.tv_sample_tip1 = null;
        target.tv_auth_id_ignore = null;
        target.tv_commit = null;

    }

}
