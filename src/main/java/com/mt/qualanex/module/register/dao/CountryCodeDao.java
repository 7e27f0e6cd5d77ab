/*
 * Reads and writes Country rows in the country_codes table through a SQLiteDatabase that the
 * caller opens and owns. insertList stores a letter, name and code for each Country, and getAll
 * rebuilds Country objects from the rows that have a code. Both methods do nothing if the database
 * is closed; insertList then writes nothing and getAll returns an empty list. The column constants
 * here must match the table's schema, which is created elsewhere.
 */
package com.mt.qualanex.module.register.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mt.qualanex.module.register.bean.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeDao {
    public static final String TABLE_NAME = "country_codes";
    public static final String COLUMN_LETTER = "letter";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_NAME_ID = "id";

    /**
     * The caller supplies this database and is responsible for opening and closing it; this class
     * never closes it.
     */
    private SQLiteDatabase db;

    public CountryCodeDao(SQLiteDatabase db) {
        super();
        this.db = db;
    }


    /**
     * Each country is inserted as its own statement with no surrounding transaction. The loop does
     * not check the id column or existing rows, so calling this twice with the same list stores
     * each country twice.
     */
    public void insertList(List<Country> countryList) {
        if (db.isOpen()) {
            for (Country country : countryList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME, country.getCountryNameCN());//名称
                values.put(COLUMN_CODE, country.getDialingCode());//区号
                values.put(COLUMN_LETTER, country.getLetter());//首字母
                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // so one failed row does not stop the rest.
                db.insert(TABLE_NAME, null, values);
            }
        }
    }

    /**
     * Never returns null: a closed database gives an empty list, and an exception part-way through
     * the read returns the countries collected up to that point.
     */
    public List<Country> getAll() {
        List<Country> countryList = new ArrayList<Country>();
        Cursor cursor = null;
        if (db.isOpen()) {
            try {
                // Rows whose code column is null are left out, so the result can be shorter than
                // the table.
                String sql = "select * from " + TABLE_NAME
                        + " where " + COLUMN_CODE + " is not null";
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    String letter = cursor.getString(cursor.getColumnIndex(COLUMN_LETTER));//首字母
                    String code = cursor.getString(cursor.getColumnIndex(COLUMN_CODE));
                    String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
                    Country country = new Country();
                    country.setLetter(letter);
                    country.setCountryNameCN(name);
                    country.setDialingCode(code);
                    countryList.add(country);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally whether the loop finishes or throws.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return countryList;
    }
}
