/*
 * Butter Knife view binder that connects the eighteen view fields of SpouseCriteriaInfoActivity to
 * views in its layout and later clears them. bind looks up each view in the given source by its
 * resource id, requires that the view exists and casts it to the field's declared type. unbind
 * sets the same fields back to null. bind only works once the layout holding these ids has been
 * inflated into source. Both methods must cover the same fields, or a field is left holding a
 * stale view.
 */
package com.mt.qualanex.module.hunt.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualanex.R;

/**
 * The bound T gives the binder direct access to the activity's package-private fields, because
 * both classes sit in the same package.
 */
public class SpouseCriteriaInfoActivity$$ViewBinder<T extends SpouseCriteriaInfoActivity> implements    ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        // Clearing each reference releases the activity's hold on the old view hierarchy. Calling
        // a method on any of these fields after unbind throws NullPointerException.
        target.tvToSayYou=null;
        target.tvAgeContent=null;
        target.tvHeightContent=null;
        target.tvAnnualIncomeContent=null;
        target.tvPlanMarryTimeContent=null;
        target.tvWorkplaceConent=null;
        target.tvHouseholdRegisterContent=null;
        target.tvWeddingStateContent=null;
        target.tvJobContent=null;
        target.tvBeliefContent=null;
        target.tvDrinkContent=null;
        target.tvSmokeContent=null;
        target.tvChidrenStatusContent=null;
        target.tvFamliyRankContent=null;
        target.tvWeightContent=null;
        target.tvConstellationContent=null;
        target.tvBwh=null;
        target.tvBwhContent=null;
    }

    /**
     * Every assignment follows the same two-step pattern. Adding a field means adding both its
     * lookup here and its matching null assignment in unbind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
       // The id and a field description are passed twice. findRequiredView fails when source has
       // no view with that id, and castView fails when the view is not the declared type, with the
       // description used in the error.
       target.tvToSayYou= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_to_say_you,"field 'tvToSayYou'")
                ,R.id.tv_to_say_you,"field 'tvToSayYou'");
       target.tvAgeContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_age_content,"field 'tvAgeContent'")
                ,R.id.tv_age_content,"field 'tvAgeContent'");
       target.tvHeightContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_height_content,"field 'tvHeightContent'")
                ,R.id.tv_height_content,"field 'tvHeightContent'");
       target.tvAnnualIncomeContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_annual_income_content,"field 'tvAnnualIncomeContent'")
                ,R.id.tv_annual_income_content,"field 'tvAnnualIncomeContent'");
       target.tvPlanMarryTimeContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_plan_marry_time_content,"field 'tvPlanMarryTimeContent'")
                ,R.id.tv_plan_marry_time_content,"field 'tvPlanMarryTimeContent'");
       target.tvWorkplaceConent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_workplace_conent,"field 'tvWorkplaceConent'")
                ,R.id.tv_workplace_conent,"field 'tvWorkplaceConent'");
       target.tvHouseholdRegisterContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_household_register_content,"field 'tvHouseholdRegisterContent'")
                ,R.id.tv_household_register_content,"field 'tvHouseholdRegisterContent'");
       target.tvWeddingStateContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_wedding_state_content,"field 'tvWeddingStateContent'")
                ,R.id.tv_wedding_state_content,"field 'tvWeddingStateContent'");
       target.tvJobContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_job_content,"field 'tvJobContent'")
                ,R.id.tv_job_content,"field 'tvJobContent'");
       target.tvBeliefContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_belief_content,"field 'tvBeliefContent'")
                ,R.id.tv_belief_content,"field 'tvBeliefContent'");
       target.tvDrinkContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_drink_content,"field 'tvDrinkContent'")
                ,R.id.tv_drink_content,"field 'tvDrinkContent'");
       target.tvSmokeContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_smoke_content,"field 'tvSmokeContent'")
                ,R.id.tv_smoke_content,"field 'tvSmokeContent'");
       target.tvChidrenStatusContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_chidren_status_content,"field 'tvChidrenStatusContent'")
                ,R.id.tv_chidren_status_content,"field 'tvChidrenStatusContent'");
       target.tvFamliyRankContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_famliy_rank_content,"field 'tvFamliyRankContent'")
                ,R.id.tv_famliy_rank_content,"field 'tvFamliyRankContent'");
       // This is the only EditText in the set, so if the layout declared tv_weight_content as a
       // plain TextView, the cast here would fail while the others still succeed.
       target.tvWeightContent= (EditText) finder.castView((View)finder.findRequiredView(source, R.id.tv_weight_content,"field 'tvWeightContent'")
                ,R.id.tv_weight_content,"field 'tvWeightContent'");
       target.tvConstellationContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_constellation_content,"field 'tvConstellationContent'")
                ,R.id.tv_constellation_content,"field 'tvConstellationContent'");
       target.tvBwh= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_bwh,"field 'tvBwh'")
                ,R.id.tv_bwh,"field 'tvBwh'");
       target.tvBwhContent= (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_bwh_content,"field 'tvBwhContent'")
                ,R.id.tv_bwh_content,"field 'tvBwhContent'");
    }
}
