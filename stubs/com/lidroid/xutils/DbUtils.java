// Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils): a small reflection ORM over Android SQLite.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.ColumnUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores entities (see TableUtils for the mapping) in one database file of the app. A table is
 * created the first time its class is used. In saveOrUpdate, an int/long id that is 0 (or null)
 * inserts a new row and writes the new id back into the entity, any other id replaces the row
 * with that id, and an entity class without an id field always inserts. update and delete need
 * the id to be set.
 */
public class DbUtils {
    private final DaoConfig daoConfig;
    private final SQLiteDatabase database;
    private volatile boolean allowTransaction;
    private final Set<String> createdTables = Collections.synchronizedSet(new HashSet<String>());

    private DbUtils(DaoConfig daoConfig) {
        this.daoConfig = daoConfig;
        this.database = daoConfig.getContext().openOrCreateDatabase(daoConfig.getDbName(), Context.MODE_PRIVATE, null);
    }

    /**
     * Opens the database. When the stored version differs from the configured one and is not 0
     * (a new file), the upgrade listener runs, or all tables are dropped when there is none.
     */
    public static DbUtils create(DaoConfig daoConfig) {
        if (daoConfig == null) {
            throw new IllegalArgumentException("daoConfig may not be null");
        }
        // Each call opens its own connection here; the library keeps one DbUtils per database name
        // in a static map and hands that one back on later calls with the same name.
        DbUtils dbUtils = new DbUtils(daoConfig);
        dbUtils.checkVersion();
        return dbUtils;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        // A table that does not exist yet is created here and an empty list comes back; the
        // library returns null in that case and creates nothing.
        return findAll(entityType, new SqlInfo("SELECT * FROM \"" + TableUtils.getTableName(entityType) + "\""));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        SqlInfo sqlInfo;
        try {
            sqlInfo = selector.toSqlInfo();
        } catch (IllegalArgumentException e) {
            throw new DbException(e);
        }
        return findAll((Class<T>) selector.getEntityType(), sqlInfo);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        // For a table that does not exist yet this gives null, as the library does, but it also
        // creates the table, which the library does not.
        List<T> list = findAll(entityType, new SqlInfo("SELECT * FROM \"" + TableUtils.getTableName(entityType) + "\" LIMIT 1"));
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        Field idField = TableUtils.getIdField(type);
        beginTransaction();
        try {
            if (idField == null) {
                insert(entity, false, false);
            } else if (TableUtils.isAutoIncrementId(idField)) {
                Object id = idField.get(entity);
                if (id == null || ((Number) id).longValue() == 0) {
                    long rowId = insert(entity, false, false);
                    if (idField.getType() == int.class || idField.getType() == Integer.class) {
                        idField.set(entity, (int) rowId);
                    } else {
                        idField.set(entity, rowId);
                    }
                } else {
                    insert(entity, true, true);
                }
            } else {
                insert(entity, true, true);
            }
            setTransactionSuccessful();
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /**
     * Writes the given columns (all but the id when none is given) to the row with the entity's id.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Class<?> type = entity.getClass();
        // The library returns without doing anything when the table does not exist yet; here the
        // table is created first and the update then matches no row.
        createTableIfNotExist(type);
        Field idField = requireId(entity);
        List<String> columns = updateColumnNames == null || updateColumnNames.length == 0
                ? columnNamesExcept(type, idField) : java.util.Arrays.asList(updateColumnNames);
        beginTransaction();
        try {
            updateColumns(entity, idField, columns);
            setTransactionSuccessful();
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public void delete(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        // As with update, the library returns at once for a table that does not exist yet, while
        // this stub creates it and deletes nothing.
        createTableIfNotExist(type);
        Field idField = requireId(entity);
        beginTransaction();
        try {
            execUpdateDelete("DELETE FROM \"" + TableUtils.getTableName(type) + "\" WHERE \""
                    + ColumnUtils.getColumnNameByField(idField) + "\" = ?", idField.get(entity));
            setTransactionSuccessful();
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        createTableIfNotExist(entityType);
        beginTransaction();
        try {
            execUpdateDelete("DELETE FROM \"" + TableUtils.getTableName(entityType) + "\"");
            setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /**
     * Runs the query with its arguments bound; the caller owns the returned cursor.
     */
    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        try {
            return rawQuery(sqlInfo);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void checkVersion() {
        int oldVersion = database.getVersion();
        int newVersion = daoConfig.getDbVersion();
        if (oldVersion != newVersion) {
            if (oldVersion != 0) {
                DbUpgradeListener listener = daoConfig.getDbUpgradeListener();
                if (listener != null) {
                    listener.onUpgrade(this, oldVersion, newVersion);
                } else {
                    dropAllTables();
                }
            }
            database.setVersion(newVersion);
        }
    }

    private void dropAllTables() {
        List<String> names = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            database.execSQL("DROP TABLE IF EXISTS \"" + name.replace("\"", "\"\"") + "\"");
        }
        createdTables.clear();
    }

    private void createTableIfNotExist(Class<?> entityType) throws DbException {
        String table = TableUtils.getTableName(entityType);
        if (createdTables.contains(table)) {
            return;
        }
        List<Field> fields = TableUtils.getColumnFields(entityType);
        Field idField = TableUtils.getIdField(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        boolean first = true;
        if (idField != null) {
            sql.append('"').append(ColumnUtils.getColumnNameByField(idField)).append('"');
            if (TableUtils.isAutoIncrementId(idField)) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(' ').append(ColumnUtils.getColumnDbType(idField.getType())).append(" PRIMARY KEY");
            }
            first = false;
        }
        for (Field f : fields) {
            if (f == idField) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            sql.append('"').append(ColumnUtils.getColumnNameByField(f)).append("\" ")
                    .append(ColumnUtils.getColumnDbType(f.getType()));
            first = false;
        }
        if (first) {
            throw new DbException(entityType.getName() + " has no column fields");
        }
        sql.append(')');
        try {
            database.execSQL(sql.toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        createdTables.add(table);
    }

    private <T> List<T> findAll(Class<T> entityType, SqlInfo sqlInfo) throws DbException {
        createTableIfNotExist(entityType);
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = TableUtils.getColumnFields(entityType);
            cursor = rawQuery(sqlInfo);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(ColumnUtils.getColumnNameByField(f));
                    if (index < 0) {
                        continue;
                    }
                    Object value = ColumnUtils.readValue(cursor, index, f.getType());
                    if (value != null || !f.getType().isPrimitive()) {
                        f.set(entity, value);
                    }
                }
                result.add(entity);
            }
        } catch (NoSuchMethodException e) {
            throw new DbException(entityType.getName() + " needs a no-argument constructor", e);
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private Cursor rawQuery(SqlInfo sqlInfo) {
        final Object[] args = sqlInfo.getBindArgs();
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                for (int i = 0; i < args.length; i++) {
                    ColumnUtils.bind(query, i + 1, args[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sqlInfo.getSql(), null, null);
    }

    private Field requireId(Object entity) throws DbException {
        Field idField = TableUtils.getIdField(entity.getClass());
        if (idField == null) {
            throw new DbException(entity.getClass().getName() + " has no id field");
        }
        try {
            Object id = idField.get(entity);
            if (id == null || (TableUtils.isAutoIncrementId(idField) && ((Number) id).longValue() == 0)) {
                throw new DbException("the id of this " + entity.getClass().getName() + " is not set");
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return idField;
    }

    private static List<String> columnNamesExcept(Class<?> type, Field idField) {
        List<String> names = new ArrayList<>();
        for (Field f : TableUtils.getColumnFields(type)) {
            if (f != idField) {
                names.add(ColumnUtils.getColumnNameByField(f));
            }
        }
        return names;
    }

    private long insert(Object entity, boolean withId, boolean replace) throws IllegalAccessException {
        Class<?> type = entity.getClass();
        Field idField = TableUtils.getIdField(type);
        List<Object> values = new ArrayList<>();
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : TableUtils.getColumnFields(type)) {
            if (f == idField && !withId) {
                continue;
            }
            if (columns.length() > 0) {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append('"').append(ColumnUtils.getColumnNameByField(f)).append('"');
            marks.append('?');
            values.add(f.get(entity));
        }
        String sql = (replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"") + TableUtils.getTableName(type) + "\" "
                + (columns.length() == 0 ? "DEFAULT VALUES" : "(" + columns + ") VALUES (" + marks + ")");
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < values.size(); i++) {
                ColumnUtils.bind(statement, i + 1, values.get(i));
            }
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    private int updateColumns(Object entity, Field idField, List<String> columnNames) throws IllegalAccessException {
        Class<?> type = entity.getClass();
        List<Object> values = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE \"").append(TableUtils.getTableName(type)).append("\" SET ");
        boolean first = true;
        for (String name : columnNames) {
            Field field = null;
            for (Field f : TableUtils.getColumnFields(type)) {
                if (ColumnUtils.getColumnNameByField(f).equals(name)) {
                    field = f;
                    break;
                }
            }
            if (field == null) {
                throw new IllegalArgumentException("no column " + name + " in " + type.getName());
            }
            if (field == idField) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            sql.append('"').append(name).append("\" = ?");
            values.add(field.get(entity));
            first = false;
        }
        if (first) {
            return 0;
        }
        sql.append(" WHERE \"").append(ColumnUtils.getColumnNameByField(idField)).append("\" = ?");
        values.add(idField.get(entity));
        return execUpdateDelete(sql.toString(), values.toArray());
    }

    private int execUpdateDelete(String sql, Object... bindArgs) {
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < bindArgs.length; i++) {
                ColumnUtils.bind(statement, i + 1, bindArgs[i]);
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private void beginTransaction() {
        // With transactions off this does nothing here; the library instead takes a write lock, so
        // writes through one DbUtils run one at a time.
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
