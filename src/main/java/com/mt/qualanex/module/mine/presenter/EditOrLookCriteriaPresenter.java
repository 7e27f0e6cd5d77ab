/*
 * Adds nothing to DefaultPresenter; it only binds that base to EditOrLookCriteriaView.
 */
package com.mt.qualanex.module.mine.presenter;

import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.module.mine.view.EditOrLookCriteriaView;

public class EditOrLookCriteriaPresenter extends DefaultPresenter<EditOrLookCriteriaView> {
}
