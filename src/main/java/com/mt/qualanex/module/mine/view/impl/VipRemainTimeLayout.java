/*
 * Shows a VIP remaining-time row inside a linear layout and fills it from a presenter. Each
 * constructor inflates the row's layout into this view. loadData creates and attaches the
 * presenter on first use, then asks it to load. The presenter answers through loadDataSuccess,
 * where the fee status decides whether the row is hidden or shows the description text.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;
import com.qualanex.R;
import com.mt.qualanex.module.mine.bean.VipFee;
import com.mt.qualanex.module.mine.presenter.VipRemainTimePresenter;
import com.mt.qualanex.module.mine.view.VipRemainTimeView;

public class VipRemainTimeLayout extends MvpLinearLayout<VipRemainTimeView,VipRemainTimePresenter> implements VipRemainTimeView{

    private static final String TAG = "VipRemainTimeLayout";

    TextView tv_vip_time;
    RelativeLayout rl_vip_time;
    ImageView iv_no_pay_tip;

    public VipRemainTimeLayout(Context context) {
        super(context);
        init();
    }

    public VipRemainTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VipRemainTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public VipRemainTimePresenter createPresenter(){
        if (presenter != null) {
            return presenter;
        } else {
            presenter = new VipRemainTimePresenter();
            presenter.attachView(getMvpView());
            return presenter;
        }
    }

    private void init(){
        // Inflating with this layout as parent attaches the new children here, so the returned
        // view is this object and the lookups search those children.
        View view = inflate(getContext(), R.layout.vip_remain_time_layout,this);
        tv_vip_time = (TextView) view.findViewById(R.id.tv_vip_time);
        rl_vip_time = (RelativeLayout) view.findViewById(R.id.rl_vip_time);
    }

    @Override
    public void loadData() {
        this.createPresenter();
        presenter.loadData();
    }

    @Override
    public void loadDataSuccess(VipFee vipFee) {
        // Status "2" hides the row; any other status, including null, shows the row with the
        // description text.
        if("2".equals(vipFee.getMember_fees_status())){
            rl_vip_time.setVisibility(GONE);
        }else if("1".equals(vipFee.getMember_fees_status())){
            rl_vip_time.setVisibility(VISIBLE);
            tv_vip_time.setText(vipFee.getMember_fees_desc());
        }else{
            rl_vip_time.setVisibility(VISIBLE);
            tv_vip_time.setText(vipFee.getMember_fees_desc());
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading() {
    }
}
