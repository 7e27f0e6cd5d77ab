package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.mt.qualanex.module.mine.view.SpouseCriteriaInMineView;

/**
 * 我的配偶标准
 */
public class SpouseCriteriaInMinePresenter extends MvpBasePresenter<SpouseCriteriaInMineView> {
}
