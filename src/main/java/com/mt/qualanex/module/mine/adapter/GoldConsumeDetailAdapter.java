/*
 * List adapter for gold coin transactions. Each row shows the intro, time, optional item name with
 * quantity, and the amount with the coin suffix. A divider appears above the first row only, and
 * the amount is colored by its sign.
 */
package com.mt.qualanex.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.main.bean.GoldConsume;

public class GoldConsumeDetailAdapter extends QuickAdapter<GoldConsume> {
    public GoldConsumeDetailAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, GoldConsume item) {
        // Set explicitly for every row, so a recycled first-row view does not carry the divider to
        // other rows.
        if (helper.getPosition() == 0){
            helper.getView(R.id.iv_devide_top).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_devide_top).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_consume_title, item.getIntro())
                .setText(R.id.tv_consume_time, item.getAdd_time())
                .setText(R.id.tv_consume_name, TextUtils.isEmpty(item.getName())? "": item.getName()+ " * "+item.getNum())
                .setText(R.id.tv_consume_gold, item.getAmount() + "金币");
        TextView tvAmount = helper.getView(R.id.tv_consume_gold);
        // Any amount containing "+" counts as income and is drawn in gold; all others use the dark
        // gray. Example: "+100" shows "+100金币" in gold.
        if(item.getAmount().contains("+")){
            tvAmount.setTextColor(context.getResources().getColor(R.color.gold));
        }else {
            tvAmount.setTextColor(context.getResources().getColor(R.color.color333333));
        }
    }
}
