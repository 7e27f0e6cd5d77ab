/*
 * Builds LoginUser objects from server register and login responses. The register mapper starts
 * from a new user and copies only uid, token and create time. The login mapper updates the user
 * stored in LoginUserDao when there is one, else a new one, and also copies name, member status,
 * gender, photo count and avatar URL.
 */
package com.mt.qualanex.common.mapper;

import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.mt.qualanex.module.register.response.RegisterResponse;

public class EntityMapper {

    public static LoginUser mapToUserFromRegisterResponse(RegisterResponse registerResponse) {
        LoginUser user = new LoginUser();
        user.setUid(registerResponse.getUserInfo().getBaseUserInfo().getUid());
        user.setToken(registerResponse.getUserInfo().getBaseUserInfo().getToken());
        user.setCreateTime(registerResponse.getUserInfo().getBaseUserInfo().getCreateTime());
        return user;
    }

    public static LoginUser mapToUserFromLoginResponse(LoginResponse loginResponse) {
        // Reusing the stored user keeps any fields the login response does not cover; the returned
        // object is the same instance the DAO gave back.
        LoginUser user = LoginUserDao.getInstance().getLoginUser();
        if (null == user) {
            user = new LoginUser();
        }
        BaseUserInfo login = loginResponse.getLoginUser().getBaseUserInfo();
        user.setUid(login.getUid());
        user.setToken(login.getToken());
        user.setCreateTime(login.getCreateTime());
        user.setName(login.getName());
        user.setOldMember(loginResponse.getLoginUser().getStatus().getOldMember());
        user.setGender(login.getGender());
        user.setPhotoCount(loginResponse.getLoginUser().getStatus().getPhoto_count());
        // A null avatar, img or url along this chain throws NullPointerException, and the user is
        // not returned.
        user.setAvatar(login.getAvatar().getImg().getUrl());
        return user;
    }

}
