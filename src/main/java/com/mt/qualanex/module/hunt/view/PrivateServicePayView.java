/*
 * The view contract for the pay fragment: it loads packages, receives the loaded service, and
 * starts payment.
 */
package com.mt.qualanex.module.hunt.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.mine.bean.VipService;

public interface PrivateServicePayView extends PermisionView {
    void loadData();

    void loadDataSuccess(VipService vipService);

    void handlePay();
}
