/*
 * Shows the user's partner-preference values and opens a picker when a row is tapped. The picked
 * value is saved to the server, and on success it is written into that row's value TextView.
 * refreshUI stores the loaded SpouseCriteria in mSpouseCriteria and fills the labels; onViewClick
 * opens no picker while that field is null or the device is offline. Each picker is opened with
 * the row id as its type and group 1. A WheelViewEvent with group 1 then arrives on the main
 * thread, and saveContent sends a SpouseCriteria with only the matching field set. EventBus
 * registration starts in onViewCreated and ends in onDestroy.
 */
package com.mt.qualanex.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMVPFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.dialog.AgeRangeDialogFragment;
import com.mt.qualanex.common.dialog.HighRangeDialogFragment;
import com.mt.qualanex.common.dialog.SingleSeleteDialogFragment;
import com.mt.qualanex.common.dialog.TwoWheelViewDialog;
import com.mt.qualanex.common.dialog.WeightRangeDialogFragment;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.dialog.WheelViewLocationDialog;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.module.main.bean.SpouseCriteria;
import com.mt.qualanex.module.mine.api.SpouseCriteriaApi;
import com.mt.qualanex.module.mine.event.EditContentEvent;
import com.mt.qualanex.module.mine.event.EditSayToYouEvent;
import com.mt.qualanex.module.mine.presenter.SpouseCriteriaInMinePresenter;
import com.mt.qualanex.module.mine.view.SpouseCriteriaInMineView;
import com.mt.qualanex.module.mine.view.impl.EditSayToYouActivity;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Besides the view contract, it takes the age, height and weight range-dialog callbacks. Those
 * three only rewrite a label; they send nothing to the server and do not recolour.
 */
public class SpouseCriteriaInMineFragment extends BaseMVPFragment<SpouseCriteriaInMineView, SpouseCriteriaInMinePresenter> implements SpouseCriteriaInMineView, AgeRangeDialogFragment.OnAgeSelectListener, HighRangeDialogFragment.OnHighSelectListener, WeightRangeDialogFragment.OnWeightSelectListener {


