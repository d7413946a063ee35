/*
 * Creates and patches the series table. createSeriesTable builds the full schema with both
 * indexes, and older tables get the missing columns through the add methods, each of which can run
 * only once. createSeriesPageIndex is separate because its index needs series_page_id. On an
 * upgraded table it can run only after addSeriesIntroAndPageId, and never again after
 * createSeriesTable, since CREATE INDEX without IF NOT EXISTS fails on an existing name.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * 作品表
 */
public class SeriesMigration {

    public static void createSeriesPageIndex(SQLiteDatabase db) {
        String idxPageSql = "CREATE INDEX tbl_series_pi ON series(series_page_id)";
        db.execSQL(idxPageSql);
    }

    public static void createSeriesTable(SQLiteDatabase db) {
        // Includes every column that the add methods below add, so a freshly created table needs
        // none of those patches.
        String sql = "CREATE TABLE series(series_id INTEGER DEFAULT 0,series_app_id INTEGER DEFAULT 0," +
                "series_identifier TEXT DEFAULT ''," +
                "series_company_id INTEGER DEFAULT 0," +
                "series_company_identifier TEXT DEFAULT ''," +
                "series_name TEXT DEFAULT ''," +
                "series_short_name TEXT DEFAULT ''," +
                "series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT ''," +
                "series_book_id TEXT DEFAULT ''," +
                "series_sell_status INTEGER DEFAULT 0," +
                "series_current_price REAL DEFAULT 0," +
                "series_original_price REAL DEFAULT 0," +
                "series_url TEXT DEFAULT ''," +
                "series_channel_cover TEXT DEFAULT ''," +
                "series_thumb TEXT DEFAULT ''," +
                "update_time INTEGER DEFAULT 0," +
                "series_valid_period INTEGER DEFAULT 0," +
                "series_intro TEXT DEFAULT ''," +
                "series_page_id INTEGER DEFAULT 0," +
                "secondary_status INTEGER DEFAULT 0)";
        db.execSQL(sql);

        String idxSql = "CREATE INDEX tbl_series_si ON series(series_id)";
        db.execSQL(idxSql);

        // Must follow the CREATE TABLE, because the index names series_page_id.
        createSeriesPageIndex(db);

    }

    public static void addSeriesValidPeriod(SQLiteDatabase db) {
        // 作品有效期补丁
        String sql = "ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0";
        db.execSQL(sql);
    }

    public static void addSeriesSecondaryStatus(SQLiteDatabase db) {
        // app业务类型 补丁
        String sqlAppBizType = "ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0";
        db.execSQL(sqlAppBizType);

    }

    /**
     * Adds both columns together; once this has run, createSeriesPageIndex can follow.
     */
    public static void addSeriesIntroAndPageId(SQLiteDatabase db) {
        // 作品介绍补丁
        String sql = "ALTER TABLE series ADD series_intro TEXT DEFAULT ''";
        db.execSQL(sql);

        //作品页id补丁
        String sql2 = "ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0";
        db.execSQL(sql2);

    }

    public static void addSeriesShortName(SQLiteDatabase db) {
        // 作品短名补丁
        String sql = "ALTER TABLE series ADD series_short_name TEXT DEFAULT ''";
        db.execSQL(sql);
    }

    public static void addSeriesAppId(SQLiteDatabase db) {
        // app id补丁
        String sqlAppId = "ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1557107429";
        db.execSQL(sqlAppId);
    }

}
