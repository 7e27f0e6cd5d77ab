/*
 * Gives the app one lazily created xUtils DbUtils for the database "MY.db" at schema version 3,
 * with an upgrade listener that adds columns to existing tables. The first call builds the
 * instance from the application context, and later calls return the same instance.
 */
package com.mt.qualanex.utils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.ColumnUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.module.msg.bean.Contact;

import java.lang.reflect.Field;

public class MYDBUtils {
    /**
     * Shared by all callers and assigned only inside getDbUtils.
     */
    private static DbUtils db;

    /**
     * synchronized so that two threads making the first call at the same time cannot both build a
     * DbUtils.
     */
    public synchronized static DbUtils getDbUtils() {
        if (db == null) {
            DbUtils.DaoConfig config = new DbUtils.DaoConfig(MYApplication.getInstance());
            config.setDbName("MY.db");
            // The listener receives the stored and new version numbers. Each case ends with break,
            // so a future column must be added to every earlier case as well as to a new one.
            config.setDbVersion(3);
            config.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    switch (oldVersion) {
                        case 1:
                            try {
                                //LoginUser
                                Class c = LoginUser.class;
                                Field oldMemberField = c.getDeclaredField("oldMember");

                                // Table and column names come from the xUtils mapping of the class
                                // and field, so they match what the ORM reads. "default 1" gives
                                // existing rows the value 1.
                                String sql = "ALTER TABLE " + TableUtils.getTableName(c) + " ADD column " + ColumnUtils.getColumnNameByField(oldMemberField) + " integer default 1";
                                LogUtils.e("MYDBUtils", "sql:" + sql);
                                db.getDatabase().execSQL(sql);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                //Contact
                                Class contact = Contact.class;
                                Field contactField = contact.getDeclaredField("draft");

                                String contactSql = "ALTER TABLE " + TableUtils.getTableName(contact) + " ADD column " + ColumnUtils.getColumnNameByField(contactField) + " text";
                                LogUtils.e("MYDBUtils", "sql:" + contactSql);
                                db.getDatabase().execSQL(contactSql);

                                // Shares the try block with draft, so gender is not attempted if
                                // adding draft throws.
                                Field contactGenderField = contact.getDeclaredField("gender");

                                String contactGenderSql = "ALTER TABLE " + TableUtils.getTableName(contact) + " ADD column " + ColumnUtils.getColumnNameByField(contactGenderField) + " text";
                                LogUtils.e("MYDBUtils", "sql:" + contactGenderSql);
                                db.getDatabase().execSQL(contactGenderSql);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                //Contact
                                Class contact = Contact.class;
                                Field contactField = contact.getDeclaredField("draft");

                                String contactSql = "ALTER TABLE " + TableUtils.getTableName(contact) + " ADD column " + ColumnUtils.getColumnNameByField(contactField) + " text";
                                LogUtils.e("MYDBUtils", "sql:" + contactSql);
                                db.getDatabase().execSQL(contactSql);

                                Field contactGenderField = contact.getDeclaredField("gender");

                                String contactGenderSql = "ALTER TABLE " + TableUtils.getTableName(contact) + " ADD column " + ColumnUtils.getColumnNameByField(contactGenderField) + " text";
                                LogUtils.e("MYDBUtils", "sql:" + contactGenderSql);
                                db.getDatabase().execSQL(contactGenderSql);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            db = DbUtils.create(config);
            // Turns on xUtils transaction support for the shared instance.
            db.configAllowTransaction(true);
        }
        return db;
    }
}
