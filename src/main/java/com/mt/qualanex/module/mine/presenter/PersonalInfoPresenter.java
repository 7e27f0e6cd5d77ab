/*
 * Presenter for the personal info view, with no behaviour beyond what MvpBasePresenter provides.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.mt.qualanex.module.mine.view.PersonalInfoView;

public class PersonalInfoPresenter extends MvpBasePresenter<PersonalInfoView> {

    public PersonalInfoPresenter() {
    }
}
