/*
 * Creates the category_new table in one of two ways. The full create includes the company, app and
 * pad/phone cover columns. The legacy create lacks them, and addCategoryCompanyColumns and
 * addCategoryCoverColumns each add one of those groups. Both patches are needed to bring a legacy
 * table to the full schema, and each may run only once because SQLite rejects a duplicate column.
 * They touch different columns, so their order does not matter.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * category 顶层分类表
 */

public class CategoryMigration {

    //category顶层分类 表
    public static void createCategoryTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE category_new(category_id INTEGER DEFAULT 0," +
                "category_company_id INTEGER DEFAULT 0," +
                "category_company_identifier TEXT DEFAULT ''," +
                "category_app_id INTEGER DEFAULT 0," +
                "category_app_identifier TEXT DEFAULT ''," +
                "category_channel_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''," +
                "category_cover_pad TEXT DEFAULT ''," +
                "category_cover_phone TEXT DEFAULT '')";
        db.execSQL(sql);

        // Indexes id, channel and order in that sequence; the legacy path builds the identical
        // index.
        String idxSql = "CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)";
        db.execSQL(idxSql);
    }

    public static void addCategoryCompanyColumns(SQLiteDatabase db, int appId, String vvChannel, String appKey) {
        // category 公司字段补丁
        String sqlCompanyId = "ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + appId;
        db.execSQL(sqlCompanyId);
        String sqlCompanyIdentifier = "ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + vvChannel;
        db.execSQL(sqlCompanyIdentifier);
        // category 平台字段补丁
        String sqlAppId = "ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1557107429";
        db.execSQL(sqlAppId);
        String sqlAppIdentifier = "ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + appKey;
        db.execSQL(sqlAppIdentifier);
    }

    public static void createCategoryTableLegacy(SQLiteDatabase db) {
        String sql = "CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')";
        db.execSQL(sql);

        String idxSql = "CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)";
        db.execSQL(idxSql);
    }

    public static void addCategoryCoverColumns(SQLiteDatabase db) {
        /* 分类 添加cover补丁 - pad */
        String padCoverPatch = "ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''";
        db.execSQL(padCoverPatch);

        String phoneCoverPatch = "ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''";
        db.execSQL(phoneCoverPatch);
    }
}
