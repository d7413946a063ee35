/*
 * Builds the category_child_new table in one of two ways. createCategoryChildTable creates the
 * full schema with app and company columns. createCategoryChildTableLegacy creates the older
 * schema, and addCategoryChildCompanyColumns later adds exactly those four columns. The patch fits
 * only a table built by the legacy path, since SQLite rejects adding an existing column and
 * execSQL then throws. No statement here opens a transaction, so the caller sets its boundaries.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * category child 子分类表
 */

public class CategoryChildMigration {

    //category child 子分类表
    public static void createCategoryChildTable(SQLiteDatabase db) {
        // Every column defaults to 0 or an empty string, so inserts that omit a field store that
        // default rather than NULL.
        String sql = "CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_child_app_id INTEGER DEFAULT 0," +
                "category_child_app_identifier TEXT DEFAULT ''," +
                "category_child_company_id INTEGER DEFAULT 0," +
                "category_child_company_identifier TEXT DEFAULT ''," +
                "category_channel_id INTEGER DEFAULT 0," +
                "category_parent_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT '')";
        db.execSQL(sql);

        // The composite index covers child id, channel, parent and order in that sequence, and the
        // legacy path builds the same index.
        String idxSql = "CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id," +
                "category_channel_id,category_parent_id,category_order)";
        db.execSQL(idxSql);
    }

    public static void addCategoryChildCompanyColumns(SQLiteDatabase db, int appId, String vvChannel, String appKey) {
        // child 公司字段补丁
        String sqlCompanyId = "ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + appId;
        db.execSQL(sqlCompanyId);
        String sqlCompanyIdentifier = "ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + vvChannel;
        db.execSQL(sqlCompanyIdentifier);
        // child 平台字段补丁
        String sqlAppId = "ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1557107429";
        db.execSQL(sqlAppId);
        String sqlAppIdentifier = "ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + appKey;
        db.execSQL(sqlAppIdentifier);
    }

    public static void createCategoryChildTableLegacy(SQLiteDatabase db) {
        String sql = "CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0," +
                "category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')";
        db.execSQL(sql);

        String idxSql = "CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id," +
                "category_channel_id,category_parent_id,category_order)";
        db.execSQL(idxSql);
    }
}
