// Stand-in for xUtils 2 (com.lidroid.xutils.db.table.TableUtils).
package com.lidroid.xutils.db.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps an entity class to its table: the table name is the full class name with '.' replaced by
 * '_'; the columns are the non-static, non-transient fields of simple types declared in the class
 * and its superclasses; the id column is the field named "id" or "_id".
 */
public class TableUtils {
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();

    private TableUtils() {
    }

    public static String getTableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    /**
     * The column fields, superclass fields first, made accessible.
     */
    public static List<Field> getColumnFields(Class<?> entityType) {
        List<Field> fields = COLUMNS.get(entityType);
        if (fields == null) {
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            Map<String, Field> byName = new LinkedHashMap<>();
            for (Class<?> c : hierarchy) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || !ColumnUtils.isSimpleColumnType(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    byName.put(ColumnUtils.getColumnNameByField(f), f);
                }
            }
            fields = Collections.unmodifiableList(new ArrayList<>(byName.values()));
            COLUMNS.put(entityType, fields);
        }
        return fields;
    }

    /**
     * The id field, or null when the class has none.
     */
    public static Field getIdField(Class<?> entityType) {
        // No @Id annotation is checked here; xUtils looks for one before the "id" and "_id" names.
        Field found = null;
        for (Field f : getColumnFields(entityType)) {
            if (f.getName().equals("id")) {
                return f;
            }
            if (f.getName().equals("_id")) {
                found = f;
            }
        }
        return found;
    }

    /**
     * True when the id is an int or long, which the database then assigns.
     */
    public static boolean isAutoIncrementId(Field idField) {
        Class<?> t = idField.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }
}
