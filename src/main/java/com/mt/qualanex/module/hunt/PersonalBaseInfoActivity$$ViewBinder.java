/*
 * Looks up each view the personal-info screen needs in the given source and stores it, cast to the
 * field's type, in the matching field of the target activity; unbind sets the same fields back to
 * null. bind walks the resource ids one at a time. findRequiredView raises an error when an id is
 * not in the layout, and the label string names the field in that error. The fields listed in bind
 * and unbind must match the @Bind fields of PersonalBaseInfoActivity, so adding or removing a
 * field there means editing both methods here.
 */
package com.mt.qualanex.module.hunt;

import android.view.View;

import butterknife.ButterKnife;

import com.qualanex.R;

/**
 * Binds into PersonalBaseInfoActivity or any subclass; T fixes the target type, so each field
 * assignment below is checked against that field's declared type.
 */
public class PersonalBaseInfoActivity$$ViewBinder<T extends com.mt.qualanex.module.hunt.PersonalBaseInfoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Does one lookup and one cast per field, in declaration order. If an id is missing from source,
   * the error stops binding at that point and the fields after it stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    // The third argument only labels the field in the error raised when the id is not found, so it
    // must name the right member for the failure to point at it.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    // castView converts to the field's declared type, EditText here; if the layout puts a
    // different widget under this id, the cast fails with an error naming the field.
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_gender_content, "field 'tvGenderContent'");
    target.tvGenderContent = finder.castView(view, R.id.tv_gender_content, "field 'tvGenderContent'");
    view = finder.findRequiredView(source, R.id.tv_age_content, "field 'tvAgeContent'");
    target.tvAgeContent = finder.castView(view, R.id.tv_age_content, "field 'tvAgeContent'");
    view = finder.findRequiredView(source, R.id.tv_height_content, "field 'tvHeightContent'");
    target.tvHeightContent = finder.castView(view, R.id.tv_height_content, "field 'tvHeightContent'");
    view = finder.findRequiredView(source, R.id.tv_annual_income_content, "field 'tvAnnualIncomeContent'");
    target.tvAnnualIncomeContent = finder.castView(view, R.id.tv_annual_income_content, "field 'tvAnnualIncomeContent'");
    view = finder.findRequiredView(source, R.id.tv_workplace_conent, "field 'tvWorkplaceConent'");
    target.tvWorkplaceConent = finder.castView(view, R.id.tv_workplace_conent, "field 'tvWorkplaceConent'");
    view = finder.findRequiredView(source, R.id.tv_expect_wedding_time_content, "field 'tvExpectWeddingTimeContent'");
    target.tvExpectWeddingTimeContent = finder.castView(view, R.id.tv_expect_wedding_time_content, "field 'tvExpectWeddingTimeContent'");
    view = finder.findRequiredView(source, R.id.tv_household_register, "field 'tvHouseholdRegister'");
    target.tvHouseholdRegister = finder.castView(view, R.id.tv_household_register, "field 'tvHouseholdRegister'");
    view = finder.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus'");
    target.tvMaritalStatus = finder.castView(view, R.id.tv_marital_status, "field 'tvMaritalStatus'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.tv_belief, "field 'tvBelief'");
    target.tvBelief = finder.castView(view, R.id.tv_belief, "field 'tvBelief'");
    view = finder.findRequiredView(source, R.id.tv_drink, "field 'tvDrink'");
    target.tvDrink = finder.castView(view, R.id.tv_drink, "field 'tvDrink'");
    // Fields from here on use snake_case names; they are bound the same way, and each name must
    // match the target field exactly, since the assignment refers to it directly.
    view = finder.findRequiredView(source, R.id.tv_native_place_content, "field 'tv_native_place_content'");
    target.tv_native_place_content = finder.castView(view, R.id.tv_native_place_content, "field 'tv_native_place_content'");
    view = finder.findRequiredView(source, R.id.tv_marital_status_content, "field 'tv_marital_status_content'");
    target.tv_marital_status_content = finder.castView(view, R.id.tv_marital_status_content, "field 'tv_marital_status_content'");
    view = finder.findRequiredView(source, R.id.tv_job_content, "field 'tv_job_content'");
    target.tv_job_content = finder.castView(view, R.id.tv_job_content, "field 'tv_job_content'");
    view = finder.findRequiredView(source, R.id.tv_drink_content, "field 'tv_drink_content'");
    target.tv_drink_content = finder.castView(view, R.id.tv_drink_content, "field 'tv_drink_content'");
    view = finder.findRequiredView(source, R.id.tv_belief_content, "field 'tv_belief_content'");
    target.tv_belief_content = finder.castView(view, R.id.tv_belief_content, "field 'tv_belief_content'");
    view = finder.findRequiredView(source, R.id.tv_children_status_content, "field 'tv_children_status_content'");
    target.tv_children_status_content = finder.castView(view, R.id.tv_children_status_content, "field 'tv_children_status_content'");
    view = finder.findRequiredView(source, R.id.tv_smoke_content, "field 'tv_smoke_content'");
    target.tv_smoke_content = finder.castView(view, R.id.tv_smoke_content, "field 'tv_smoke_content'");
    view = finder.findRequiredView(source, R.id.tv_constellation_content, "field 'tv_constellation_content'");
    target.tv_constellation_content = finder.castView(view, R.id.tv_constellation_content, "field 'tv_constellation_content'");
    view = finder.findRequiredView(source, R.id.tv_weight_content, "field 'tv_weight_content'");
    target.tv_weight_content = finder.castView(view, R.id.tv_weight_content, "field 'tv_weight_content'");
    // This container is a LinearLayout in the target; the activity sets it visible during its
    // setup regardless of the data.
    view = finder.findRequiredView(source, R.id.ll_personal_profile_more, "field 'llPersonalProfileMore'");
    target.llPersonalProfileMore = finder.castView(view, R.id.ll_personal_profile_more, "field 'llPersonalProfileMore'");
    // Row containers (rl_*) follow; the activity shows or hides these whole rows depending on
    // whether the matching profile value is empty, so each id must resolve to a RelativeLayout.
    view = finder.findRequiredView(source, R.id.rl_nativ_place, "field 'rl_nativ_place'");
    target.rl_nativ_place = finder.castView(view, R.id.rl_nativ_place, "field 'rl_nativ_place'");
    view = finder.findRequiredView(source, R.id.rl_marry_status, "field 'rl_marry_status'");
    target.rl_marry_status = finder.castView(view, R.id.rl_marry_status, "field 'rl_marry_status'");
    view = finder.findRequiredView(source, R.id.rl_job, "field 'rl_job'");
    target.rl_job = finder.castView(view, R.id.rl_job, "field 'rl_job'");
    view = finder.findRequiredView(source, R.id.rl_belief, "field 'rl_belief'");
    target.rl_belief = finder.castView(view, R.id.rl_belief, "field 'rl_belief'");
    view = finder.findRequiredView(source, R.id.rl_drink, "field 'rl_drink'");
    target.rl_drink = finder.castView(view, R.id.rl_drink, "field 'rl_drink'");
    view = finder.findRequiredView(source, R.id.rl_smoke, "field 'rl_smoke'");
    target.rl_smoke = finder.castView(view, R.id.rl_smoke, "field 'rl_smoke'");
    view = finder.findRequiredView(source, R.id.rl_chidren_status, "field 'rl_chidren_status'");
    target.rl_chidren_status = finder.castView(view, R.id.rl_chidren_status, "field 'rl_chidren_status'");
    view = finder.findRequiredView(source, R.id.rl_plan_marry_time, "field 'rl_plan_marry_time'");
    target.rl_plan_marry_time = finder.castView(view, R.id.rl_plan_marry_time, "field 'rl_plan_marry_time'");
    view = finder.findRequiredView(source, R.id.rl_weight, "field 'rl_weight'");
    target.rl_weight = finder.castView(view, R.id.rl_weight, "field 'rl_weight'");
    view = finder.findRequiredView(source, R.id.rl_nationality, "field 'rl_nationality'");
    target.rl_nationality = finder.castView(view, R.id.rl_nationality, "field 'rl_nationality'");
    view = finder.findRequiredView(source, R.id.rl_constellation, "field 'rl_constellation'");
    target.rl_constellation = finder.castView(view, R.id.rl_constellation, "field 'rl_constellation'");
    view = finder.findRequiredView(source, R.id.rl_family_ranking, "field 'rl_family_ranking'");
    target.rl_family_ranking = finder.castView(view, R.id.rl_family_ranking, "field 'rl_family_ranking'");
    view = finder.findRequiredView(source, R.id.tv_family_ranking_content, "field 'tv_family_ranking_content'");
    target.tv_family_ranking_content = finder.castView(view, R.id.tv_family_ranking_content, "field 'tv_family_ranking_content'");
    // The activity fills the uid text for every profile without a visibility check, so this lookup
    // has to succeed for the screen to work.
    view = finder.findRequiredView(source, R.id.tv_uid_content, "field 'tv_uid_content'");
    target.tv_uid_content = finder.castView(view, R.id.tv_uid_content, "field 'tv_uid_content'");
    view = finder.findRequiredView(source, R.id.tv_nationality_content, "field 'tv_nationality_content'");
    target.tv_nationality_content = finder.castView(view, R.id.tv_nationality_content, "field 'tv_nationality_content'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the target stops
   * holding references to the old views; no listeners were attached, so nothing else needs
   * detaching.
   */
  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching null here, or it keeps pointing at the old view
    // after unbind.
    target.etName = null;
    target.tvGenderContent = null;
    target.tvAgeContent = null;
    target.tvHeightContent = null;
    target.tvAnnualIncomeContent = null;
    target.tvWorkplaceConent = null;
    target.tvExpectWeddingTimeContent = null;
    target.tvHouseholdRegister = null;
    target.tvMaritalStatus = null;
    target.tvJob = null;
    target.tvBelief = null;
    target.tvDrink = null;
    target.tv_native_place_content = null;
    target.tv_marital_status_content = null;
    target.tv_job_content = null;
    target.tv_drink_content = null;
    target.tv_belief_content = null;
    target.tv_children_status_content = null;
    target.tv_smoke_content = null;
    target.tv_constellation_content = null;
    target.tv_weight_content = null;
    target.llPersonalProfileMore = null;
    target.rl_nativ_place = null;
    target.rl_marry_status = null;
    target.rl_job = null;
    target.rl_belief = null;
    target.rl_drink = null;
    target.rl_smoke = null;
    target.rl_chidren_status = null;
    target.rl_plan_marry_time = null;
    target.rl_weight = null;
    target.rl_nationality = null;
    target.rl_constellation = null;
    target.rl_family_ranking = null;
    target.tv_family_ranking_content = null;
    target.tv_uid_content = null;
    target.tv_nationality_content = null;
  }
}
