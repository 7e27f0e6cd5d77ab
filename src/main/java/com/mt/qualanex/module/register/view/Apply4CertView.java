/*
 * Screen contract for a certificate application: a price-load action, the loaded CertPrice, a
 * loading state and error text.
 */
package com.mt.qualanex.module.register.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.register.bean.CertPrice;

public interface Apply4CertView extends MvpView{

    void showError(String msg);

    void loadPrice();

    void loadPriceSuccess(CertPrice certPrice);

    void showLoading();
}
