// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.SqlInfo).
package com.lidroid.xutils.db.sqlite;

/**
 * An SQL statement with its bound arguments, one per '?' in order.
 */
public class SqlInfo {
    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs == null ? new Object[0] : bindArgs.clone();
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs.clone();
    }
}
