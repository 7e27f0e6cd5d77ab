/*
 * Connects the views of PersonalProfileEditActivity's layout to the activity's fields and routes
 * their clicks to one handler. bind looks up each view by resource id in source and casts it into
 * the matching field on target. Clickable rows get a DebouncingOnClickListener that forwards to
 * target.onViewClick, so every click on this screen ends up in one switch in the activity. unbind
 * sets the same fields back to null. Every lookup is required, so bind must run against a layout
 * that contains all of these ids.
 */
package com.mt.qualanex.module.register.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * The type bound on T gives the binder access to the activity's package-private fields and its
 * onViewClick, so it can write and call them without reflection.
 */
public class PersonalProfileEditActivity$$ViewBinder<T extends com.mt.qualanex.module.register.view.impl.PersonalProfileEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. This works because each listener captures target
    // rather than view, so later reassignments do not change earlier listeners.
    View view;
    // The description string names both the field and the method. It appears only in the error
    // raised when the view is absent.
    view = finder.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClick'");
    // castView checks the view against the field's declared type, here ImageView, and fails with
    // the same kind of descriptive error if the layout holds another type.
    target.ivToggle = finder.castView(view, R.id.iv_toggle, "field 'ivToggle'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick. A double tap
    // on a row therefore opens its dialog once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, because onViewClick chooses its branch
        // from p0.getId().
        target.onViewClick(p0);
      }
    });
    // This field is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.ll_personal_profile_more, "field 'll_personal_profile_more'");
    target.ll_personal_profile_more = view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClick'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_avatar, "field 'rl_add_avatar' and method 'onViewClick'");
    target.rl_add_avatar = finder.castView(view, R.id.rl_add_avatar, "field 'rl_add_avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The avatar image is bound but gets no listener. Taps on the avatar area arrive through
    // rl_add_avatar instead.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    // et_name has no click listener of its own. The activity reaches it through the rl_name row,
    // which focuses it.
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'rl_gender' and method 'onViewClick'");
    target.rl_gender = finder.castView(view, R.id.rl_gender, "field 'rl_gender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gender_content, "field 'tv_gender_content'");
    target.tv_gender_content = finder.castView(view, R.id.tv_gender_content, "field 'tv_gender_content'");
    view = finder.findRequiredView(source, R.id.tv_age_content, "field 'tv_age_content'");
    target.tv_age_content = finder.castView(view, R.id.tv_age_content, "field 'tv_age_content'");
    view = finder.findRequiredView(source, R.id.tv_height_content, "field 'tv_height_content'");
    target.tv_height_content = finder.castView(view, R.id.tv_height_content, "field 'tv_height_content'");
    view = finder.findRequiredView(source, R.id.tv_annual_income_content, "field 'tv_annual_income_content'");
    target.tv_annual_income_content = finder.castView(view, R.id.tv_annual_income_content, "field 'tv_annual_income_content'");
    view = finder.findRequiredView(source, R.id.tv_marital_status_content, "field 'tv_marital_status_content'");
    target.tv_marital_status_content = finder.castView(view, R.id.tv_marital_status_content, "field 'tv_marital_status_content'");
    view = finder.findRequiredView(source, R.id.tv_workplace_conent, "field 'tv_workplace_conent'");
    target.tv_workplace_conent = finder.castView(view, R.id.tv_workplace_conent, "field 'tv_workplace_conent'");
    view = finder.findRequiredView(source, R.id.tv_native_place_content, "field 'tv_native_place_content'");
    target.tv_native_place_content = finder.castView(view, R.id.tv_native_place_content, "field 'tv_native_place_content'");
    view = finder.findRequiredView(source, R.id.tv_expect_wedding_time_content, "field 'tv_expect_wedding_time_content'");
    target.tv_expect_wedding_time_content = finder.castView(view, R.id.tv_expect_wedding_time_content, "field 'tv_expect_wedding_time_content'");
    view = finder.findRequiredView(source, R.id.tv_more_tip, "field 'tv_more_tip'");
    target.tv_more_tip = finder.castView(view, R.id.tv_more_tip, "field 'tv_more_tip'");
    view = finder.findRequiredView(source, R.id.tv_job_content, "field 'tv_job_content'");
    target.tv_job_content = finder.castView(view, R.id.tv_job_content, "field 'tv_job_content'");
    view = finder.findRequiredView(source, R.id.tv_famliy_rank_content, "field 'tv_famliy_rank_content'");
    target.tv_famliy_rank_content = finder.castView(view, R.id.tv_famliy_rank_content, "field 'tv_famliy_rank_content'");
    view = finder.findRequiredView(source, R.id.tv_belief_content, "field 'tv_belief_content'");
    target.tv_belief_content = finder.castView(view, R.id.tv_belief_content, "field 'tv_belief_content'");
    view = finder.findRequiredView(source, R.id.tv_drink_content, "field 'tv_drink_content'");
    target.tv_drink_content = finder.castView(view, R.id.tv_drink_content, "field 'tv_drink_content'");
    view = finder.findRequiredView(source, R.id.tv_has_childern_content, "field 'tv_has_childern_content'");
    target.tv_has_childern_content = finder.castView(view, R.id.tv_has_childern_content, "field 'tv_has_childern_content'");
    // The activity declares this field as EditText, not TextView. The layout view with this id
    // must therefore be an EditText for the cast to succeed.
    view = finder.findRequiredView(source, R.id.tv_weight_content, "field 'tv_weight_content'");
    target.tv_weight_content = finder.castView(view, R.id.tv_weight_content, "field 'tv_weight_content'");
    view = finder.findRequiredView(source, R.id.tv_smoke_content, "field 'tv_smoke_content'");
    target.tv_smoke_content = finder.castView(view, R.id.tv_smoke_content, "field 'tv_smoke_content'");
    // rl_smoke is both stored and clicked, like rl_gender and rl_name. The rows bound further down
    // are click targets only.
    view = finder.findRequiredView(source, R.id.rl_smoke, "field 'rl_smoke' and method 'onViewClick'");
    target.rl_smoke = finder.castView(view, R.id.rl_smoke, "field 'rl_smoke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rl_name' and method 'onViewClick'");
    target.rl_name = finder.castView(view, R.id.rl_name, "field 'rl_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This is the last field assignment. It receives the star sign that the activity computes when
    // a birth date is picked.
    view = finder.findRequiredView(source, R.id.tv_constellation_content, "field 'tv_constellation_content'");
    target.tv_constellation_content = finder.castView(view, R.id.tv_constellation_content, "field 'tv_constellation_content'");
    // tv_left and the rows after it get a listener but no field, so the activity holds no
    // reference to them. Their only effect is the click dispatch.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The birthday row has no field. The activity writes the chosen date into tv_age_content,
    // which is bound above.
    view = finder.findRequiredView(source, R.id.rl_birthday, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_high, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_annual_income, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rl_abode and rl_nativ_place also go through onViewClick, where each opens an address dialog
    // rather than a list.
    view = finder.findRequiredView(source, R.id.rl_abode, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_plan_marry_time, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nativ_place, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_job, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_belief, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_drink, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_has_childern_content, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_family_ranking, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weight, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rl_marry_status is the last of the 20 ids wired to onViewClick. The count matches the id
    // list in the activity's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.rl_marry_status, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivToggle = null;
    target.ll_personal_profile_more = null;
    target.tv_commit = null;
    target.rl_add_avatar = null;
    target.iv_avatar = null;
    target.et_name = null;
    target.rl_gender = null;
    target.tv_gender_content = null;
    target.tv_age_content = null;
    target.tv_height_content = null;
    target.tv_annual_income_content = null;
    target.tv_marital_status_content = null;
    target.tv_workplace_conent = null;
    target.tv_native_place_content = null;
    target.tv_expect_wedding_time_content = null;
    target.tv_more_tip = null;
    target.tv_job_content = null;
    target.tv_famliy_rank_content = null;
    target.tv_belief_content = null;
    target.tv_drink_content = null;
    target.tv_has_childern_content = null;
    target.tv_weight_content = null;
    target.tv_smoke_content = null;
    target.rl_smoke = null;
    target.rl_name = null;
    target.tv_constellation_content = null;
  }
}
