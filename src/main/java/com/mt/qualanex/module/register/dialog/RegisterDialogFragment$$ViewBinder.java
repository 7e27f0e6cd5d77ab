/*
 * Wires RegisterDialogFragment's views from its inflated layout. bind looks up each view by
 * resource id and casts the five that back fields before storing them on the target. It gives the
 * six clickable views a listener that passes the clicked view to target.onViewClick, whose switch
 * on the view id tells them apart. unbind later clears only the stored field references; the click
 * listeners stay on the views.
 */
package com.mt.qualanex.module.register.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class RegisterDialogFragment$$ViewBinder<T extends RegisterDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id here is looked up as required, so every one must exist in the layout being bound; the
   * description string only goes into the error raised when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClick'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    // Clicks go through DebouncingOnClickListener, which filters rapid repeated taps before
    // doClick, so a double tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.iv_look_pwd, "field 'iv_look_pwd' and method 'onViewClick'");
    target.iv_look_pwd = finder.castView(view, R.id.iv_look_pwd, "field 'iv_look_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The last four views are looked up only to attach a listener; the target keeps no field for
    // them, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_app_agreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the five field references are nulled, which means any target method touching these fields
   * after unbind would see null.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.tv_get_code = null;
    target.et_code = null;
    target.et_password = null;
    target.iv_look_pwd = null;
  }
}
