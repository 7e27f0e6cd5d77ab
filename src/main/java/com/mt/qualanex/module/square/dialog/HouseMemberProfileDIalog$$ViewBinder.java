/*
 * Wires the member profile dialog's views and clicks for ButterKnife. bind looks up each view by
 * id inside source and casts it into the matching field of the target dialog. For the video,
 * see-profile, like and back views it also installs a click listener that forwards to
 * target.onViewClick. unbind clears the same twelve fields, so bind must run before any code reads
 * them.
 */
package com.mt.qualanex.module.square.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

public class HouseMemberProfileDIalog$$ViewBinder<T extends HouseMemberProfileDIalog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the description string, when an id is missing from source, so
   * a layout lacking any of these ids makes binding fail instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view local is reused for every lookup; castView checks the view against the field's type
    // and reuses the description in its error message.
    view = finder.findRequiredView(source, R.id.iv_member_head, "field 'iv_member_head'");
    target.iv_member_head = finder.castView(view, R.id.iv_member_head, "field 'iv_member_head'");
    view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'tv_user_nickname'");
    target.tv_user_nickname = finder.castView(view, R.id.tv_user_nickname, "field 'tv_user_nickname'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'iv_vip'");
    target.iv_vip = finder.castView(view, R.id.iv_vip, "field 'iv_vip'");
    view = finder.findRequiredView(source, R.id.tv_online, "field 'tv_online'");
    target.tv_online = finder.castView(view, R.id.tv_online, "field 'tv_online'");
    view = finder.findRequiredView(source, R.id.tv_uid, "field 'tv_uid'");
    target.tv_uid = finder.castView(view, R.id.tv_uid, "field 'tv_uid'");
    view = finder.findRequiredView(source, R.id.tv_user_industry, "field 'tv_user_industry'");
    target.tv_user_industry = finder.castView(view, R.id.tv_user_industry, "field 'tv_user_industry'");
    view = finder.findRequiredView(source, R.id.tv_user_age_height_xingzuo, "field 'tv_user_age_height_xingzuo'");
    target.tv_user_age_height_xingzuo = finder.castView(view, R.id.tv_user_age_height_xingzuo, "field 'tv_user_age_height_xingzuo'");
    view = finder.findRequiredView(source, R.id.ll_cantact_ta, "field 'll_cantact_ta'");
    target.ll_cantact_ta = finder.castView(view, R.id.ll_cantact_ta, "field 'll_cantact_ta'");
    view = finder.findRequiredView(source, R.id.tv_auth, "field 'tv_auth'");
    target.tv_auth = finder.castView(view, R.id.tv_auth, "field 'tv_auth'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onViewClick'");
    target.tv_video = finder.castView(view, R.id.tv_video, "field 'tv_video'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_profile, "field 'tv_see_profile' and method 'onViewClick'");
    target.tv_see_profile = finder.castView(view, R.id.tv_see_profile, "field 'tv_see_profile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like_ta, "field 'tv_like_ta' and method 'onViewClick'");
    target.tv_like_ta = finder.castView(view, R.id.tv_like_ta, "field 'tv_like_ta'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    // The back view is looked up only to attach the click handler; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_member_head = null;
    target.tv_user_nickname = null;
    target.iv_vip = null;
    target.tv_online = null;
    target.tv_uid = null;
    target.tv_user_industry = null;
    target.tv_user_age_height_xingzuo = null;
    target.ll_cantact_ta = null;
    target.tv_auth = null;
    target.tv_video = null;
    target.tv_see_profile = null;
    target.tv_like_ta = null;
  }
}
