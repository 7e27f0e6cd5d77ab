/*
 * LoadingErrorView plus callbacks that receive an uploaded avatar string and a committed URL.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.view.LoadingErrorView;

public interface EditProfileView extends LoadingErrorView {
    void showLoading();

    void onUploadAvatarSuccess(String avatar);

    void commitUrlDataSuccess(String url);
}
