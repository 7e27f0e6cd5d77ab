/*
 * Adds nothing beyond naming its presenter class and its layout resource for the base MVP
 * fragment.
 */
package com.mt.qualanex.module.mine;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMVPFragment;
import com.mt.qualanex.module.mine.presenter.AboutMePresenter;
import com.mt.qualanex.module.mine.view.AboutMeView;

public class AboutMeFragment extends BaseMVPFragment<AboutMeView, AboutMePresenter> implements AboutMeView {
    @Override
    public AboutMePresenter createPresenter() {
        return new AboutMePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_fragment_about_me;
    }
}