    /**
     * Bound fields are package-private because the ViewBinder in this package assigns them
     * directly. Each id must exist in the layout from getLayoutRes, or bind throws.
     */
    @Bind(R.id.tv_to_say_you)
    TextView tvToSayYou;

    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_age_content)
    TextView tvAgeContent;

    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_height_content)
    TextView tvHeightContent;

    @Bind(R.id.tv_annual_income)
    TextView tvAnnualIncome;
    @Bind(R.id.tv_annual_income_content)
    TextView tvAnnualIncomeContent;
    /**
     * tvWorkplaceConent shows the rl_abode value and tvHouseholdRegisterContent shows the
     * rl_nativ_place value, both in saveContent and in refreshUI.
     */
    @Bind(R.id.tv_workplace_conent)
    TextView tvWorkplaceConent;
    @Bind(R.id.tv_workplace)
    TextView tvWorkplace;

    @Bind(R.id.tv_household_register)
    TextView tvHouseholdRegister;
    @Bind(R.id.tv_household_register_content)
    TextView tvHouseholdRegisterContent;
    @Bind(R.id.tv_wedding_state)
    TextView tvWeddingState;

    @Bind(R.id.tv_wedding_state_content)
    TextView tvWeddingStateContent;
    @Bind(R.id.tv_job)
    TextView tvJob;
    @Bind(R.id.tv_job_content)
    TextView tvJobContent;
    @Bind(R.id.tv_belief)
    TextView tvBelief;
    @Bind(R.id.tv_belief_content)
    TextView tvBeliefContent;
    @Bind(R.id.tv_drink)
    TextView tvDrink;
    @Bind(R.id.tv_drink_content)
    TextView tvDrinkContent;

    /**
     * Holds the children-status value that the rl_chidren_status row saves.
     */
    @Bind(R.id.tv_chidren_status_content)
    TextView tv_chidren_status_content;
    @Bind(R.id.tv_famliy_rank)
    TextView tvFamliyRank;
    @Bind(R.id.tv_famliy_rank_content)
    TextView tvFamliyRankContent;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_chidren_status)
    TextView tv_chidren_status;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.tv_bwh)
    TextView tvBwh;
    @Bind(R.id.tv_bwh_content)
    TextView tvBwhContent;
    @Bind(R.id.tv_smoke_content)
    TextView tvSmokeContent;

    /**
     * Tapping this icon opens the editor for the tvToSayYou text.
     */
    @Bind(R.id.iv_edit)
    ImageView iv_edit;

    @Bind(R.id.rl_age_range)
    RelativeLayout rl_age_range;
    @Bind(R.id.rl_height_ranger)
    RelativeLayout rl_height_ranger;
    @Bind(R.id.rl_annual_income_ranger)
    RelativeLayout rl_annual_income_ranger;
    @Bind(R.id.rl_plan_marry_time)
    RelativeLayout rl_plan_marry_time;
    @Bind(R.id.rl_abode)
    RelativeLayout rl_abode;
    @Bind(R.id.rl_nativ_place)
    RelativeLayout rl_nativ_place;
    @Bind(R.id.rl_marry_status)
    RelativeLayout rl_marry_status;
    @Bind(R.id.rl_belief)
    RelativeLayout rl_belief;
    @Bind(R.id.rl_drink)
    RelativeLayout rl_drink;
    @Bind(R.id.rl_smoke)
    RelativeLayout rl_smoke;
    @Bind(R.id.rl_chidren_status)
    RelativeLayout rl_chidren_status;
    @Bind(R.id.rl_weight)
    RelativeLayout rl_weight;
    @Bind(R.id.rl_constellation)
    RelativeLayout rl_constellation;


    @Bind(R.id.tv_plan_marry_time_content)
    TextView tv_plan_marry_time_content;
    @Bind(R.id.tv_constellation_content)
    TextView tv_constellation_content;
    @Bind(R.id.tv_weight_content)
    TextView tv_weight_content;

    /**
     * Each picker field holds the most recent instance so the next tap can dismiss it. A new
     * dialog is built on every tap and never reused.
     */
    private WheelViewDialog wheelViewDialog;
    WheelViewLocationDialog wheelViewLocationDialog;
    private SingleSeleteDialogFragment dialogFragment;

    TwoWheelViewDialog twoWheelViewDialog;

    @Override
    public SpouseCriteriaInMinePresenter createPresenter() {
        return new SpouseCriteriaInMinePresenter();
    }

    /**
     * Null until refreshUI gets a non-null criteria, and while it is null onViewClick shows a
     * reload message instead of a picker. It supplies the edit extra and is updated by the
     * EditSayToYouEvent handler. saveContent does not update it, so after a picker save it still
     * holds the loaded values.
     */
    private SpouseCriteria mSpouseCriteria;

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_fragment_spouse_criteria;
    }

    /**
     * Opens the two-wheel range picker. resId travels as args_type and comes back as the event
     * type, which is how saveContent picks the field. group 1 is the value onEventMainThread
     * filters on. For the age row the range is 18 to 100, with needUnlimit 1 and no unit.
     */
    public void showRangeWheelDialog(int resId, int minValue, int maxValue, int needUnlimit, String unit, int group) {
        // Dismisses the last created instance before replacing it, so this field always refers to
        // the newest range dialog.
        if (twoWheelViewDialog != null) {
            twoWheelViewDialog.dismiss();
        }
        twoWheelViewDialog = new TwoWheelViewDialog();
        Bundle args = new Bundle();
        args.putInt("args_type", resId);
        args.putInt("args_min_value", minValue);
        args.putInt("args_max_value", maxValue);
        args.putInt("args_need_unlimit", needUnlimit);
        args.putString("args_unit", unit);
        args.putInt("args_group", group);

        twoWheelViewDialog.setArguments(args);
        twoWheelViewDialog.show(getChildFragmentManager(), "TwoWheelViewDialog");
    }


    /**
     * Colours a value view by its content: #333333 for a real value, #bfbfbf when the text is
     * empty or equals the please_select string. For example, a view showing "25~30" turns dark,
     * while one still showing the please_select text stays light.
     */
    private void changeTextColor(TextView tv) {
        String text = tv.getText().toString();
        if (!TextUtils.isEmpty(text) && !getString(R.string.please_select).equals(text)) {
            tv.setTextColor(Color.parseColor("#333333"));
        } else {
            tv.setTextColor(Color.parseColor("#bfbfbf"));
        }
    }

    /**
     * Every id in this list has a ViewBinder listener forwarding here. The network check runs
     * first and the loaded-data check second, so an offline tap shows no_net_connect even before
     * data has loaded. The switch runs only when both checks pass.
     */
    @OnClick({R.id.tv_to_say_you, R.id.rl_age_range,
            R.id.rl_height_ranger, R.id.rl_annual_income_ranger, R.id.rl_abode, R.id.rl_nativ_place
            , R.id.rl_marry_status, R.id.rl_belief, R.id.rl_drink, R.id.rl_chidren_status, R.id.rl_smoke,
            R.id.rl_weight, R.id.rl_constellation, R.id.rl_plan_marry_time, R.id.iv_edit})
    public void onViewClick(View v) {
        if (!NetUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
        } else if (mSpouseCriteria == null) {
            // Shown while mSpouseCriteria is null, that is, before refreshUI has received data.
            ToastUtil.showToast(getActivity(), "请重新加载数据！");
        } else {
            switch (v.getId()) {
                // List-style rows load their choices from an array resource and open the
                // single-wheel picker.
                case R.id.rl_plan_marry_time:
                    String[] plan_marry_time = getResources().getStringArray(R.array.criteria_plan_marry_time);
                    // The Arrays.asList view is copied into an ArrayList to match
                    // showWheelDialog's parameter, which stores the list with putSerializable.
                    ArrayList<String> wheelPlanDatas = new ArrayList<>(Arrays.asList(plan_marry_time));
                    showWheelDialog(v.getId(), wheelPlanDatas);

                    break;
                // Starts the editor with the current text. The edited text comes back through the
                // EditSayToYouEvent handler, which updates both the label and mSpouseCriteria.
                case R.id.iv_edit:
                    Intent editIntent = new Intent(getActivity(), EditSayToYouActivity.class);
                    if (mSpouseCriteria != null) {
                        editIntent.putExtra("extra_key_say_to_you", mSpouseCriteria.getSayToU());
                    }
                    startActivity(editIntent);
                    break;
                // Toggles between collapsed and expanded. A non-null ellipsize means the text is
                // collapsed, so it grows to 50 lines with no ellipsis; otherwise it shrinks to 3
                // lines ending in an ellipsis. Nothing is sent to the server.
                case R.id.tv_to_say_you:
                    if (tvToSayYou.getEllipsize() != null) {
                        tvToSayYou.setMaxLines(50);
                        tvToSayYou.setEllipsize(null);
                    } else {
                        tvToSayYou.setMaxLines(3);
                        tvToSayYou.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    break;
                case R.id.rl_age_range:
                    showRangeWheelDialog(v.getId(), 18, 100, 1, "", 1);
                    break;
                // Height is picked from 140 to 200 with no unit, so the saved and shown values
                // hold only the numbers.
                case R.id.rl_height_ranger:
                    showRangeWheelDialog(v.getId(), 140, 200, 1, "", 1);
                    break;
                case R.id.rl_annual_income_ranger:
                    String[] arr = getResources().getStringArray(R.array.criteria_annual_income_array);
                    ArrayList<String> wheelAnnualIncomeDatas = new ArrayList<>(Arrays.asList(arr));
                    showWheelDialog(v.getId(), wheelAnnualIncomeDatas);
                    break;
                // Abode and native place share the location picker. Only the resId passed on tells
                // them apart when the result comes back.
                case R.id.rl_abode:
                    showPlaceDialog(v.getId());

                    break;
                case R.id.rl_nativ_place:
                    showPlaceDialog(v.getId());
                    break;
                case R.id.rl_marry_status:
                    String[] marryArr = getResources().getStringArray(R.array.criteria_marry_status);
                    ArrayList<String> wheelMarryDatas = new ArrayList<>(Arrays.asList(marryArr));
                    showWheelDialog(v.getId(), wheelMarryDatas);
                    break;
                case R.id.rl_belief:
                    String[] beliefArr = getResources().getStringArray(R.array.criteria_belief);
                    ArrayList<String> wheelBeliefDatas = new ArrayList<>(Arrays.asList(beliefArr));
                    showWheelDialog(v.getId(), wheelBeliefDatas);
                    break;
                case R.id.rl_drink:
                    String[] drinkArr = getResources().getStringArray(R.array.criteria_drink);
                    ArrayList<String> wheelDrinkDatas = new ArrayList<>(Arrays.asList(drinkArr));
                    showWheelDialog(v.getId(), wheelDrinkDatas);
                    break;
                case R.id.rl_smoke:
                    String[] smokeArr = getResources().getStringArray(R.array.criteria_drink);
                    ArrayList<String> wheelSmokeDatas = new ArrayList<>(Arrays.asList(smokeArr));
                    showWheelDialog(v.getId(), wheelSmokeDatas);
                    break;
                case R.id.rl_chidren_status:
                    String[] hasChildren = getResources().getStringArray(R.array.criteria_has_children);
                    ArrayList<String> wheelChidrenDatas = new ArrayList<>(Arrays.asList(hasChildren));
                    showWheelDialog(v.getId(), wheelChidrenDatas);
                    break;
                // Weight is picked from 30 to 200 with unit "kg". saveContent adds "kg" itself
                // when it builds the saved and shown text.
                case R.id.rl_weight:
                    showRangeWheelDialog(v.getId(), 30, 200, 1, "kg", 1);
                    break;
                case R.id.rl_constellation:
                    String[] constellation_array = getResources().getStringArray(R.array.criteria_constellation_array);
                    ArrayList<String> wheelConstellationDatas = new ArrayList<>(Arrays.asList(constellation_array));
                    showWheelDialog(v.getId(), wheelConstellationDatas);
                    break;

            }
        }
    }


    /**
     * Single-column picker: the list goes in as args_data1 and the row id as args_type. group and
     * needUnlimit are fixed at 1 and the unit is empty for every caller.
     */
    private void showWheelDialog(int resId, ArrayList<String> wheelDatas) {
        if (wheelViewDialog != null)
            wheelViewDialog.dismiss();
        wheelViewDialog = new WheelViewDialog();
        Bundle args = new Bundle();
        args.putSerializable("args_data1", wheelDatas);
        args.putInt("args_type", resId);
        args.putInt("args_group", 1);
        args.putString("args_unit", "");
        args.putInt("args_need_unlimit", 1);
        wheelViewDialog.setArguments(args);
        wheelViewDialog.show(getChildFragmentManager(), "WheelViewDialog");
    }

    /**
     * The location picker gets no data list, only the row id, group 1 and needUnlimit 1.
     */
    private void showPlaceDialog(int resId) {
        if (wheelViewLocationDialog != null)
            wheelViewLocationDialog.dismiss();
        wheelViewLocationDialog = new WheelViewLocationDialog();
        Bundle args = new Bundle();
        args.putInt("args_type", resId);
        args.putInt("args_group", 1);
        args.putInt("args_need_unlimit", 1);
        wheelViewLocationDialog.setArguments(args);
        wheelViewLocationDialog.show(getChildFragmentManager(), "WheelViewLocationDialog");

    }

    private void showDialogFragment(String[] data, int id) {

        dialogFragment = new SingleSeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        bundle.putInt("edit_type", 2);
        bundle.putStringArray("start_data", data);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getChildFragmentManager(), "SingleSeleteDialogFragment");
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread and picks the
     * overload by the event's class; this one receives picker results.
     */
    public void onEventMainThread(WheelViewEvent event) {
        // Only handle dialogs opened from this screen (group 1)
        if (event.getGroup() == 1)
            saveContent(event);
    }


    /**
     * Sends a SpouseCriteria with only the picked field set, and the label changes only after the
     * server accepts. Ranges are sent as "low-high": ages 25 and 30 become "25-30", and weights 50
     * and 60 become "50kg-60kg". When the value equals criteria_unlimit, that single value is sent
     * instead.
     */
    private void saveContent(WheelViewEvent event) {
        // Both request callbacks dismiss the waiting dialog, but only while the fragment is still
        // added.
        showWaitingDialog();
        SpouseCriteria criteria = new SpouseCriteria();
        final int type = event.getType();
        final String item = event.getValue1();
        switch (type) {
            case R.id.rl_plan_marry_time:
                criteria.setPlanMarryTime(item);
                break;
            case R.id.rl_age_range:
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    criteria.setAge(item);
                } else {
                    criteria.setAge(event.getValue1() + "-" + event.getValue2());
                }
                break;
            case R.id.rl_height_ranger:
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    criteria.setHigh(item);
                } else {
                    criteria.setHigh(event.getValue1() + "-" + event.getValue2());
                }
                break;
            case R.id.rl_annual_income_ranger:
                criteria.setAnnualIncome(item);
                break;
            // For places, equal wheel values collapse to one name: "A" and "A" save "A", while "A"
            // and "B" save "A-B".
            case R.id.rl_abode:
                if (getString(R.string.criteria_unlimit).equals(event.getValue1())) {
                    criteria.setAbode(event.getValue1());
                } else {
                    if (event.getValue1().equals(event.getValue2())) {
                        criteria.setAbode(item);
                    } else {
                        criteria.setAbode(event.getValue1() + "-" + event.getValue2());
                    }

                }
                break;
            case R.id.rl_nativ_place:
                if (getString(R.string.criteria_unlimit).equals(event.getValue1())) {
                    criteria.setNativePlace(event.getValue1());
                } else {
                    if (event.getValue1().equals(event.getValue2())) {
                        criteria.setNativePlace(item);
                    } else {
                        criteria.setNativePlace(event.getValue1() + "-" + event.getValue2());
                    }
                }
                break;
            case R.id.rl_marry_status:
                criteria.setMaritalStatus(item);
                break;
            case R.id.rl_belief:
                criteria.setBelief(item);
                break;
            case R.id.rl_drink:
                criteria.setDrink(item);
                break;
            case R.id.rl_smoke:
                criteria.setSmoke(item);
                break;
            case R.id.rl_chidren_status:
                criteria.setChildrenStatus(item);
                break;
            case R.id.rl_weight:
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    criteria.setWeight(item);
                } else
                    criteria.setWeight(event.getValue1() + "kg" + "-" + event.getValue2() + "kg");
                break;
            case R.id.rl_constellation:
                criteria.setConstellation(item);
                break;
            // For an unmatched type no field is set, but the request below is still sent.
            default:
                break;
        }
        // type and item are final so the callback can read them, and it also reads event. Both
        // callbacks return early once the fragment is no longer added, leaving the view untouched.
        SpouseCriteriaApi.getInstance().editSpouseCriteria(criteria, new SpouseCriteriaApi.OnEditSpouseCriteriaListener() {
            @Override
            public void onEditSuccess(String json) {
                // The screen may have been left while the request was pending.
                if (!isAdded()) {
                    return;
                }
                dismissWaitingDialog();
                // The shown text can differ from what was sent. Age and height show "low~high"
                // where "low-high" was sent, while weight and places show the same text that was
                // sent.
                switch (type) {
                    case R.id.rl_plan_marry_time:
                        tv_plan_marry_time_content.setText(item);
                        changeTextColor(tv_plan_marry_time_content);
                        break;
                    case R.id.rl_age_range:
                        if (getString(R.string.criteria_unlimit).equals(item)) {
                            tvAgeContent.setText(item);
                        } else {
                            tvAgeContent.setText(event.getValue1() + "~" + event.getValue2());
                        }
                        // Recolouring after each write turns the value dark unless it matches the
                        // placeholder.
                        changeTextColor(tvAgeContent);
                        break;
                    case R.id.rl_high:
                        tvHeightContent.setText(item);
                        changeTextColor(tvHeightContent);
                        break;
                    case R.id.rl_height_ranger:
                        if (getString(R.string.criteria_unlimit).equals(item)) {
                            tvHeightContent.setText(item);
                        } else {
                            tvHeightContent.setText(event.getValue1() + "~" + event.getValue2());
                        }
                        changeTextColor(tvHeightContent);
                        break;
                    case R.id.rl_annual_income_ranger:
                        tvAnnualIncomeContent.setText(item);
                        changeTextColor(tvAnnualIncomeContent);
                        break;
                    case R.id.rl_abode:
                        if (getString(R.string.criteria_unlimit).equals(event.getValue1())) {
                            tvWorkplaceConent.setText(event.getValue1());
                        } else {
                            if (event.getValue1().equals(event.getValue2())) {
                                tvWorkplaceConent.setText(item);
                            } else {
                                tvWorkplaceConent.setText(event.getValue1() + "-" + event.getValue2());

                            }
                        }
                        changeTextColor(tvWorkplaceConent);
                        break;
                    case R.id.rl_nativ_place:
                        if (getString(R.string.criteria_unlimit).equals(event.getValue1())) {
                            tvHouseholdRegisterContent.setText(event.getValue1());
                        } else {
                            if (event.getValue1().equals(event.getValue2())) {
                                tvHouseholdRegisterContent.setText(event.getValue1());
                            } else {
                                tvHouseholdRegisterContent.setText(event.getValue1() + "-" + event.getValue2());

                            }
                        }
                        changeTextColor(tvHouseholdRegisterContent);
                        break;
                    case R.id.rl_marry_status:
                        tvWeddingStateContent.setText(item);
                        changeTextColor(tvWeddingStateContent);
                        break;
                    case R.id.rl_belief:
                        tvBeliefContent.setText(item);
                        changeTextColor(tvBeliefContent);
                        break;
                    case R.id.rl_drink:
                        tvDrinkContent.setText(item);
                        changeTextColor(tvDrinkContent);
                        break;
                    case R.id.rl_smoke:
                        tvSmokeContent.setText(item);
                        changeTextColor(tvSmokeContent);
                        break;
                    case R.id.rl_chidren_status:
                        tv_chidren_status_content.setText(item);
                        changeTextColor(tv_chidren_status_content);
                        break;
                    case R.id.rl_weight:
                        if (getString(R.string.criteria_unlimit).equals(item)) {
                            tv_weight_content.setText(item);
                        } else {
                            tv_weight_content.setText(event.getValue1() + "kg" + "-" + event.getValue2() + "kg");
                        }
                        changeTextColor(tv_weight_content);
                        break;
                    case R.id.rl_constellation:
                        tv_constellation_content.setText(item);
                        changeTextColor(tv_constellation_content);
                        break;
                }
            }

            // On failure the label keeps its previous text. The message depends on connectivity at
            // the time of the error: no_net_connect when offline, server_error otherwise, both
            // read through the application instance.
            @Override
            public void onError(Exception e) {
                if (!isAdded()) {
                    return;
                }
                dismissWaitingDialog();
                if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                    showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                } else {
                    showError(MYApplication.getInstance().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Picker results, weight edits and say-to-you edits reach the onEventMainThread methods only
     * after this registration.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        tv_weight_content.setFocusable(false);
    }


    /**
     * Saves the weight exactly as the TextView currently shows it, after trimming. Both callbacks
     * first check that the fragment still has an activity that is not finishing.
     */
    private void saveWeight() {
        SpouseCriteria spouseCriteria = new SpouseCriteria();
        spouseCriteria.setWeight(tv_weight_content.getText().toString().trim());
        SpouseCriteriaApi.getInstance().editSpouseCriteria(spouseCriteria, new SpouseCriteriaApi.OnEditSpouseCriteriaListener() {
            @Override
            public void onEditSuccess(String json) {
                if (getActivity() != null && !getActivity().isFinishing())
                    dismissWaitingDialog();
            }

            @Override
            public void onError(Exception e) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissWaitingDialog();
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        showError(MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        });
    }

    /**
     * Dismisses the waiting dialog itself before the toast, so callers need not dismiss it first.
     */
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * A group 1 edit result sets the weight label to the content plus "kg", so "55" becomes
     * "55kg". The colour is not recomputed and nothing is sent to the server.
     */
    public void onEventMainThread(EditContentEvent event) {
        if (event.getGroupType() == 1) {
            tv_weight_content.setText(event.getContent() + "kg");
        }
    }

    /**
     * A null argument is ignored and mSpouseCriteria keeps its old value. Empty fields leave the
     * current text in place, so layout placeholders or earlier values remain. Afterwards twelve
     * value views are recoloured; tvToSayYou, tvJobContent and tvFamliyRankContent are filled but
     * not recoloured.
     */
    public void refreshUI(SpouseCriteria spouseCriteria) {
        if (spouseCriteria != null) {
            mSpouseCriteria = spouseCriteria;
            if (!TextUtils.isEmpty(spouseCriteria.getSayToU())) {
                tvToSayYou.setText(spouseCriteria.getSayToU());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getHigh())) {
                tvHeightContent.setText(spouseCriteria.getHigh());

            }
            if (!TextUtils.isEmpty(spouseCriteria.getAge())) {
                if (getString(R.string.criteria_unlimit).equals(spouseCriteria.getHigh())) {
                    tvAgeContent.setText(spouseCriteria.getAge());
                } else {
                    tvAgeContent.setText(spouseCriteria.getAge());
                }
            }
            if (!TextUtils.isEmpty(spouseCriteria.getAnnualIncome())) {
                tvAnnualIncomeContent.setText(spouseCriteria.getAnnualIncome());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getAbode())) {
                tvWorkplaceConent.setText(spouseCriteria.getAbode());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getNativePlace())) {
                tvHouseholdRegisterContent.setText(spouseCriteria.getNativePlace());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getMaritalStatus())) {
                tvWeddingStateContent.setText(spouseCriteria.getMaritalStatus());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getJob())) {
                tvJobContent.setText(spouseCriteria.getJob());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getBelief())) {
                tvBeliefContent.setText(spouseCriteria.getBelief());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getDrink())) {
                tvDrinkContent.setText(spouseCriteria.getDrink());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSmoke())) {
                tvSmokeContent.setText(spouseCriteria.getSmoke());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getFamliyRanking())) {
                tvFamliyRankContent.setText(spouseCriteria.getFamliyRanking());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getChildrenStatus())) {
                tv_chidren_status_content.setText(spouseCriteria.getChildrenStatus());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getWeight())) {
                tv_weight_content.setText(spouseCriteria.getWeight());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getConstellation())) {
                tv_constellation_content.setText(spouseCriteria.getConstellation());
            }
            changeTextColor(tvAgeContent);
            changeTextColor(tvHeightContent);
            changeTextColor(tvAnnualIncomeContent);
            changeTextColor(tvWorkplaceConent);
            changeTextColor(tvHouseholdRegisterContent);
            changeTextColor(tvWeddingStateContent);
            changeTextColor(tvBeliefContent);
            changeTextColor(tvDrinkContent);
            changeTextColor(tvSmokeContent);
            changeTextColor(tv_chidren_status_content);
            changeTextColor(tv_weight_content);
            changeTextColor(tv_constellation_content);
        }
    }

    /**
     * Updates both the label and the cached criteria, so the next edit tap passes the new text as
     * its extra.
     */
    public void onEventMainThread(EditSayToYouEvent event) {
        tvToSayYou.setText(event.getContent());
        mSpouseCriteria.setSayToU(event.getContent());
    }

    /**
     * Pairs with the register call in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When low equals the fixed literal marker, the marker is shown alone; otherwise "25" and "30"
     * show "25~30". Only the label changes: nothing is saved or recoloured.
     */
    @Override
    public void onAgeSelected(String low, String high) {
        if ("不限".equals(low)) {
            tvAgeContent.setText("不限");
        } else {
            tvAgeContent.setText(low + "~" + high);
        }
    }


    /**
     * Follows the same pattern as age but adds "cm", so "160" and "175" show "160~175cm". It calls
     * equals on low, so low must not be null.
     */
    @Override
    public void onHighSelected(String low, String high) {
        if (low.equals("不限")) {
            tvHeightContent.setText("不限");
        } else {
            tvHeightContent.setText(low + "~" + high + "cm");
        }
    }

    /**
     * Joins the values with "-" and adds no unit, so "50" and "60" show "50-60". saveContent would
     * show "50kg-60kg" for the same values.
     */
    @Override
    public void onWeightSelected(String low, String high) {
        if ("不限".equals(low)) {
            tv_weight_content.setText("不限");
        } else {
            tv_weight_content.setText(low + "-" + high);
        }
    }


}
