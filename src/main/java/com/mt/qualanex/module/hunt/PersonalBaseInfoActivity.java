/*
 * Shows a read-only profile for the UserInfo passed in the intent and hides optional rows whose
 * value is empty. onCreate reads the user from EXTRA_TA before setting the layout. init then
 * copies values from getBaseUserInfo() into the bound views, and setTitle builds the header from
 * the same name. The left control in the base class's title bar just finishes the activity.
 */
package com.mt.qualanex.module.hunt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.module.main.bean.UserInfo;

/**
 * 基本资料
 */
public class PersonalBaseInfoActivity extends BaseActivity {

    /**
     * Intent key under which callers must put a Serializable UserInfo; onCreate reads it, and
     * nothing here checks whether it is present.
     */
    public static final String EXTRA_TA = "extra_ta";

    /**
     * User whose profile is shown; setTitle and init dereference it and its base info without null
     * checks, so it must be set before either one runs.
     */
    private UserInfo mTa;


    @Bind(R.id.et_name)
    EditText etName;

    @Bind(R.id.tv_gender_content)
    TextView tvGenderContent;

    @Bind(R.id.tv_age_content)
    TextView tvAgeContent;

    @Bind(R.id.tv_uid_content)
    TextView tv_uid_content;

    @Bind(R.id.tv_height_content)
    TextView tvHeightContent;

    @Bind(R.id.tv_annual_income_content)
    TextView tvAnnualIncomeContent;

    @Bind(R.id.tv_workplace_conent)
    TextView tvWorkplaceConent;

    @Bind(R.id.tv_expect_wedding_time_content)
    TextView tvExpectWeddingTimeContent;

    @Bind(R.id.tv_household_register)
    TextView tvHouseholdRegister;

    @Bind(R.id.tv_marital_status)
    TextView tvMaritalStatus;

    @Bind(R.id.tv_job)
    TextView tvJob;

    @Bind(R.id.tv_belief)
    TextView tvBelief;

    @Bind(R.id.tv_drink)
    TextView tvDrink;


    @Bind(R.id.tv_native_place_content)
    TextView tv_native_place_content;

    @Bind(R.id.tv_marital_status_content)
    TextView tv_marital_status_content;

    @Bind(R.id.tv_job_content)
    TextView tv_job_content;

    @Bind(R.id.tv_drink_content)
    TextView tv_drink_content;

    @Bind(R.id.tv_belief_content)
    TextView tv_belief_content;
    @Bind(R.id.tv_children_status_content)
    TextView tv_children_status_content;
    @Bind(R.id.tv_smoke_content)
    TextView tv_smoke_content;
    @Bind(R.id.tv_constellation_content)
    TextView tv_constellation_content;
    @Bind(R.id.tv_weight_content)
    TextView tv_weight_content;
    @Bind(R.id.tv_nationality_content)
    TextView tv_nationality_content;

    @Bind(R.id.ll_personal_profile_more)
    LinearLayout llPersonalProfileMore;

    @Bind(R.id.rl_nativ_place)
    RelativeLayout rl_nativ_place;
    @Bind(R.id.rl_marry_status)
    RelativeLayout rl_marry_status;
    @Bind(R.id.rl_job)
    RelativeLayout rl_job;
    @Bind(R.id.rl_belief)
    RelativeLayout rl_belief;
    @Bind(R.id.rl_drink)
    RelativeLayout rl_drink;
    @Bind(R.id.rl_smoke)
    RelativeLayout rl_smoke;
    @Bind(R.id.rl_chidren_status)
    RelativeLayout rl_chidren_status;
    @Bind(R.id.rl_plan_marry_time)
    RelativeLayout rl_plan_marry_time;
    @Bind(R.id.rl_weight)
    RelativeLayout rl_weight;
    @Bind(R.id.rl_nationality)
    RelativeLayout rl_nationality;
    @Bind(R.id.rl_constellation)
    RelativeLayout rl_constellation;
    @Bind(R.id.rl_family_ranking)
    RelativeLayout rl_family_ranking;
    @Bind(R.id.tv_family_ranking_content)
    TextView tv_family_ranking_content;

    @Override
    public void setTitle() {
        // The title is the user's name followed by the suffix meaning "basic info"; for example, a
        // name of 小明 gives "小明的基本资料".
        tvTitle.setText(mTa.getBaseUserInfo().getName()+"的基本资料");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and init, since init uses mTa on every line that fills a
        // view.
        mTa = (UserInfo) getIntent().getSerializableExtra(EXTRA_TA);
        setContentView(R.layout.hunt_activity_personal_base_info);
        init();
    }

