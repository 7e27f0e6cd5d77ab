/*
 * Shows another user's partner criteria as read-only text. onCreate reads the UserInfo passed
 * under EXTRA_KEY_TA, inflates the layout and then calls init. init copies each non-empty
 * SpouseCriteria value into its view and puts fixed fallback literals into several fields.
 * setTitle builds the heading from the same user's name.
 */
package com.mt.qualanex.module.hunt.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.module.main.bean.SpouseCriteria;
import com.mt.qualanex.module.main.bean.UserInfo;

public class SpouseCriteriaInfoActivity extends BaseActivity {
    @Bind(R.id.tv_to_say_you)
    TextView tvToSayYou;
    @Bind(R.id.tv_age_content)
    TextView tvAgeContent;
    @Bind(R.id.tv_height_content)
    TextView tvHeightContent;
    @Bind(R.id.tv_annual_income_content)
    TextView tvAnnualIncomeContent;
    @Bind(R.id.tv_plan_marry_time_content)
    TextView tvPlanMarryTimeContent;
    @Bind(R.id.tv_workplace_conent)
    TextView tvWorkplaceConent;
    @Bind(R.id.tv_household_register_content)
    TextView tvHouseholdRegisterContent;
    @Bind(R.id.tv_wedding_state_content)
    TextView tvWeddingStateContent;
    @Bind(R.id.tv_job_content)
    TextView tvJobContent;
    @Bind(R.id.tv_belief_content)
    TextView tvBeliefContent;
    @Bind(R.id.tv_drink_content)
    TextView tvDrinkContent;
    @Bind(R.id.tv_smoke_content)
    TextView tvSmokeContent;
    @Bind(R.id.tv_chidren_status_content)
    TextView tvChidrenStatusContent;
    @Bind(R.id.tv_famliy_rank_content)
    TextView tvFamliyRankContent;
    @Bind(R.id.tv_weight_content)
    EditText tvWeightContent;
    @Bind(R.id.tv_constellation_content)
    TextView tvConstellationContent;
    @Bind(R.id.tv_bwh)
    TextView tvBwh;
    @Bind(R.id.tv_bwh_content)
    TextView tvBwhContent;
    /**
     * The user whose criteria are shown. It is set once in onCreate and read by both setTitle and
     * init, so both need it to be non-null.
     */
    private UserInfo mTa;
    /**
     * Key under which the caller must put a Serializable UserInfo. If the extra is missing,
     * getSerializableExtra returns null.
     */
    public static final String EXTRA_KEY_TA = "extra_key_ta";
    @Override
    public void setTitle() {
        // The title is the user's name followed by a fixed suffix literal, and the right-hand
        // header view is hidden.
        tvTitle.setText(mTa.getBaseUserInfo().getName()+"的交友标准");
        tvRight.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init so that init finds mTa already populated.
        mTa= (UserInfo) getIntent().getSerializableExtra(EXTRA_KEY_TA);
        setContentView(R.layout.hunt_activity_ta_spouse_criteria);
        init();

    }

    private void init() {
        SpouseCriteria criteria = mTa.getMate();
        if(criteria!=null){
            // Weight is the one EditText, and turning off focus keeps it from taking input, so it
            // behaves like the read-only fields.
            tvWeightContent.setFocusable(false);
            if(!TextUtils.isEmpty(criteria.getSayToU())){
                tvToSayYou.setText(criteria.getSayToU());
            }
            if(!TextUtils.isEmpty(criteria.getAge())){
                tvAgeContent.setText(criteria.getAge());
            }
            if(!TextUtils.isEmpty(criteria.getHigh())) {
                // Height gets a cm suffix unless it equals this literal, which is shown as is. For
                // example, 170 becomes 170cm.
                if (!"不限".equals(criteria.getHigh())) {
                    tvHeightContent.setText(criteria.getHigh() + "cm");
                } else {
                    tvHeightContent.setText(criteria.getHigh());
                }
            }
            if(!TextUtils.isEmpty(criteria.getAnnualIncome())){
                tvAnnualIncomeContent.setText(criteria.getAnnualIncome());
            }
            // One trailing dash is dropped after trimming. For example, " X-Y- " shows as "X-Y",
            // while "A--" becomes "A-". A value with no trailing dash is shown untrimmed.
            String abode=criteria.getAbode();
            if(!TextUtils.isEmpty(abode)){
                try {
                    if(abode.trim().endsWith("-")){
                        abode=abode.trim().substring(0,abode.trim().length()-1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                tvWorkplaceConent.setText(abode);
            }
            if(!TextUtils.isEmpty(criteria.getPlanMarryTime())){
                tvPlanMarryTimeContent.setText(criteria.getPlanMarryTime());
            }
            if(!TextUtils.isEmpty(criteria.getNativePlace())){
                tvHouseholdRegisterContent.setText(criteria.getNativePlace());
            }
            // Marital status, drink, smoke and children status fall back to one fixed literal when
            // empty. The earlier fields instead keep whatever text the layout gives them.
            if(!TextUtils.isEmpty(criteria.getMaritalStatus())){
                tvWeddingStateContent.setText(criteria.getMaritalStatus());
            }else{
                tvWeddingStateContent.setText("没要求");
            }
            if(!TextUtils.isEmpty(criteria.getDrink())){
                tvDrinkContent.setText(criteria.getDrink());
            }else {
                tvDrinkContent.setText("没要求");
            }
            if(!TextUtils.isEmpty(criteria.getSmoke())){
                tvSmokeContent.setText(criteria.getSmoke());
            }else{
                tvSmokeContent.setText("没要求");
            }
            if(!TextUtils.isEmpty(criteria.getChildrenStatus())){
                tvChidrenStatusContent.setText(criteria.getChildrenStatus());
            }else{
                tvChidrenStatusContent.setText("没要求");
            }
            if(!TextUtils.isEmpty(criteria.getWeight())){
                tvWeightContent.setText(criteria.getWeight());
            }
            if(!TextUtils.isEmpty(criteria.getConstellation())){
                tvConstellationContent.setText(criteria.getConstellation());
            }
            // Belief falls back to the literal that height shows without a suffix, not to the
            // literal used by the four fields above.
            if (!TextUtils.isEmpty(criteria.getBelief())) {
                tvBeliefContent.setText(criteria.getBelief());
            } else {
                tvBeliefContent.setText("不限");
            }
            // The back view just finishes the activity. Because it is attached inside the criteria
            // check, a user with no criteria gets no listener here.
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpouseCriteriaInfoActivity.this.finish();
                }
            });
        }
    }
}
