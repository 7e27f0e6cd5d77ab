/*
 * Wires the views of the profile fragment's inflated layout to its fields and routes their clicks,
 * following ButterKnife's ViewBinder contract. bind looks up each id in source, casts the view to
 * the field's type and stores it on target. Fifteen views also get a listener that forwards to
 * target.onViewClick, and four of those have no field at all. unbind clears exactly the 44 fields
 * that bind set, so it belongs after bind on the same target. Because the binder writes the fields
 * directly from the same package, none of them can be private.
 */
package com.mt.qualanex.module.hunt.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * T is bounded by TaProfileFragment, so the same binder also serves subclasses, which still
 * receive the fields declared on the fragment.
 */
public class TaProfileFragment$$ViewBinder<T extends TaProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source holds the inflated views and finder decides how to search it. The lookups run in the
   * order written, and the first id that is missing from the layout, or is of the wrong class,
   * throws. Every field assigned before that point stays set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; once the field is stored, it only serves to
    // attach that view's click listener, if the view has one.
    View view;
    // The third argument only feeds the error message when the id is missing or the cast fails; it
    // does not change the search.
    view = finder.findRequiredView(source, R.id.rsv, "field 'rsv'");
    // castView takes its target type from the field being assigned, so changing a field's declared
    // class in the fragment changes this cast too. A layout view of any other class then fails at
    // bind time.
    target.rsv = finder.castView(view, R.id.rsv, "field 'rsv'");
    // The description names both the field and the handler because this one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onViewClick'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // re-enabled it after the previous one, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; since every listener in this method calls the same handler,
        // onViewClick has to tell the views apart from it.
        target.onViewClick(p0);
      }
    });
    // Views with no click binding, like this one, are only looked up and cast.
    view = finder.findRequiredView(source, R.id.tv_photos, "field 'tv_photos'");
    target.tv_photos = finder.castView(view, R.id.tv_photos, "field 'tv_photos'");
    view = finder.findRequiredView(source, R.id.iv_online, "field 'iv_online'");
    target.iv_online = finder.castView(view, R.id.iv_online, "field 'iv_online'");
    view = finder.findRequiredView(source, R.id.tv_name_age, "field 'tv_name_age'");
    target.tv_name_age = finder.castView(view, R.id.tv_name_age, "field 'tv_name_age'");
    view = finder.findRequiredView(source, R.id.ll_check_title, "field 'll_check_title'");
    target.ll_check_title = finder.castView(view, R.id.ll_check_title, "field 'll_check_title'");
    view = finder.findRequiredView(source, R.id.flow_profile, "field 'flow_profile'");
    target.flow_profile = finder.castView(view, R.id.flow_profile, "field 'flow_profile'");
    view = finder.findRequiredView(source, R.id.flow_spouse_criteria, "field 'flow_spouse_criteria'");
    target.flow_spouse_criteria = finder.castView(view, R.id.flow_spouse_criteria, "field 'flow_spouse_criteria'");
    view = finder.findRequiredView(source, R.id.ll_check, "field 'll_check'");
    target.ll_check = finder.castView(view, R.id.ll_check, "field 'll_check'");
    view = finder.findRequiredView(source, R.id.lv_no_check, "field 'lv_no_check'");
    target.lv_no_check = finder.castView(view, R.id.lv_no_check, "field 'lv_no_check'");
    // tv_chat, tv_like and tv_black each get a field plus their own listener instance, all calling
    // the same handler.
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'onViewClick'");
    target.tv_chat = finder.castView(view, R.id.tv_chat, "field 'tv_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'onViewClick'");
    target.tv_like = finder.castView(view, R.id.tv_like, "field 'tv_like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_black, "field 'tv_black' and method 'onViewClick'");
    target.tv_black = finder.castView(view, R.id.tv_black, "field 'tv_black'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
    target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'");
    view = finder.findRequiredView(source, R.id.tv_no_check, "field 'tv_no_check'");
    target.tv_no_check = finder.castView(view, R.id.tv_no_check, "field 'tv_no_check'");
    view = finder.findRequiredView(source, R.id.tv_like_ta, "field 'tv_like_ta'");
    target.tv_like_ta = finder.castView(view, R.id.tv_like_ta, "field 'tv_like_ta'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gv_tag'");
    target.gv_tag = finder.castView(view, R.id.gv_tag, "field 'gv_tag'");
    view = finder.findRequiredView(source, R.id.rv_photo_wall, "field 'rv_photo_wall'");
    target.rv_photo_wall = finder.castView(view, R.id.rv_photo_wall, "field 'rv_photo_wall'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.tv_expand_or_fold, "field 'tv_expand_or_fold' and method 'onViewClick'");
    target.tv_expand_or_fold = finder.castView(view, R.id.tv_expand_or_fold, "field 'tv_expand_or_fold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_abode, "field 'tv_abode'");
    target.tv_abode = finder.castView(view, R.id.tv_abode, "field 'tv_abode'");
    view = finder.findRequiredView(source, R.id.tv_plan_marry_time, "field 'tv_plan_marry_time'");
    target.tv_plan_marry_time = finder.castView(view, R.id.tv_plan_marry_time, "field 'tv_plan_marry_time'");
    view = finder.findRequiredView(source, R.id.tv_close_info, "field 'tv_close_info'");
    target.tv_close_info = finder.castView(view, R.id.tv_close_info, "field 'tv_close_info'");
    view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    target.ll_bottom_bar = finder.castView(view, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    view = finder.findRequiredView(source, R.id.ll_black, "field 'll_black'");
    target.ll_black = finder.castView(view, R.id.ll_black, "field 'll_black'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'iv_vip'");
    target.iv_vip = finder.castView(view, R.id.iv_vip, "field 'iv_vip'");
    // No castView here: the field accepts a plain View, so the found view is stored as is.
    target.line_bottom = finder.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
    view = finder.findRequiredView(source, R.id.tv_see_online_tip, "field 'tv_see_online_tip'");
    target.tv_see_online_tip = finder.castView(view, R.id.tv_see_online_tip, "field 'tv_see_online_tip'");
    view = finder.findRequiredView(source, R.id.tv_uid, "field 'tv_uid'");
    target.tv_uid = finder.castView(view, R.id.tv_uid, "field 'tv_uid'");
    view = finder.findRequiredView(source, R.id.tv_about_me, "field 'tv_about_me'");
    target.tv_about_me = finder.castView(view, R.id.tv_about_me, "field 'tv_about_me'");
    view = finder.findRequiredView(source, R.id.ll_see_online_tip, "field 'll_see_online_tip' and method 'onViewClick'");
    target.ll_see_online_tip = finder.castView(view, R.id.ll_see_online_tip, "field 'll_see_online_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_bar, "field 'rl_top_bar'");
    target.rl_top_bar = finder.castView(view, R.id.rl_top_bar, "field 'rl_top_bar'");
    view = finder.findRequiredView(source, R.id.tv_family_look, "field 'tv_family_look' and method 'onViewClick'");
    target.tv_family_look = finder.castView(view, R.id.tv_family_look, "field 'tv_family_look'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_job_look, "field 'tv_job_look' and method 'onViewClick'");
    target.tv_job_look = finder.castView(view, R.id.tv_job_look, "field 'tv_job_look'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_emotion_look, "field 'tv_emotion_look' and method 'onViewClick'");
    target.tv_emotion_look = finder.castView(view, R.id.tv_emotion_look, "field 'tv_emotion_look'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date_ta, "field 'tv_date_ta' and method 'onViewClick'");
    target.tv_date_ta = finder.castView(view, R.id.tv_date_ta, "field 'tv_date_ta'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // share_layout only gets a field; the share click is bound to iv_share further down.
    view = finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'");
    target.share_layout = finder.castView(view, R.id.share_layout, "field 'share_layout'");
    view = finder.findRequiredView(source, R.id.ll_house_chat, "field 'll_house_chat' and method 'onViewClick'");
    target.ll_house_chat = finder.castView(view, R.id.ll_house_chat, "field 'll_house_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_house_chat, "field 'tv_house_chat'");
    target.tv_house_chat = finder.castView(view, R.id.tv_house_chat, "field 'tv_house_chat'");
    view = finder.findRequiredView(source, R.id.ll_ta_voice, "field 'll_ta_voice'");
    target.ll_ta_voice = finder.castView(view, R.id.ll_ta_voice, "field 'll_ta_voice'");
    view = finder.findRequiredView(source, R.id.rl_ta_voice, "field 'rl_ta_voice'");
    target.rl_ta_voice = finder.castView(view, R.id.rl_ta_voice, "field 'rl_ta_voice'");
    view = finder.findRequiredView(source, R.id.tv_ta_voice_size, "field 'tv_ta_voice_size'");
    target.tv_ta_voice_size = finder.castView(view, R.id.tv_ta_voice_size, "field 'tv_ta_voice_size'");
    view = finder.findRequiredView(source, R.id.iv_ta_voice_icon, "field 'iv_ta_voice_icon'");
    target.iv_ta_voice_icon = finder.castView(view, R.id.iv_ta_voice_icon, "field 'iv_ta_voice_icon'");
    // From here on the views only get a listener. The fragment keeps no field for them, so unbind
    // has nothing to clear for these four.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_profile, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_spouse_criteria, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This is the last lookup. A new binding needs its lookup here and, if it has a field, a
    // matching null in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases the fragment's references to every view stored in bind, in the same order; it does
   * not touch the click listeners attached there.
   */
  @Override
  public void unbind(T target) {
    // Each field becomes null, so fragment code that reads these fields after unbind gets a
    // NullPointerException unless it checks first.
    target.rsv = null;
    target.iv_cover = null;
    target.tv_photos = null;
    target.iv_online = null;
    target.tv_name_age = null;
    target.ll_check_title = null;
    target.flow_profile = null;
    target.flow_spouse_criteria = null;
    target.ll_check = null;
    target.lv_no_check = null;
    target.tv_chat = null;
    target.tv_like = null;
    target.tv_black = null;
    target.tv_check = null;
    target.tv_no_check = null;
    target.tv_like_ta = null;
    target.tv_name = null;
    target.gv_tag = null;
    target.rv_photo_wall = null;
    target.tv_tag = null;
    target.tv_expand_or_fold = null;
    target.tv_abode = null;
    target.tv_plan_marry_time = null;
    target.tv_close_info = null;
    target.ll_bottom_bar = null;
    target.ll_black = null;
    target.iv_vip = null;
    // line_bottom is cleared like the others even though bind stored it without a cast.
    target.line_bottom = null;
    target.tv_see_online_tip = null;
    target.tv_uid = null;
    target.tv_about_me = null;
    target.ll_see_online_tip = null;
    target.rl_top_bar = null;
    target.tv_family_look = null;
    target.tv_job_look = null;
    target.tv_emotion_look = null;
    target.tv_date_ta = null;
    target.share_layout = null;
    target.ll_house_chat = null;
    target.tv_house_chat = null;
    target.ll_ta_voice = null;
    target.rl_ta_voice = null;
    target.tv_ta_voice_size = null;
    target.iv_ta_voice_icon = null;
  }
}
