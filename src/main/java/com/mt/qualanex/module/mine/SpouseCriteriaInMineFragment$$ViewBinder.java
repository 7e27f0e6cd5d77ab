/*
 * Connects the view fields of SpouseCriteriaInMineFragment to the inflated layout and sends clicks
 * back to the fragment. bind looks up each id in the source through the finder, casts the result
 * to the field's declared type and assigns it on the target. For the fifteen clickable views it
 * also installs a listener that calls the target's onViewClick. unbind later sets every field that
 * bind assigned back to null. The fragment's fields are usable only between the two calls, and
 * bind needs a source whose hierarchy already holds every id it asks for.
 */
package com.mt.qualanex.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualanex.R;

/**
 * Because T is bounded by SpouseCriteriaInMineFragment, this class writes the fragment's
 * package-private fields directly. Those fields must stay non-private, and this class must stay in
 * the fragment's package.
 */
@SuppressWarnings("unchecked")
public class SpouseCriteriaInMineFragment$$ViewBinder<T extends SpouseCriteriaInMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once, top to bottom. The first id missing from the source makes findRequiredView throw an
   * IllegalStateException that carries the description string. Fields bound before that point are
   * already set and later ones stay null. The finder decides how source is searched, for example
   * as a View or as an Activity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its own lookup,
    // before the next assignment replaces view.
    View view;
    // The description names both the field and the click method, so a failure message points at
    // both bindings that depend on this id.
    view = (View) finder.findRequiredView(source, R.id.tv_to_say_you, "field 'tvToSayYou' and method 'onViewClick'");
    // castView checks the found view against TextView and fails with the field description if the
    // layout uses another widget type at this id.
    target.tvToSayYou = (TextView) finder.castView(view, R.id.tv_to_say_you, "field 'tvToSayYou'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a post to the main thread. A second tap on any debounced view before that post runs is
    // dropped, not only a second tap on this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final parameter captured by the listener. The clicked view is passed on so
        // onViewClick can switch on its id.
        target.onViewClick(p0);
      }
    });
    // From here the label and value TextViews are bound without listeners, and only the fragment's
    // own code reads or writes them.
    view = (View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = (View) finder.findRequiredView(source, R.id.tv_age_content, "field 'tvAgeContent'");
    target.tvAgeContent = (TextView) finder.castView(view, R.id.tv_age_content, "field 'tvAgeContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = (TextView) finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = (View) finder.findRequiredView(source, R.id.tv_height_content, "field 'tvHeightContent'");
    target.tvHeightContent = (TextView) finder.castView(view, R.id.tv_height_content, "field 'tvHeightContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_annual_income, "field 'tvAnnualIncome'");
    target.tvAnnualIncome = (TextView) finder.castView(view, R.id.tv_annual_income, "field 'tvAnnualIncome'");
    view = (View) finder.findRequiredView(source, R.id.tv_annual_income_content, "field 'tvAnnualIncomeContent'");
    target.tvAnnualIncomeContent = (TextView) finder.castView(view, R.id.tv_annual_income_content, "field 'tvAnnualIncomeContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_workplace, "field 'tvWorkplace'");
    target.tvWorkplace = (TextView) finder.castView(view, R.id.tv_workplace, "field 'tvWorkplace'");
    // The fragment writes abode values into tvWorkplaceConent. The id and the field name are used
    // as they stand, so renaming either means changing both this file and the fragment.
    view = (View) finder.findRequiredView(source, R.id.tv_workplace_conent, "field 'tvWorkplaceConent'");
    target.tvWorkplaceConent = (TextView) finder.castView(view, R.id.tv_workplace_conent, "field 'tvWorkplaceConent'");
    view = (View) finder.findRequiredView(source, R.id.tv_household_register, "field 'tvHouseholdRegister'");
    target.tvHouseholdRegister = (TextView) finder.castView(view, R.id.tv_household_register, "field 'tvHouseholdRegister'");
    view = (View) finder.findRequiredView(source, R.id.tv_household_register_content, "field 'tvHouseholdRegisterContent'");
    target.tvHouseholdRegisterContent = (TextView) finder.castView(view, R.id.tv_household_register_content, "field 'tvHouseholdRegisterContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_wedding_state, "field 'tvWeddingState'");
    target.tvWeddingState = (TextView) finder.castView(view, R.id.tv_wedding_state, "field 'tvWeddingState'");
    view = (View) finder.findRequiredView(source, R.id.tv_wedding_state_content, "field 'tvWeddingStateContent'");
    target.tvWeddingStateContent = (TextView) finder.castView(view, R.id.tv_wedding_state_content, "field 'tvWeddingStateContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = (TextView) finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = (View) finder.findRequiredView(source, R.id.tv_job_content, "field 'tvJobContent'");
    target.tvJobContent = (TextView) finder.castView(view, R.id.tv_job_content, "field 'tvJobContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_belief, "field 'tvBelief'");
    target.tvBelief = (TextView) finder.castView(view, R.id.tv_belief, "field 'tvBelief'");
    view = (View) finder.findRequiredView(source, R.id.tv_belief_content, "field 'tvBeliefContent'");
    target.tvBeliefContent = (TextView) finder.castView(view, R.id.tv_belief_content, "field 'tvBeliefContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_drink, "field 'tvDrink'");
    target.tvDrink = (TextView) finder.castView(view, R.id.tv_drink, "field 'tvDrink'");
    view = (View) finder.findRequiredView(source, R.id.tv_drink_content, "field 'tvDrinkContent'");
    target.tvDrinkContent = (TextView) finder.castView(view, R.id.tv_drink_content, "field 'tvDrinkContent'");
    // The order of lookups carries no meaning because each lookup is independent. Reordering these
    // pairs only changes which missing id is reported first.
    view = (View) finder.findRequiredView(source, R.id.tv_chidren_status_content, "field 'tv_chidren_status_content'");
    target.tv_chidren_status_content = (TextView) finder.castView(view, R.id.tv_chidren_status_content, "field 'tv_chidren_status_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_famliy_rank, "field 'tvFamliyRank'");
    target.tvFamliyRank = (TextView) finder.castView(view, R.id.tv_famliy_rank, "field 'tvFamliyRank'");
    view = (View) finder.findRequiredView(source, R.id.tv_famliy_rank_content, "field 'tvFamliyRankContent'");
    target.tvFamliyRankContent = (TextView) finder.castView(view, R.id.tv_famliy_rank_content, "field 'tvFamliyRankContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = (TextView) finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = (View) finder.findRequiredView(source, R.id.tv_chidren_status, "field 'tv_chidren_status'");
    target.tv_chidren_status = (TextView) finder.castView(view, R.id.tv_chidren_status, "field 'tv_chidren_status'");
    view = (View) finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = (TextView) finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = (View) finder.findRequiredView(source, R.id.tv_bwh, "field 'tvBwh'");
    target.tvBwh = (TextView) finder.castView(view, R.id.tv_bwh, "field 'tvBwh'");
    view = (View) finder.findRequiredView(source, R.id.tv_bwh_content, "field 'tvBwhContent'");
    target.tvBwhContent = (TextView) finder.castView(view, R.id.tv_bwh_content, "field 'tvBwhContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_smoke_content, "field 'tvSmokeContent'");
    target.tvSmokeContent = (TextView) finder.castView(view, R.id.tv_smoke_content, "field 'tvSmokeContent'");
    // The edit icon is bound as an ImageView, so its cast differs from the TextView bindings. Its
    // click still goes to the same onViewClick as the rows.
    view = (View) finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onViewClick'");
    target.iv_edit = (ImageView) finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    // This listener behaves exactly like the tv_to_say_you one. Which action runs is decided by
    // the view id inside onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Each picker row is bound as a RelativeLayout and made clickable as a whole. A tap anywhere
    // in the row reaches onViewClick with the row's id, which the fragment also passes to the
    // picker as its type.
    view = (View) finder.findRequiredView(source, R.id.rl_age_range, "field 'rl_age_range' and method 'onViewClick'");
    target.rl_age_range = (RelativeLayout) finder.castView(view, R.id.rl_age_range, "field 'rl_age_range'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_height_ranger, "field 'rl_height_ranger' and method 'onViewClick'");
    target.rl_height_ranger = (RelativeLayout) finder.castView(view, R.id.rl_height_ranger, "field 'rl_height_ranger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_annual_income_ranger, "field 'rl_annual_income_ranger' and method 'onViewClick'");
    target.rl_annual_income_ranger = (RelativeLayout) finder.castView(view, R.id.rl_annual_income_ranger, "field 'rl_annual_income_ranger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_plan_marry_time, "field 'rl_plan_marry_time' and method 'onViewClick'");
    target.rl_plan_marry_time = (RelativeLayout) finder.castView(view, R.id.rl_plan_marry_time, "field 'rl_plan_marry_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_abode, "field 'rl_abode' and method 'onViewClick'");
    target.rl_abode = (RelativeLayout) finder.castView(view, R.id.rl_abode, "field 'rl_abode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_nativ_place, "field 'rl_nativ_place' and method 'onViewClick'");
    target.rl_nativ_place = (RelativeLayout) finder.castView(view, R.id.rl_nativ_place, "field 'rl_nativ_place'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_marry_status, "field 'rl_marry_status' and method 'onViewClick'");
    target.rl_marry_status = (RelativeLayout) finder.castView(view, R.id.rl_marry_status, "field 'rl_marry_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_belief, "field 'rl_belief' and method 'onViewClick'");
    target.rl_belief = (RelativeLayout) finder.castView(view, R.id.rl_belief, "field 'rl_belief'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_drink, "field 'rl_drink' and method 'onViewClick'");
    target.rl_drink = (RelativeLayout) finder.castView(view, R.id.rl_drink, "field 'rl_drink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_smoke, "field 'rl_smoke' and method 'onViewClick'");
    target.rl_smoke = (RelativeLayout) finder.castView(view, R.id.rl_smoke, "field 'rl_smoke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_chidren_status, "field 'rl_chidren_status' and method 'onViewClick'");
    target.rl_chidren_status = (RelativeLayout) finder.castView(view, R.id.rl_chidren_status, "field 'rl_chidren_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_weight, "field 'rl_weight' and method 'onViewClick'");
    target.rl_weight = (RelativeLayout) finder.castView(view, R.id.rl_weight, "field 'rl_weight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_constellation, "field 'rl_constellation' and method 'onViewClick'");
    target.rl_constellation = (RelativeLayout) finder.castView(view, R.id.rl_constellation, "field 'rl_constellation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The last three value views have no listener. The fragment fills them from loaded data and
    // from picker results.
    view = (View) finder.findRequiredView(source, R.id.tv_plan_marry_time_content, "field 'tv_plan_marry_time_content'");
    target.tv_plan_marry_time_content = (TextView) finder.castView(view, R.id.tv_plan_marry_time_content, "field 'tv_plan_marry_time_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_constellation_content, "field 'tv_constellation_content'");
    target.tv_constellation_content = (TextView) finder.castView(view, R.id.tv_constellation_content, "field 'tv_constellation_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_weight_content, "field 'tv_weight_content'");
    target.tv_weight_content = (TextView) finder.castView(view, R.id.tv_weight_content, "field 'tv_weight_content'");
  }

  /**
   * Clears the fields only; the views keep their click listeners. Code running after this call,
   * such as a late network callback, must not touch these fields or it throws
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    // Fields are nulled in the same order bind assigned them, which makes it easy to check that a
    // field added in bind is also cleared here.
    target.tvToSayYou = null;
    target.tvAge = null;
    target.tvAgeContent = null;
    target.tvHeight = null;
    target.tvHeightContent = null;
    target.tvAnnualIncome = null;
    target.tvAnnualIncomeContent = null;
    target.tvWorkplace = null;
    target.tvWorkplaceConent = null;
    target.tvHouseholdRegister = null;
    target.tvHouseholdRegisterContent = null;
    target.tvWeddingState = null;
    target.tvWeddingStateContent = null;
    target.tvJob = null;
    target.tvJobContent = null;
    target.tvBelief = null;
    target.tvBeliefContent = null;
    target.tvDrink = null;
    target.tvDrinkContent = null;
    target.tv_chidren_status_content = null;
    target.tvFamliyRank = null;
    target.tvFamliyRankContent = null;
    target.tvWeight = null;
    target.tv_chidren_status = null;
    target.tvConstellation = null;
    target.tvBwh = null;
    target.tvBwhContent = null;
    target.tvSmokeContent = null;
    // The image field and the clickable row fields come after the text fields, as they do in bind.
    target.iv_edit = null;
    target.rl_age_range = null;
    target.rl_height_ranger = null;
    target.rl_annual_income_ranger = null;
    target.rl_plan_marry_time = null;
    target.rl_abode = null;
    target.rl_nativ_place = null;
    target.rl_marry_status = null;
    target.rl_belief = null;
    target.rl_drink = null;
    target.rl_smoke = null;
    target.rl_chidren_status = null;
    target.rl_weight = null;
    target.rl_constellation = null;
    target.tv_plan_marry_time_content = null;
    target.tv_constellation_content = null;
    target.tv_weight_content = null;
  }
}
