// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.Selector).
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A query over one entity table with an optional single condition; the value is bound as a
 * parameter. A null value compared with "=" or "!=" becomes IS NULL / IS NOT NULL.
 */
public class Selector {
    private static final List<String> OPERATORS = Arrays.asList(
            "=", "==", "!=", "<>", "<", ">", "<=", ">=", "LIKE", "NOT LIKE");

    private final Class<?> entityType;
    private String columnName;
    private String op;
    private Object value;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        this.columnName = columnName;
        this.op = op == null ? null : op.trim().toUpperCase(Locale.US);
        this.value = value;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * The SELECT statement; throws IllegalArgumentException for a bad column name or operator.
     */
    public SqlInfo toSqlInfo() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"")
                .append(TableUtils.getTableName(entityType)).append('"');
        List<Object> args = new ArrayList<>();
        if (columnName != null) {
            if (!columnName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
                throw new IllegalArgumentException("bad column name: " + columnName);
            }
            if (!OPERATORS.contains(op)) {
                throw new IllegalArgumentException("bad operator: " + op);
            }
            sql.append(" WHERE ").append(columnName);
            if (value == null && (op.equals("=") || op.equals("=="))) {
                sql.append(" IS NULL");
            } else if (value == null && (op.equals("!=") || op.equals("<>"))) {
                sql.append(" IS NOT NULL");
            } else {
                sql.append(' ').append(op).append(" ?");
                args.add(value);
            }
        }
        return new SqlInfo(sql.toString(), args.toArray());
    }
}
