/*
 * Marker view contract that adds nothing beyond the permission view it extends.
 */
package com.mt.qualanex.module.hunt.view;

import com.mt.qualanex.common.view.PermisionView;

public interface SpouseCriteriaView extends PermisionView {
}
