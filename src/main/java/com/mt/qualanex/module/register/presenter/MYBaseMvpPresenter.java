/*
 * Declares a generic presenter base that adds nothing to Mosby's MvpBasePresenter.
 */
package com.mt.qualanex.module.register.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public class MYBaseMvpPresenter<V extends MvpView> extends MvpBasePresenter<V> {
}
