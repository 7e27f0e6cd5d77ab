/*
 * Implemented by the screen OpenHousePresenter drives. checkPermisionSuccess gets every
 * nonnegative err code with the requested power type, and checkPermisionError gets only negative
 * codes.
 */
package com.mt.qualanex.module.square.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.square.bean.HouseInfo;

/**
 * 点击开房视图
 */
public interface OpenHouseView extends LoadingErrorView {

    void showLoading();

    void openHouseSuccess(HouseInfo houseInfo);

    void getHouseInfoSuccess(HouseInfo houseInfo);

    /**
     * Despite its name, the second parameter carries the integer err code.
     */
    void checkPermisionError(String msg, int errMsg);

    void checkPermisionSuccess(String powerType, String msg, int errCode);

}
