// Stand-in for xUtils 2 (com.lidroid.xutils.db.table.ColumnUtils).
package com.lidroid.xutils.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteProgram;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Column naming and the conversions between field values and SQLite values. Booleans are stored
 * as 0/1 and dates as milliseconds.
 */
public class ColumnUtils {

    private ColumnUtils() {
    }

    public static String getColumnNameByField(Field field) {
        return field.getName();
    }

    public static boolean isSimpleColumnType(Class<?> t) {
        return t == String.class || t == Date.class || t == byte[].class
                || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class
                || t == float.class || t == Float.class || t == double.class || t == Double.class;
    }

    public static String getColumnDbType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /**
     * Binds one argument at the 1-based index, choosing the SQLite type from the value's class.
     */
    public static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Boolean) {
            program.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Date) {
            program.bindLong(index, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else {
            program.bindString(index, value.toString());
        }
    }

    /**
     * Reads the cursor's column as the field type; null for an SQL NULL.
     */
    public static Object readValue(Cursor cursor, int index, Class<?> t) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        if (t == Date.class) {
            return new Date(cursor.getLong(index));
        }
        if (t == byte[].class) {
            return cursor.getBlob(index);
        }
        return null;
    }
}
