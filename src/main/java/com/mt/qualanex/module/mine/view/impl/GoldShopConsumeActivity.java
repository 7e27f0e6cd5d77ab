package com.mt.qualanex.module.mine.view.impl;

/**
 * The gold spending history opened from the gold shop: the same paged 金币明细 list as
 * GoldConsumeDetailActivity.
 */
public class GoldShopConsumeActivity extends GoldConsumeDetailActivity {
}
