/*
 * Thin wrapper over the SQLiteDatabase that DatabaseManager opens, exposing only statement
 * execution and transaction control; each method forwards to the SQLiteDatabase method of the same
 * name.
 */
package com.bravano.vvportal.database.access.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * DatabaseManager 打开的数据库
 */
public class DatabaseHandle {

    private final SQLiteDatabase db;

    DatabaseHandle(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
