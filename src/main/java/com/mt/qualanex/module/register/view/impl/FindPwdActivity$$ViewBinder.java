/*
 * Connects FindPwdActivity's annotated fields and its click handler to views in the inflated
 * layout. bind looks up each required view by id and casts it into the matching field. For the
 * five clickable views it installs a DebouncingOnClickListener that forwards to the single
 * onViewCLick method, which tells the views apart by id. unbind later clears the nine fields.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The one view variable is reused for every lookup, so each setOnClickListener must come
        // right after its own lookup and before view is reassigned.
        View view = null;
        // findRequiredView fails with an error that names the quoted field when the id is absent
        // from the layout, so every id used below must exist in the inflated content.
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.ll_input_phone, "field 'llInputPhone'");
        target.llInputPhone = finder.castView(view, R.id.ll_input_phone, "field 'llInputPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_validate_code, "field 'etValidateCode'");
        target.etValidateCode = finder.castView(view, R.id.et_validate_code, "field 'etValidateCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewCLick'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap reaches onViewCLick once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onViewCLick(v);
                }
            });
        view = (View) finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
        target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
        view = (View) finder.findRequiredView(source, R.id.et_repeat_password, "field 'etRepeatPassword'");
        target.etRepeatPassword = finder.castView(view, R.id.et_repeat_password, "field 'etRepeatPassword'");
        view = (View) finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewCLick'");
        target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onViewCLick(v);
                }
            });
        view = (View) finder.findRequiredView(source, R.id.ll_reset_pwd, "field 'llResetPwd'");
        target.llResetPwd = finder.castView(view, R.id.ll_reset_pwd, "field 'llResetPwd'");
        view = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewCLick'");
        target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onViewCLick(v);
                }
            });
        // iv_clear and tv_left have no field in the activity; they are looked up only so the click
        // listener can be attached.
        view = (View) finder.findRequiredView(source, R.id.iv_clear, "method 'onViewCLick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onViewCLick(v);
                }
            });
        view = (View) finder.findRequiredView(source, R.id.tv_left, "method 'onViewCLick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onViewCLick(v);
                }
            });
    }

    /**
     * Nulls only the fields set in bind; the click listeners installed there are left on the
     * views.
     */
    @Override public void unbind(T target) {
        target.etPhone = null;
        target.llInputPhone = null;
        target.etValidateCode = null;
        target.tvCommit = null;
        target.etNewPwd = null;
        target.etRepeatPassword = null;
        target.tvComplete = null;
        target.llResetPwd = null;
        target.tv_get_code = null;
    }
}
