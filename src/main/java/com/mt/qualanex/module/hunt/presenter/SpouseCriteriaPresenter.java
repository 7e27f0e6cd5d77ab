package com.mt.qualanex.module.hunt.presenter;

import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.module.hunt.view.SpouseCriteriaView;

/**
 * The filter screen needs only the "search" permission check of PermissionPersenter; the search
 * itself runs on the hunt list.
 */
public class SpouseCriteriaPresenter extends PermissionPersenter<SpouseCriteriaView> {
}
