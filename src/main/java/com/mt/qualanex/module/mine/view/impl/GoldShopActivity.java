package com.mt.qualanex.module.mine.view.impl;

import android.view.View;

import com.mt.qualanex.module.square.view.impl.RechargeActivity;
import com.mt.qualanex.utils.Navigetor;

/**
 * 金币商城: the gold packages to buy, as on the recharge screen, with the spending history behind
 * the right title button. It is opened for a result, which is RESULT_OK once gold was bought.
 */
public class GoldShopActivity extends RechargeActivity {

    @Override
    public void setTitle() {
        tvTitle.setText("金币商城");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("明细");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigetor.navigateToGoldShopConsumeDetail(GoldShopActivity.this);
            }
        });
    }

    @Override
    protected void onRechargeSuccess() {
        // The parent's handling runs first; RESULT_OK is then set so the caller learns of the
        // purchase when this screen closes.
        super.onRechargeSuccess();
        setResult(RESULT_OK);
    }
}
