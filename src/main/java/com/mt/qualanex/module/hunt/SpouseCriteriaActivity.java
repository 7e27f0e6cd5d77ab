/*
 * Shows a spouse-criteria filter screen over a background bitmap passed in by the caller and hosts
 * a SpouseCriteriaFragment, which gets the incoming Filter as an argument. The top-right button
 * starts as "取消" (cancel) and closes the screen; once its label has been set to "确定" (confirm), a
 * tap asks the fragment to run exceFiler. onSearch returns the chosen Filter to the caller as an
 * OK result and closes.
 */
package com.mt.qualanex.module.hunt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.module.hunt.bean.Filter;
import com.mt.qualanex.module.hunt.event.FilterEvent;

import de.greenrobot.event.EventBus;

/**
 * 配偶标准页
 */
public class SpouseCriteriaActivity extends BaseActivity {
    private SpouseCriteriaFragment spouseCriteriaFragment;


    @Bind(R.id.ll_bg)
    LinearLayout ll_bg;

    private Fragment tagCriteriaFragment;
    private PopupWindow typeWindow;
    /**
     * Key for the Filter, used for the incoming intent extra, the fragment argument and the result
     * that onSearch sends back.
     */
    public static final String EXTRA_KEY_SPOUSE_CRITERIA="extra_key_spouse_criteria";
    //模糊背景图
    public static final String EXTRA_KEY_BLUR_BG="extra_key_blur_bg";
    @Bind(R.id.tv_search_title)
    TextView tv_search_title;

    private Filter extraFilter;
    @Override
    public void setTitle() {
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
    }

    @OnClick({
            R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
               String title= tvRight.getText().toString();
                if("确定".equals(title)){
                    spouseCriteriaFragment.exceFiler();
                }else{
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunt_activity_spouse_criteria);
        if (spouseCriteriaFragment == null) {
            spouseCriteriaFragment = new SpouseCriteriaFragment();
        }
        Bitmap blurBitmap  = getIntent().getParcelableExtra(EXTRA_KEY_BLUR_BG);
        ll_bg.setBackgroundDrawable(new BitmapDrawable(getResources(), blurBitmap) );
        extraFilter = (Filter) getIntent().getSerializableExtra(EXTRA_KEY_SPOUSE_CRITERIA);
        // With no Filter extra, the title keeps its layout default and the fragment gets no
        // arguments. A non-empty extra text other than the placeholder shows in dark gray, an
        // empty one shows the placeholder in light gray, and text equal to the placeholder changes
        // nothing.
        if(extraFilter != null){
            if(!TextUtils.isEmpty(extraFilter.getExtra())){
                if(!"请选择筛选标准".equals(extraFilter.getExtra())){
                    tv_search_title.setTextColor(Color.parseColor("#666666"));
                    tv_search_title.setText(extraFilter.getExtra());
                }
            }else{
                tv_search_title.setTextColor(Color.parseColor("#bfbfbf"));
                tv_search_title.setText("请选择筛选标准");
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_KEY_SPOUSE_CRITERIA,extraFilter);
            spouseCriteriaFragment.setArguments(bundle);
        }
        tvRight.setText("取消");
        changeFragment(spouseCriteriaFragment,false);
        // Registered here and unregistered in onDestroy, so the pair stays balanced over the
        // activity's life.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(FilterEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onSearch(Filter filter){
        Intent data = new Intent();
        data.putExtra(EXTRA_KEY_SPOUSE_CRITERIA,filter);
        setResult(Activity.RESULT_OK,data);
        finish();
    }

    /**
     * Setting the label to "确定" switches what onViewClick does with the right button, from closing
     * to running the filter.
     */
    public void setSearchButtonText(String text){
        tvRight.setText(text);
    }
}
