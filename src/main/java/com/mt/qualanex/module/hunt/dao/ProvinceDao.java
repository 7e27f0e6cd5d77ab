package com.mt.qualanex.module.hunt.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the province table of the city database (raw resource "citys", copied to
 * files/city.db): province(id INTEGER PRIMARY KEY, name TEXT). The caller owns the database.
 */
public class ProvinceDao {

    public static final String TABLE_NAME = "province";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";

    private SQLiteDatabase db;

    public ProvinceDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * All province names in id order; empty when the database is closed or cannot be read.
     */
    public List<String> getAllProvince() {
        List<String> provinces = new ArrayList<>();
        // A null or closed database gives an empty list instead of an exception.
        if (db == null || !db.isOpen()) {
            return provinces;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select " + COLUMN_NAME + " from " + TABLE_NAME
                    + " order by " + COLUMN_ID, null);
            while (cursor.moveToNext()) {
                provinces.add(cursor.getString(0));
            }
        } catch (Exception e) {
            // A failure is only logged. Any rows read before it stay in the returned list.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return provinces;
    }

    /**
     * The id of the province with this name, or -1 when there is none (e.g. "不限" or "海外").
     */
    public int getProvinceId(String name) {
        int id = -1;
        // A null name returns -1 without querying.
        if (db == null || !db.isOpen() || name == null) {
            return id;
        }
        Cursor cursor = null;
        try {
            // The match is exact and case-sensitive, with the name bound as an argument. A name
            // with extra spaces finds nothing.
            cursor = db.rawQuery("select " + COLUMN_ID + " from " + TABLE_NAME
                    + " where " + COLUMN_NAME + " = ?", new String[]{name});
            // If several rows share the name, the first row returned wins.
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return id;
    }
}
