/*
 * Marker Mosby MVP view interface that declares no callbacks of its own.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PersonalInfoView extends MvpView {
}
