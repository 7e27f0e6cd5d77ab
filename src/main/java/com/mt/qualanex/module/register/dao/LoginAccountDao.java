/*
 * Process-wide singleton for LoginAccount records stored through the xUtils DbUtils instance that
 * MYDBUtils provides. The holder class creates the instance the first time getInstance is called,
 * and JVM class initialisation makes that creation thread-safe. Each method fetches DbUtils when
 * it is called, prints any database exception and returns a default result instead of throwing.
 */
package com.mt.qualanex.module.register.dao;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.mt.qualanex.module.register.bean.LoginAccount;
import com.mt.qualanex.utils.MYDBUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginAccountDao {

    private static class LazyHolder {
        private static LoginAccountDao instance = new LoginAccountDao();
    }

    private LoginAccountDao() {
    }

    public static LoginAccountDao getInstance() {
        return LazyHolder.instance;
    }

    /**
     * If the query throws, the empty list created above is returned.
     */
    public List<LoginAccount> findAll() {
        DbUtils dbUtils = MYDBUtils.getDbUtils();
        List<LoginAccount> accountList = new ArrayList<>();
        try {
            accountList = dbUtils.findAll(LoginAccount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountList;
    }

    /**
     * saveOrUpdate inserts the account, or updates the stored row when one with the same id
     * already exists.
     */
    public void save(LoginAccount account) {
        DbUtils dbUtils = MYDBUtils.getDbUtils();

        try {
            dbUtils.saveOrUpdate(account);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone value is passed as a bound argument, not joined into the SQL string. The result is
     * true when at least one row matches, and false when none match or the query throws.
     */
    public boolean isExist(String phone) {
        DbUtils dbUtils = MYDBUtils.getDbUtils();
        String sql = "select * from " + TableUtils.getTableName(LoginAccount.class) + " where phone=?";
        boolean isExist = false;
        try {
            Cursor cursor = dbUtils.execQuery(new SqlInfo(sql, phone));
            if (cursor.moveToNext()) {
                isExist = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isExist;

    }


}
