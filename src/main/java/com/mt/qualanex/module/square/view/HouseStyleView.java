/*
 * Implemented by the screen HouseStylePresenter drives. Full and custom style lists arrive as
 * Photo lists, and uploadHouseStyleSuccess is called from the presenter's operSuccess hook.
 */
package com.mt.qualanex.module.square.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.main.bean.Photo;

import java.util.List;

/**
 * 包房风格视图
 */
public interface HouseStyleView extends MvpView {
    void showLoading();

    void getHouseStyleSuccess(List<Photo> photoList);

    void commitStyleSuccess(List<Photo> photoList);

    void showError(String message);

    void uploadHouseStyleSuccess();
}
