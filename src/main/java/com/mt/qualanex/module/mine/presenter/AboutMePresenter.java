/*
 * Presenter for the about-me view with no behavior beyond MvpBasePresenter's view attachment.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.mt.qualanex.module.mine.view.AboutMeView;

public class AboutMePresenter extends MvpBasePresenter<AboutMeView> {
}
