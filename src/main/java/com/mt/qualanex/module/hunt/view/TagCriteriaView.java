/*
 * Empty MVP view, so a presenter can be typed to this screen without callbacks.
 */
package com.mt.qualanex.module.hunt.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface TagCriteriaView extends MvpView {
}
