/*
 * MVP view callbacks for active-state results, adding to LoadingErrorView's error display.
 */
package com.mt.qualanex.common.view;

import com.mt.qualanex.common.bean.ActiveState;

public interface ActiveView extends LoadingErrorView {

    void newActiveSuccess(ActiveState activeState);

    void hasNewActive();
}
