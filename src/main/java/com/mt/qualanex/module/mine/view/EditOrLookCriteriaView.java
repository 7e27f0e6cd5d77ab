/*
 * Adds nothing to LoadingErrorView, so the screen uses only the inherited callbacks.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.view.LoadingErrorView;

public interface EditOrLookCriteriaView extends LoadingErrorView{
}
