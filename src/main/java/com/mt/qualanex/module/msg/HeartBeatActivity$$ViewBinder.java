/*
 * Looks up the views of a HeartBeatActivity by resource id and stores them in its fields, then
 * routes taps on tv_left to the activity's onViewClick. unbind drops the stored references again.
 * bind needs the activity's layout to be inflated first, because every lookup is required and
 * fails when an id is absent.
 */
package com.mt.qualanex.module.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class HeartBeatActivity$$ViewBinder<T extends HeartBeatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair resolves one id; the quoted text names the field in
    // the error raised when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.rg_heart_beat, "field 'rgHeartBeat'");
    target.rgHeartBeat = finder.castView(view, R.id.rg_heart_beat, "field 'rgHeartBeat'");
    view = finder.findRequiredView(source, R.id.rb_recent_heart_beat, "field 'rbRecentHeartBeat'");
    target.rbRecentHeartBeat = finder.castView(view, R.id.rb_recent_heart_beat, "field 'rbRecentHeartBeat'");
    view = finder.findRequiredView(source, R.id.rb_my_heart_beat_record, "field 'rbMyHeartBeatRecord'");
    target.rbMyHeartBeatRecord = finder.castView(view, R.id.rb_my_heart_beat_record, "field 'rbMyHeartBeatRecord'");
    view = finder.findRequiredView(source, R.id.iv_indicator_left, "field 'iv_indicator_left'");
    target.iv_indicator_left = finder.castView(view, R.id.iv_indicator_left, "field 'iv_indicator_left'");
    view = finder.findRequiredView(source, R.id.iv_indicator_right, "field 'iv_indicator_right'");
    target.iv_indicator_right = finder.castView(view, R.id.iv_indicator_right, "field 'iv_indicator_right'");
    // The tv_left view is not kept in a field; only its click listener leads back to the activity.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the five stored views are cleared; the click listener on tv_left stays attached.
   */
  @Override public void unbind(T target) {
    target.rgHeartBeat = null;
    target.rbRecentHeartBeat = null;
    target.rbMyHeartBeatRecord = null;
    target.iv_indicator_left = null;
    target.iv_indicator_right = null;
  }
}
