/*
 * Lets the user edit search criteria and pass them to the host SpouseCriteriaActivity. Range,
 * income and place rows open wheel dialogs tagged with the row id and group 2. WheelViewEvents of
 * group 2 arriving through EventBus are written into the matching text view. Six verification rows
 * act as one clearable choice recorded in highFilterIId. After each change hasChangeFilter
 * rebuilds a Filter from the views and compares its extra summary with mFilter to set the reset
 * visibility and the host's button text. Confirm rebuilds mFilter and searches, going through the
 * "search" permission check when a verification flag is set.
 */
package com.mt.qualanex.module.hunt;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.dialog.PaymentTipDialog;
import com.mt.qualanex.common.dialog.TwoWheelViewDialog;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.dialog.WheelViewLocationDialog;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.hunt.bean.Filter;
import com.mt.qualanex.module.hunt.presenter.SpouseCriteriaPresenter;
import com.mt.qualanex.module.hunt.view.SpouseCriteriaView;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 某某的择偶标准
 */
public class SpouseCriteriaFragment extends BasePermissionFragment<SpouseCriteriaView, SpouseCriteriaPresenter>
        implements SpouseCriteriaView, PaymentTipDialog.OnPaymentTipClickListener {
    /**
     * Bundle key under which getInstance stores the Filter and onViewCreated reads it back.
     */
    public static final String EXTRA_KEY_SPOUSE_CRITERIA = "extra_key_spouse_criteria";
    /**
     * Bound by the ViewBinder in onCreateView and nulled in onDestroyView. tvLookId through
     * tvLookVideo show the six verification rows through their activated state, which onViewClick
     * keeps to at most one at a time.
     */
    @Bind(R.id.tv_look_id)
    TextView tvLookId;
    @Bind(R.id.tv_look_house)
    TextView tvLookHouse;
    @Bind(R.id.tv_look_edu)
    TextView tvLookEdu;
    @Bind(R.id.tv_look_all_check)
    TextView tvLookAllCheck;
    @Bind(R.id.tv_look_online)
    TextView tvLookOnline;
    @Bind(R.id.tv_look_video)
    TextView tvLookVideo;
    @Bind(R.id.tv_comfirm)
    TextView tvComfirm;
    /**
     * These four value text views are also the filter's state. buildFilter reads their text, and
     * refreshUI and onEventMainThread write it, using the criteria_unlimit label to mean no
     * restriction.
     */
    @Bind(R.id.tv_annual_income)
    TextView tv_annual_income;
    @Bind(R.id.tv_high)
    TextView tv_high;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_abode)
    TextView tv_abode;
    @Bind(R.id.tv_reset)
    TextView tv_reset;
    private int[] highFilters;
    // id of the selected verification filter row, 0 when none is selected
    private int highFilterIId;
    /**
     * The last confirmed filter. It is the one from the arguments until exceFiler replaces it with
     * buildFilter's result, and null when none was passed. hasChangeFilter compares against its
     * extra, and checkPermisionSuccess searches with it.
     */
    private Filter mFilter;

    /**
     * Stores filter in the arguments; it may be null. A null filter makes onViewCreated hide the
     * reset button and skip refreshUI, so the views keep their layout text.
     */
    public static Fragment getInstance(Filter filter) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY_SPOUSE_CRITERIA, filter);
        SpouseCriteriaFragment spouseCriteriaFragment = new SpouseCriteriaFragment();
        spouseCriteriaFragment.setArguments(args);
        return spouseCriteriaFragment;
    }

    @NonNull
    @Override
    public SpouseCriteriaPresenter createPresenter() {
        return new SpouseCriteriaPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.hunt_fragment_spouse_criteria;
    }

    /**
     * Registers for WheelViewEvents here, and onDestroyView unregisters, so events reach this
     * fragment only while its views are bound. A passed Filter is shown through refreshUI with
     * reset visible. Without an arguments Bundle neither branch runs and mFilter stays null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mFilter = (Filter) getArguments().getSerializable(EXTRA_KEY_SPOUSE_CRITERIA);
            if (mFilter != null) {
                tv_reset.setVisibility(View.VISIBLE);
                refreshUI(mFilter);
            } else {
                tv_reset.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * type is the clicked row id, so an event carrying it back is routed to tv_abode in
     * onEventMainThread. Group 2 is the only group that handler accepts.
     */
    private void showPlaceDialog(int type) {
        WheelViewLocationDialog wheelViewLocationDialog = new WheelViewLocationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", type);
        bundle.putInt("args_group", 2);
        bundle.putInt("args_need_unlimit", 1);
        bundle.putInt("args_city_need_unlimit", 1);
        wheelViewLocationDialog.setArguments(bundle);
        wheelViewLocationDialog.show(getActivity().getSupportFragmentManager(), "WheelViewLocationDialog");
    }

    /**
     * Uses the same type and group routing as showPlaceDialog, for a single-column list passed in
     * data with an empty unit.
     */
    private void showWheelDialog(int type, ArrayList<String> data) {
        WheelViewDialog dialog = new WheelViewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("args_data1", data);
        bundle.putInt("args_type", type);
        bundle.putInt("args_group", 2);
        bundle.putString("args_unit", "");
        bundle.putInt("args_need_unlimit", 1);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getSupportFragmentManager(), "WheelViewDialog");
    }

    /**
     * Passes minValue and maxValue as the range bounds and unlimtValue as args_need_unlimit.
     * onEventMainThread joins the two returned values as value1~value2.
     */
    public void showRangeWheelDialog(int type, int minValue, int maxValue, int unlimtValue) {
        TwoWheelViewDialog dialog = new TwoWheelViewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", type);
        bundle.putInt("args_min_value", minValue);
        bundle.putInt("args_max_value", maxValue);
        bundle.putInt("args_need_unlimit", unlimtValue);
        bundle.putString("args_unit", "");
        bundle.putInt("args_group", 2);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getSupportFragmentManager(), "TwoWheelViewDialog");
    }

    /**
     * One handler serves all twelve clickable views the ViewBinder sets up, dispatched on the
     * clicked view's id. Each dialog row logs through EventUtil and opens its dialog; its text
     * changes only when the dialog's event arrives.
     */
    @OnClick({R.id.rl_abode, R.id.rl_look_id, R.id.rl_look_house, R.id.rl_look_edu
            , R.id.rl_look_all_check, R.id.rl_look_online, R.id.rl_annual_income, R.id.rl_high, R.id.rl_age, R.id.rl_look_video, R.id.tv_comfirm, R.id.tv_reset})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_abode:
                EventUtil.Filter.abode(getActivity());
                showPlaceDialog(R.id.rl_abode);
                break;
            // Reset shows a fresh Filter. refreshUI puts the unlimit label on every empty value
            // and deactivates every verification row before re-applying any flag equal to 1.
            // hasChangeFilter then sets the button text against mFilter, and the reset button is
            // hidden whatever hasChangeFilter decided.
            case R.id.tv_reset:
                refreshUI(buildEmptyFilter());
                hasChangeFilter();
                tv_reset.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_high:
                EventUtil.Filter.high(getActivity());
                // Height runs from 140 to 200 and age from 18 to 100. Both pass 1 for the
                // unlimited option.
                showRangeWheelDialog(R.id.rl_high, 140, 200, 1);
                break;
            case R.id.rl_age:
                EventUtil.Filter.age(getActivity());
                showRangeWheelDialog(R.id.rl_age, 18, 100, 1);
                break;
            case R.id.rl_annual_income:
                EventUtil.Filter.annualIncome(getActivity());
                // The income choices come from the criteria_annual_income_array resource and are
                // copied into an ArrayList for the dialog's Bundle.
                String[] annualIncomeDatasArray = getResources().getStringArray(R.array.criteria_annual_income_array);
                ArrayList<String> wheelAnnualIncomeDatas = new ArrayList<String>(Arrays.asList(annualIncomeDatasArray));
                showWheelDialog(R.id.rl_annual_income, wheelAnnualIncomeDatas);
                break;
            // A verification row works as a single choice that can be cleared. Tapping the active
            // row turns it off and sets highFilterIId to 0; tapping another turns that one on and
            // records its row id. For example, with identity active, tapping house leaves only
            // house active with highFilterIId = rl_look_house, and tapping house again leaves none
            // active with 0. The other five cases repeat this pattern.
            case R.id.rl_look_id:
                EventUtil.Filter.identity(getActivity());
                if (tvLookId.isActivated()) {
                    tvLookId.setActivated(false);
                    highFilterIId = 0;
                } else {
                    tvLookId.setActivated(true);
                    highFilterIId = R.id.rl_look_id;
                }
                // Clearing the other five keeps at most one row activated, matching the single
                // value highFilterIId can hold.
                tvLookHouse.setActivated(false);
                tvLookEdu.setActivated(false);
                tvLookAllCheck.setActivated(false);
                tvLookOnline.setActivated(false);
                tvLookVideo.setActivated(false);
                // Rebuilds the filter so the reset visibility and the button text follow the
                // toggle at once.
                hasChangeFilter();
                break;
            case R.id.rl_look_house:
                EventUtil.Filter.house(getActivity());
                if (tvLookHouse.isActivated()) {
                    tvLookHouse.setActivated(false);
                    highFilterIId = 0;
                } else {
                    tvLookHouse.setActivated(true);
                    highFilterIId = R.id.rl_look_house;
                }
                tvLookId.setActivated(false);
                tvLookEdu.setActivated(false);
                tvLookAllCheck.setActivated(false);
                tvLookOnline.setActivated(false);
                tvLookVideo.setActivated(false);
                hasChangeFilter();
                break;
            case R.id.rl_look_edu:
                EventUtil.Filter.degree(getActivity());
                if (tvLookEdu.isActivated()) {
                    tvLookEdu.setActivated(false);
                    highFilterIId = 0;
                } else {
                    tvLookEdu.setActivated(true);
                    highFilterIId = R.id.rl_look_edu;
                }
                tvLookId.setActivated(false);
                tvLookHouse.setActivated(false);
                tvLookAllCheck.setActivated(false);
                tvLookOnline.setActivated(false);
                tvLookVideo.setActivated(false);
                hasChangeFilter();
                break;
            case R.id.rl_look_all_check:
                EventUtil.Filter.allCheck(getActivity());
                if (tvLookAllCheck.isActivated()) {
                    tvLookAllCheck.setActivated(false);
                    highFilterIId = 0;
                } else {
                    tvLookAllCheck.setActivated(true);
                    highFilterIId = R.id.rl_look_all_check;
                }
                tvLookId.setActivated(false);
                tvLookHouse.setActivated(false);
                tvLookEdu.setActivated(false);
                tvLookOnline.setActivated(false);
                tvLookVideo.setActivated(false);
                hasChangeFilter();
                break;
            case R.id.rl_look_online:
                EventUtil.Filter.online(getActivity());
                if (tvLookOnline.isActivated()) {
                    tvLookOnline.setActivated(false);
                    highFilterIId = 0;
                } else {
                    tvLookOnline.setActivated(true);
                    highFilterIId = R.id.rl_look_online;
                }
                tvLookId.setActivated(false);
                tvLookHouse.setActivated(false);
                tvLookEdu.setActivated(false);
                tvLookAllCheck.setActivated(false);
                tvLookVideo.setActivated(false);
                hasChangeFilter();
                break;
            case R.id.rl_look_video:
                EventUtil.Filter.video(getActivity());
                if (tvLookVideo.isActivated()) {
                    tvLookVideo.setActivated(false);
                    highFilterIId = 0;
                } else {
                    tvLookVideo.setActivated(true);
                    highFilterIId = R.id.rl_look_video;
                }
                tvLookId.setActivated(false);
                tvLookHouse.setActivated(false);
                tvLookEdu.setActivated(false);
                tvLookAllCheck.setActivated(false);
                tvLookOnline.setActivated(false);
                hasChangeFilter();
                break;
            // Confirm hands off to exceFiler, which rebuilds mFilter and starts the search.
            case R.id.tv_comfirm:
                exceFiler();
                break;
        }
    }

    /**
     * Returns a Filter with nothing set. Its fields are whatever the Filter constructor leaves,
     * which refreshUI then shows.
     */
    private Filter buildEmptyFilter() {
        Filter resetFilter = new Filter();
        return resetFilter;
    }

    /**
     * mFilter is rebuilt before the finishing check, so it holds the current choices even when no
     * search starts. With no verification flag the host's onSearch runs directly. With one,
     * checkPermision("search") is called and the search happens only in checkPermisionSuccess. The
     * host activity must be a SpouseCriteriaActivity or the cast throws ClassCastException.
     */
    public void exceFiler() {
        mFilter = buildFilter();
        if (getActivity().isFinishing()) {
            return;
        } else {
            if (isUseAdvancedFilter()) {
                checkPermision("search");
            } else {
                ((SpouseCriteriaActivity) getActivity()).onSearch(mFilter);
            }
        }
    }

    /**
     * True when any of the six verification flags equals 1. For a filter from buildFilter this
     * means a verification row was selected, since buildFilter sets only the flag for
     * highFilterIId.
     */
    private boolean isUseAdvancedFilter() {
        return mFilter.getIsIdentity() == 1 || mFilter.getIsHouse() == 1 || mFilter.getIsEducation() == 1 || mFilter.getIsAllCheck() == 1 ||
                mFilter.getIsOnline() == 1 || mFilter.getIsVideo() == 1;
    }

    /**
     * Compares the current views with mFilter only through their extra summary strings. Reset is
     * visible only while the current summary is non-empty. With mFilter set, the button reads 取消
     * when the trimmed summaries match and 确定 when they differ: both being "年龄:20~30 " gives 取消,
     * and adding a height gives 确定. With no mFilter, 取消 means nothing is chosen. The host must be
     * a SpouseCriteriaActivity.
     */
    public void hasChangeFilter() {
        SpouseCriteriaActivity activity = (SpouseCriteriaActivity) getActivity();
        Filter filter = buildFilter();
        if (TextUtils.isEmpty(filter.getExtra())) {
            tv_reset.setVisibility(View.INVISIBLE);
        } else {
            tv_reset.setVisibility(View.VISIBLE);
        }
        LogUtils.e("Filter", filter.getExtra() + "-Filter");
        if (mFilter != null) {
            LogUtils.e("Filter", mFilter.getExtra() + "-mFilter");
            if (mFilter.getExtra().trim().equals(filter.getExtra().trim())) {
                activity.setSearchButtonText("取消");
            } else {
                activity.setSearchButtonText("确定");
            }
        } else {
            if (TextUtils.isEmpty(filter.getExtra())) {
                activity.setSearchButtonText("取消");
            } else {
                activity.setSearchButtonText("确定");
            }
        }
    }

    /**
     * Reads the filter back from the views, so it must run while they are bound and the fragment
     * is attached for getString. Height, age, abode and income are each set only when their text
     * is non-empty and not the unlimit label, and each appends its label and value with a trailing
     * space in that fixed order; the verification label comes last. For example, height 160~175,
     * the other rows unlimited and online selected give highRange 160~175, isOnline 1 and extra
     * "身高:160~175 看在线用户 ".
     */
    public Filter buildFilter() {
        Filter filter = new Filter();
        String criteria_unlimit = getString(R.string.criteria_unlimit);
        StringBuilder extraBuilder = new StringBuilder();
        String high = tv_high.getText().toString().trim();
        if (!TextUtils.isEmpty(high) && !criteria_unlimit.equals(high)) {
            filter.setHighRange(high);
            extraBuilder.append("身高:" + high + " ");
        }
        String age = tv_age.getText().toString().trim();
        if (!TextUtils.isEmpty(age) && !criteria_unlimit.equals(age)) {
            filter.setAgeRange(age);
            extraBuilder.append("年龄:" + age + " ");
        }
        String abode = tv_abode.getText().toString().trim();
        if (!TextUtils.isEmpty(abode) && !criteria_unlimit.equals(abode)) {
            filter.setAbode(abode);
            extraBuilder.append("工作生活在:" + abode + " ");
        }
        String annualIncome = tv_annual_income.getText().toString().trim();
        if (!TextUtils.isEmpty(annualIncome) && !criteria_unlimit.equals(annualIncome)) {
            filter.setAnnualIncomeRange(annualIncome);
            extraBuilder.append("年收入:" + annualIncome + " ");
        }
        // A highFilterIId of 0 matches no case, so no flag is set and no label is added.
        switch (highFilterIId) {
            case R.id.rl_look_id:
                filter.setIsIdentity(1);
                extraBuilder.append("看身份已认证用户 ");
                break;
            case R.id.rl_look_house:
                filter.setIsHouse(1);
                extraBuilder.append("看房产已认证用户 ");
                break;
            case R.id.rl_look_edu:
                filter.setIsEducation(1);
                extraBuilder.append("看学历已认证用户 ");
                break;
            case R.id.rl_look_all_check:
                filter.setIsAllCheck(1);
                extraBuilder.append("看所有信息已认证用户 ");
                break;
            case R.id.rl_look_online:
                filter.setIsOnline(1);
                extraBuilder.append("看在线用户 ");
                break;
            case R.id.rl_look_video:
                filter.setIsVideo(1);
                extraBuilder.append("看开启视频房间用户 ");
                break;
        }
        // The fixed order of the parts above lets hasChangeFilter compare extra as a plain string.
        filter.setExtra(extraBuilder.toString());
        return filter;
    }


    /**
     * Binds the ViewBinder fields on the view returned by the superclass. This must happen here,
     * before onViewCreated, which reads tv_reset and the text views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    /**
     * Runs on every onCreateView, so highFilters is recreated with six zero entries each time the
     * view is built.
     */
    private void init() {
        highFilters = new int[6];
        for (int i = 0; i < highFilters.length; ++i) {
            highFilters[i] = 0;
        }
    }

    /**
     * Unregisters from EventBus before unbinding, so no WheelViewEvent can reach onEventMainThread
     * after the view fields are nulled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * EventBus delivers this on the main thread because of the onEventMainThread method name.
     * Events whose group is not 2 are ignored. For group 2 the type is the row id passed when the
     * dialog was opened, and every such event, even of an unknown type, ends in hasChangeFilter.
     */
    public void onEventMainThread(WheelViewEvent event) {
        if (event.getGroup() == 2) {
            switch (event.getType()) {
                case R.id.rl_abode:
                    // Abode shows value1 alone when it is the unlimit label, when it equals
                    // value2, or when value2 is empty. Otherwise it shows both parts joined with
                    // "-": parts A and B give A-B, while A and A give A.
                    if (getString(R.string.criteria_unlimit).equals(event.getValue1()) || event.getValue1().equals(event.getValue2())) {
                        tv_abode.setText(event.getValue1());
                    } else {
                        if (!TextUtils.isEmpty(event.getValue2())) {
                            tv_abode.setText(event.getValue1() + "-" + event.getValue2());
                        } else {
                            tv_abode.setText(event.getValue1());
                        }
                    }
                    break;
                case R.id.rl_high:
                    // A height or age range is shown as value1~value2, so 160 and 175 give
                    // 160~175. The unlimit label alone stands for no range.
                    if (getString(R.string.criteria_unlimit).equals(event.getValue1())) {
                        tv_high.setText(event.getValue1());
                    } else {
                        tv_high.setText(event.getValue1() + "~" + event.getValue2());
                    }
                    break;
                case R.id.rl_age:
                    if (getString(R.string.criteria_unlimit).equals(event.getValue1())) {
                        tv_age.setText(event.getValue1());
                    } else {
                        tv_age.setText(event.getValue1() + "~" + event.getValue2());
                    }
                    break;
                case R.id.rl_annual_income:
                    // Income is shown as given; buildFilter later drops it if it is the unlimit
                    // label.
                    tv_annual_income.setText(event.getValue1());
                    break;
            }
            hasChangeFilter();
        }
    }


    /**
     * Shows filter in the views, putting the unlimit label on each empty value. All verification
     * rows are first deactivated and highFilterIId zeroed. Then each flag equal to 1 is activated
     * in the order all-check, identity, house, education, online, video. If several flags are 1,
     * all show as active but highFilterIId keeps the last, so buildFilter would keep only that
     * one.
     */
    public void refreshUI(Filter filter) {
        if (TextUtils.isEmpty(filter.getAbode())) {
            tv_abode.setText(getString(R.string.criteria_unlimit));
        } else {
            tv_abode.setText(filter.getAbode());
        }
        if (TextUtils.isEmpty(filter.getAnnualIncomeRange())) {
            tv_annual_income.setText(getString(R.string.criteria_unlimit));
        } else {
            tv_annual_income.setText(filter.getAnnualIncomeRange());
        }
        if (TextUtils.isEmpty(filter.getHighRange())) {
            tv_high.setText(getString(R.string.criteria_unlimit));
        } else {
            tv_high.setText(filter.getHighRange());
        }
        if (TextUtils.isEmpty(filter.getAgeRange())) {
            tv_age.setText(getString(R.string.criteria_unlimit));
        } else {
            tv_age.setText(filter.getAgeRange());
        }
        highFilterIId = 0;
        tvLookId.setActivated(false);
        tvLookHouse.setActivated(false);
        tvLookEdu.setActivated(false);
        tvLookOnline.setActivated(false);
        tvLookAllCheck.setActivated(false);
        tvLookVideo.setActivated(false);
        if (filter.getIsAllCheck() == 1) {
            highFilterIId = R.id.rl_look_all_check;
            tvLookAllCheck.setActivated(true);
        }
        if (filter.getIsIdentity() == 1) {
            highFilterIId = R.id.rl_look_id;
            tvLookId.setActivated(true);
        }
        if (filter.getIsHouse() == 1) {
            highFilterIId = R.id.rl_look_house;
            tvLookHouse.setActivated(true);
        }
        if (filter.getIsEducation() == 1) {
            highFilterIId = R.id.rl_look_edu;
            tvLookEdu.setActivated(true);
        }
        if (filter.getIsOnline() == 1) {
            highFilterIId = R.id.rl_look_online;
            tvLookOnline.setActivated(true);
        }
        if (filter.getIsVideo() == 1) {
            highFilterIId = R.id.rl_look_video;
            tvLookVideo.setActivated(true);
        }
    }


    /**
     * pullToRefresh is not used; every call shows the waiting dialog, which showError dismisses.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        showWaitingDialog();
    }

    /**
     * Permission result callback. For "search" it runs the host's onSearch with mFilter as
     * exceFiler left it.
     */
    @Override
    public void checkPermisionSuccess(String powerType) {
        if ("search".equals(powerType)) {
            ((SpouseCriteriaActivity) getActivity()).onSearch(mFilter);
        }
    }

    /**
     * errorCode is shown as the toast text as given, and then the waiting dialog from showLoading
     * is dismissed.
     */
    @Override
    public void showError(String errorCode) {
        ToastUtil.showToast(getActivity(), errorCode);
        dismissWaitingDialog();
    }

    /**
     * powerType is not used here. The request always asks for "search" with the token of the
     * logged-in user from MYApplication.
     */
    @Override
    public PermissionRequest buildPermissionRequest(String powerType) {
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setToken(MYApplication.getInstance().getLoginUser().getToken());
        permissionRequest.setPowerType("search");
        return permissionRequest;

    }
}
