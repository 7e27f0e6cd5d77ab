/*
 * Contract for the square screen: paged user lists tagged with a source string, house info
 * lookups, and errors passed as messages with codes.
 */
package com.mt.qualanex.module.main.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.square.bean.HouseInfo;

import java.util.List;

public interface SquareView extends PermisionView {
    void loadDataSuccess(List<UserInfo> data, String source, int page);

    void loadDataError(String error);

    void getMsg_ErrorCode(String msg, int errorCode);

    void getHouseInfoSuccess(HouseInfo houseInfo);

    void getHouseInfoError(String msg,int error);
}
