/*
 * Binds MvpBasePresenter to EditSayToYouView and adds no methods of its own.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.mt.qualanex.module.mine.view.EditSayToYouView;

public class EditSaveToYouPresenter extends MvpBasePresenter<EditSayToYouView> {

}
