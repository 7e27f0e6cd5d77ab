// Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException).
package com.lidroid.xutils.exception;

/**
 * Checked exception for every failed DbUtils data operation.
 */
public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }

    public DbException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
