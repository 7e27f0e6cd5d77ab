package com.mt.qualanex.module.hunt.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads the city table of the city database (raw resource "citys", copied to files/city.db):
 * city(id INTEGER PRIMARY KEY, name TEXT, province_id INTEGER). The caller owns the database.
 */
public class CityDao {

    public static final String TABLE_NAME = "city";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PROVINCE_ID = "province_id";

    private SQLiteDatabase db;

    public CityDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The city names of one province in id order; empty for an unknown province id or when the
     * database cannot be read.
     */
    public ArrayList<String> getCitysByProvince(int provinceId) {
        ArrayList<String> citys = new ArrayList<>();
        // A null or closed database gives an empty list instead of an exception.
        if (db == null || !db.isOpen()) {
            return citys;
        }
        Cursor cursor = null;
        try {
            // The province id is bound as an argument. The id order keeps the city list stable
            // between calls.
            cursor = db.rawQuery("select " + COLUMN_NAME + " from " + TABLE_NAME
                            + " where " + COLUMN_PROVINCE_ID + " = ? order by " + COLUMN_ID,
                    new String[]{String.valueOf(provinceId)});
            while (cursor.moveToNext()) {
                citys.add(cursor.getString(0));
            }
        } catch (Exception e) {
            // A failure is only logged. Any rows read before it stay in the returned list.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including failures. The database itself stays
            // open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return citys;
    }
}
