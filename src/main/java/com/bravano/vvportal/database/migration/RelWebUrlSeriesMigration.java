/*
 * Creates the rel_web_url_series table, which links web URLs to series and services. The full
 * create includes app_id and series_secondary_status. The legacy create omits both, and
 * alterRelWebUrlSeriesTable adds exactly those two, so it fits only after the legacy create.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * 网址关联资源表
 */
public class RelWebUrlSeriesMigration {

    public static void createRelWebUrlSeriesTable(SQLiteDatabase db) {
        // The app_id default is the same fixed literal that the ALTER below uses, so rows from
        // either path that omit it get the same value.
        String sql = "CREATE TABLE rel_web_url_series(" +
                "web_url_id INTEGER DEFAULT 0," +
                "series_id INTEGER DEFAULT 0," +
                "web_order INTEGER DEFAULT 0," +
                "service_type INTEGER DEFAULT 0," +
                "service_id INTEGER DEFAULT 0," +
                "series_secondary_status INTEGER DEFAULT 0," +
                "app_id INTEGER  DEFAULT 1557107429" +
                ")";
        db.execSQL(sql);

        // The index columns run web_url_id, series_id, service_id, service_type, and both paths
        // build the same index.
        String idxSql = "CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)";
        db.execSQL(idxSql);
    }

    public static void createRelWebUrlSeriesTableLegacy(SQLiteDatabase db) {
        String sql = "CREATE TABLE rel_web_url_series(web_url_id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,web_order INTEGER DEFAULT 0," +
                "service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0)";
        db.execSQL(sql);

        String idxSql = "CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)";
        db.execSQL(idxSql);
    }

    public static void alterRelWebUrlSeriesTable(SQLiteDatabase db) {
        // 网址书本关联补丁
        String sqlWeb = "ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 1557107429";
        db.execSQL(sqlWeb);
        // app业务类型 补丁
        String sqlWebAppBizType = "ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0";
        db.execSQL(sqlWebAppBizType);
    }

}
