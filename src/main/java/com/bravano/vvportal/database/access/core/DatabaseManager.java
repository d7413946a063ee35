/*
 * Process-wide holder of one SQLiteOpenHelper that shares a single DatabaseHandle among callers by
 * counting opens. init must run first, and BaseApplication calls it; callers pair each
 * openDatabase with one closeDatabase. The first open wraps a writable database in a new handle,
 * and the close that returns the count to zero closes the helper and drops the handle.
 * DatabaseHelper creates all six tables on a fresh install and adds the series_channel_name table
 * when upgrading from version 1.
 */
package com.bravano.vvportal.database.access.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.migration.CategoryChildMigration;
import com.bravano.vvportal.database.migration.CategoryMigration;
import com.bravano.vvportal.database.migration.ChannelMigration;
import com.bravano.vvportal.database.migration.RelWebUrlSeriesMigration;
import com.bravano.vvportal.database.migration.SeriesChannelNameMigration;
import com.bravano.vvportal.database.migration.SeriesMigration;

/**
 * 应用数据库的单例, 按打开次数计数, 全部关闭后才关闭数据库
 */
public class DatabaseManager {

    private static final String DATABASE_NAME = "vvportal.db";

    // 1: 无 series_channel_name 表
    private static final int DATABASE_VERSION = 2;

    private static DatabaseManager instance;

    private final SQLiteOpenHelper helper;

    private DatabaseHandle handle;

    private int openCount;

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    public static synchronized void init(Context context) {
        // Calling init again replaces the instance, discarding its open count and helper.
        instance = new DatabaseManager(context);
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized DatabaseHandle openDatabase() {
        if (openCount == 0) {
            handle = new DatabaseHandle(helper.getWritableDatabase());
        }
        openCount++;
        return handle;
    }

    public synchronized void closeDatabase() {
        // Each close must match an earlier open; the helper closes only when the count comes back
        // to exactly zero.
        openCount--;
        if (openCount == 0) {
            helper.close();
            handle = null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            ChannelMigration.createChannelTable(db);
            CategoryMigration.createCategoryTable(db);
            CategoryChildMigration.createCategoryChildTable(db);
            RelWebUrlSeriesMigration.createRelWebUrlSeriesTable(db);
            SeriesMigration.createSeriesTable(db);
            SeriesChannelNameMigration.createSeriesChannelNameTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A database at version 1 gets the new table here, while a fresh install already gets
            // it from onCreate.
            if (oldVersion < 2) {
                SeriesChannelNameMigration.createSeriesChannelNameTable(db);
                SeriesChannelNameMigration.migrateSeriesChannelNames();
            }
        }
    }
}
