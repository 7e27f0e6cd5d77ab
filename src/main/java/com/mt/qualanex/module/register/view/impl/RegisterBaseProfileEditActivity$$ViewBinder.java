/*
 * Connects the activity's fields to views in its layout and sends clicks on five of those views to
 * its single onViewClick handler. bind looks up each view by resource id through the ButterKnife
 * Finder, casts it into the matching field on target, and gives each clickable view a
 * DebouncingOnClickListener. unbind clears the same fields afterwards. bind must run after the
 * layout is set, because every lookup here is required.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class RegisterBaseProfileEditActivity$$ViewBinder<T extends com.mt.qualanex.module.register.view.impl.RegisterBaseProfileEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description string, when the id is not in the layout, so
    // a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'rl_gender' and method 'onViewClick'");
    target.rl_gender = finder.castView(view, R.id.rl_gender, "field 'rl_gender'");
    // The listener goes on the view just stored in rl_gender. DebouncingOnClickListener ignores a
    // click that follows another too closely, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_gender_content, "field 'tv_gender_content'");
    target.tv_gender_content = finder.castView(view, R.id.tv_gender_content, "field 'tv_gender_content'");
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rl_work' and method 'onViewClick'");
    target.rl_work = finder.castView(view, R.id.rl_work, "field 'rl_work'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_work_content, "field 'tv_work_content'");
    target.tv_work_content = finder.castView(view, R.id.tv_work_content, "field 'tv_work_content'");
    view = finder.findRequiredView(source, R.id.rl_annual_income, "field 'rl_annual_income' and method 'onViewClick'");
    target.rl_annual_income = finder.castView(view, R.id.rl_annual_income, "field 'rl_annual_income'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_annual_income_content, "field 'tv_annual_income_content'");
    target.tv_annual_income_content = finder.castView(view, R.id.tv_annual_income_content, "field 'tv_annual_income_content'");
    // tv_commit is both a field and a click source, like the three rows above, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClick'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // tv_left is looked up only to attach the click handler. No field holds it, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Nulls the eight fields that bind assigned, so the activity no longer refers to its views. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.et_name = null;
    target.rl_gender = null;
    target.tv_gender_content = null;
    target.rl_work = null;
    target.tv_work_content = null;
    target.rl_annual_income = null;
    target.tv_annual_income_content = null;
    target.tv_commit = null;
  }
}
