/*
 * Stores the one logged-in user record through the xUtils DbUtils from MYDBUtils, behind a lazily
 * created singleton. The read-modify-write helpers fetch the first stored LoginUser, change one
 * field and write it back with update. Database errors are caught, printed and logged, so callers
 * never receive them.
 */
package com.mt.qualanex.common.dao;

import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.utils.MYDBUtils;

public class LoginUserDao {

    /**
     * Needs a LoginUser row to exist already, because getLoginUser returns null when none is
     * stored or the query fails.
     */
    public void updateOldMember(int oldMember) {
        LoginUser loginUser = this.getInstance().getLoginUser();
        loginUser.setOldMember(oldMember);
        this.getInstance().update(loginUser);
    }

    public void updateAvatra(String url) {
        LoginUser loginUser = this.getInstance().getLoginUser();
        loginUser.setAvatar(url);
        this.getInstance().update(loginUser);
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance exactly once.
     */
    private static class LazyHolder {
        private static LoginUserDao instance = new LoginUserDao();
    }

    private LoginUserDao() {

    }

    public static LoginUserDao getInstance() {
        return LazyHolder.instance;
    }


    public void update(LoginUser loginUser) {
        DbUtils dbUtils = MYDBUtils.getDbUtils();
        try {
            dbUtils.update(loginUser);
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
            Log.e("updateAvatar", "dbexception");
        }
    }

    public void save(LoginUser loginUser) {
        DbUtils dbUtils = MYDBUtils.getDbUtils();
        try {
            // saveOrUpdate inserts the row or overwrites the one with the same id, whereas update
            // only changes an existing row.
            dbUtils.saveOrUpdate(loginUser);
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
            Log.e("LoginDao", "save exception");
        }
    }

    public LoginUser getLoginUser() {
        LoginUser retUser = null;
            DbUtils dbUtils = MYDBUtils.getDbUtils();
            try {
                retUser = dbUtils.findFirst(LoginUser.class);
            } catch (com.lidroid.xutils.exception.DbException e) {
                e.printStackTrace();
            }
        return retUser;
    }

    /**
     * Empties the whole LoginUser table with deleteAll.
     */
    public void deleteLoginUser(String uid) {
        DbUtils dbUtils = MYDBUtils.getDbUtils();
        try {
            dbUtils.deleteAll(LoginUser.class);
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
            Log.e("LoginDao", "dropTable exception");
        }
    }

}
