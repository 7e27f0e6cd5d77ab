/*
 * Contract for the user's own profile screen. Profile loads take a reload flag and a reason code,
 * and results come back as UserInfo with an error code. Other callbacks cover VIP package offers,
 * cover, auth and tag events, and avatar upload followed by committing its URL.
 */
package com.mt.qualanex.module.main.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.EditTagEvent;
import com.mt.qualanex.module.mine.event.AuthPassEvent;
import com.mt.qualanex.module.mine.event.CoverChangeEvent;

import java.util.ArrayList;

public interface MineView extends PermisionView {

    void loadPersonalInfo(boolean reload,int reason);

    void loadPersonalInfoSuccess(UserInfo userInfo, int error);

    /**
     * Uses the fully qualified Package type, since the bare name would clash with
     * java.lang.Package.
     */
    void showVipPackageDialog(ArrayList<com.mt.qualanex.module.mine.bean.Package> packageList);

    void handleCoverChange( CoverChangeEvent event);

    void handleAuthPass(AuthPassEvent event);

    void showLoading();

    void showError(String error);

    void updateAuthTip();

    void updateTag(EditTagEvent event);

    void onUploadAvatarSuccess(String url);

    void commitUrlDataSuccess(String url);
}