    /**
     * Copies each profile value into its view. The optional rows share one pattern: when the value
     * is non-empty (TextUtils.isEmpty treats null and "" alike), the row is shown and its text
     * set; otherwise the row is set GONE, so no blank row is left.
     */
    private void init() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_uid_content.setText(mTa.getBaseUserInfo().getUid());
        // The extra-details block is made visible here whatever the data holds.
        llPersonalProfileMore.setVisibility(View.VISIBLE);
        etName.setText(mTa.getBaseUserInfo().getName());
         /*不可编辑*/
        etName.setFocusable(false);
        // Clearing both flags stops the name from taking focus by touch or by keys, which leaves
        // the EditText display-only.
        etName.setFocusableInTouchMode(false);
        String sex = "";
        // Gender 0 maps to 男 (male); any other value, including unknown codes, shows 女 (female).
        if (mTa.getBaseUserInfo().getGender() == 0) {

            sex = "男";
        } else {
            sex = "女";
        }
        tvGenderContent.setText(sex);
        // The age row shows the birthday string as given; no age is computed.
        tvAgeContent.setText(mTa.getBaseUserInfo().getBirthday());
        // Height always gets a cm suffix; for example, 170 gives "170cm".
        tvHeightContent.setText(mTa.getBaseUserInfo().getHigh()+"cm");
        tvAnnualIncomeContent.setText(mTa.getBaseUserInfo().getAnnualIncome());
        //民族
        if(!TextUtils.isEmpty(mTa.getBaseUserInfo().getNation())){
            rl_nationality.setVisibility(View.VISIBLE);
            tv_nationality_content.setText(mTa.getBaseUserInfo().getNation());
        }else{
            rl_nationality.setVisibility(View.GONE);
        }

        tvWorkplaceConent.setText(mTa.getBaseUserInfo().getAbode());
        //籍贯
        if(!TextUtils.isEmpty(mTa.getBaseUserInfo().getNative_place())){
            rl_nativ_place.setVisibility(View.VISIBLE);
            tv_native_place_content.setText(mTa.getBaseUserInfo().getNative_place());
        }else{
            rl_nativ_place.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mTa.getBaseUserInfo().getBelief())){
            tv_belief_content.setText(mTa.getBaseUserInfo().getBelief());
            rl_belief.setVisibility(View.VISIBLE);
        }else{
            rl_belief.setVisibility(View.GONE);
        }
        //饮酒
        if(!TextUtils.isEmpty(mTa.getBaseUserInfo().getDrink())){
            tv_drink_content.setText(mTa.getBaseUserInfo().getDrink());
            rl_drink.setVisibility(View.VISIBLE);
        }else{
            rl_drink.setVisibility(View.GONE);
        }
        //吸烟
        if(!TextUtils.isEmpty(mTa.getBaseUserInfo().getSmoke())){
            tv_smoke_content.setText(mTa.getBaseUserInfo().getSmoke());
            rl_smoke.setVisibility(View.VISIBLE);
        }else{
            rl_smoke.setVisibility(View.GONE);
        }

        //体重
        if (!TextUtils.isEmpty(mTa.getBaseUserInfo().getWeight()) && ! "0".equals(mTa.getBaseUserInfo().getWeight())) {
            tv_weight_content.setText(mTa.getBaseUserInfo().getWeight()+"kg");
            rl_weight.setVisibility(View.VISIBLE);
        } else {
            rl_weight.setVisibility(View.GONE);
        }

        //计划结婚时间
        if(!TextUtils.isEmpty(mTa.getBaseUserInfo().getPlanMarryTime())){
            rl_plan_marry_time.setVisibility(View.VISIBLE);
            tvExpectWeddingTimeContent.setText(mTa.getBaseUserInfo().getPlanMarryTime());
        }else{
            rl_plan_marry_time.setVisibility(View.GONE);
        }

        //星座
        if(!TextUtils.isEmpty(mTa.getBaseUserInfo().getConstellation())){
            tv_constellation_content.setText(mTa.getBaseUserInfo().getConstellation());
            rl_constellation.setVisibility(View.VISIBLE);
        }else{
            rl_constellation.setVisibility(View.GONE);
        }
    }

}
