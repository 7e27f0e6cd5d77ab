/*
 * Wires a RecordActivity's views and click handlers. bind looks up each required view in the
 * source by resource id and casts it into the matching activity field. The play area and the back,
 * save and delete controls each get a debouncing click listener that forwards to onViewClick.
 * unbind clears only the seven view fields.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class RecordActivity$$ViewBinder<T extends com.mt.qualanex.module.mine.view.impl.RecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, so every id listed here must
   * exist in the layout; the description string names the field or method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_record, "field 'iv_record'");
    target.iv_record = finder.castView(view, R.id.iv_record, "field 'iv_record'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice'");
    target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'");
    view = finder.findRequiredView(source, R.id.ll_voice_op, "field 'll_voice_op'");
    target.ll_voice_op = finder.castView(view, R.id.ll_voice_op, "field 'll_voice_op'");
    // The play area is both a bound field and a click target, so one lookup serves both and its
    // description names each use.
    view = finder.findRequiredView(source, R.id.fl_play_voice, "field 'fl_play_voice' and method 'onViewClick'");
    target.fl_play_voice = finder.castView(view, R.id.fl_play_voice, "field 'fl_play_voice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_voice_tip, "field 'tv_voice_tip'");
    target.tv_voice_tip = finder.castView(view, R.id.tv_voice_tip, "field 'tv_voice_tip'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_real_time, "field 'tv_real_time'");
    target.tv_real_time = finder.castView(view, R.id.tv_real_time, "field 'tv_real_time'");
    // Back, save and delete have no field, so their views are looked up only to attach a listener;
    // all four listeners call onViewClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears just the fields set in bind, so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_record = null;
    target.iv_voice = null;
    target.ll_voice_op = null;
    target.fl_play_voice = null;
    target.tv_voice_tip = null;
    target.tv_time = null;
    target.tv_real_time = null;
  }
}
