/*
 * Creates and patches the channel table. channelTableSql and channelLocationIndexSql are shared by
 * the createChannelTable overloads for the platform SQLiteDatabase and the SQLCipher one, so both
 * produce the same schema. The full create already contains every column that the add methods add,
 * so those patches apply only to tables built by an older schema. Each patch may run once, since
 * SQLite rejects a duplicate column. The organisation columns have a platform variant and a
 * SQLCipher variant with identical statements.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * channel 栏目表
 */

public class ChannelMigration {

    /**
     * A column added here reaches only newly created tables; tables made earlier gain it only
     * through an ALTER like the add methods below.
     */
    private static String channelTableSql() {
        return "CREATE TABLE channel(" +
                "channel_id INTEGER DEFAULT 0," +
                "channel_company INTEGER DEFAULT 0," +
                "channel_app_id INTEGER DEFAULT 0," +
                "channel_app_identifier TEXT DEFAULT ''," +
                "channel_company_identifier TEXT DEFAULT ''," +
                "channel_name TEXT DEFAULT ''," +
                "channel_show_type INTEGER DEFAULT 0," +
                "channel_show_in_client INTEGER DEFAULT 0," +
                "channel_type INTEGER DEFAULT 0," +
                "channel_order INTEGER DEFAULT 0," +
                "channel_series_id TEXT DEFAULT ''," +
                "channel_location INTEGER DEFAULT 0," +
                "channel_identifier TEXT DEFAULT ''," +
                "channel_page_line_count INTEGER DEFAULT 0," +
                "channel_second_name TEXT DEFAULT ''," +
                "channel_inside_split INTEGER DEFAULT 0," +
                "channel_top_split_phone INTEGER DEFAULT 0," +
                "channel_top_split_pad INTEGER DEFAULT 0," +
                "channel_top_split_pad_land INTEGER DEFAULT 0," +
                "channel_inside_split_phone INTEGER DEFAULT 0," +
                "channel_inside_split_pad INTEGER DEFAULT 0," +
                "channel_inside_split_pad_land INTEGER DEFAULT 0," +
                "view_count INTEGER DEFAULT 0," +
                "view_count_status INTEGER DEFAULT 0," +
                "channel_show_style INTEGER DEFAULT 0," +
                "in_page INTEGER DEFAULT 0," +
                "top_split INTEGER DEFAULT 0," +
                "model_pc INTEGER DEFAULT 0," +
                "model_phone INTEGER DEFAULT 0," +
                "color_phone INTEGER DEFAULT 0," +
                "picture_position INTEGER DEFAULT 0," +
                "logo_phone TEXT DEFAULT ''," +
                "channel_org_id INTEGER DEFAULT 0," +
                "channel_bg_img TEXT DEFAULT ''," +
                "channel_logo TEXT DEFAULT ''" +
                ")";
    }

    /**
     * The index leads with channel_location and then channel_order, so a query that fixes a
     * location and sorts by order can use it; channel_id comes last.
     */
    private static String channelLocationIndexSql() {
        return "CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)";
    }

    public static void createChannelTable(SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelLocationIndexSql());
    }

    /**
     * The parameter order (vvChannel, appKey, appId) differs from the category patches. Here
     * appKey fills channel_company_identifier and vvChannel fills channel_app_identifier, so check
     * both when calling or changing this method.
     */
    public static void addChannelCompanyColumns(SQLiteDatabase db, String vvChannel, String appKey, int appId) {
        // channel 公司字段补丁
        String sqlCompanyId = "ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + appId;
        db.execSQL(sqlCompanyId);
        String sqlCompanyIdentifier = "ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT " + appKey;
        db.execSQL(sqlCompanyIdentifier);
        // channel 平台字段补丁
        String sqlAppId = "ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT 1557107429";
        db.execSQL(sqlAppId);
        String sqlVvChannel = "ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT " + vvChannel;
        db.execSQL(sqlVvChannel);
    }

    /**
     * Overload for the SQLCipher database type; it runs the same two statements, so encrypted and
     * plain tables get an identical layout.
     */
    public static void createChannelTable(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelLocationIndexSql());
    }

    public static void addChannelPageLineCount(SQLiteDatabase db) {
        String sql = "ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0";
        db.execSQL(sql);
    }

    /**
     * Runs the same three statements as addChannelOrgColumns, but against a SQLCipher database; a
     * change to one belongs in both.
     */
    public static void addChannelOrgColumnsCipher(net.sqlcipher.database.SQLiteDatabase db) {
        // channel 组织机构号补丁
        String sql = "ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0";
        db.execSQL(sql);

        String sql2 = "ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''";
        db.execSQL(sql2);

        String sql3 = "ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''";
        db.execSQL(sql3);

    }

    /**
     * Adds six page-style columns one at a time. If one fails, the earlier ones stay added unless
     * the caller wraps the call in a transaction, and a rerun then fails on the first column that
     * already exists.
     */
    public static void addChannelPageStyleColumns(SQLiteDatabase db) {
        // channel 页面风格补丁
        String sqlInPage = "ALTER TABLE channel ADD in_page INTEGER DEFAULT 0";
        db.execSQL(sqlInPage);
        String sqlTopSpilt = "ALTER TABLE channel ADD top_split INTEGER DEFAULT 0";
        db.execSQL(sqlTopSpilt);
        String sqlModelPc = "ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0";
        db.execSQL(sqlModelPc);
        String sqlModelPhone = "ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0";
        db.execSQL(sqlModelPhone);
        String sqlColorPhone = "ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0";
        db.execSQL(sqlColorPhone);

        String sqlLogoPhone = "ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''";
        db.execSQL(sqlLogoPhone);

    }

    /**
     * One integer column defaulting to 0; it has the same single-run rule as the other patches.
     */
    public static void addChannelPicturePosition(SQLiteDatabase db) {
        // chennel 图片显示位置补丁
        String sqlPicturePositon = "ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0";
        db.execSQL(sqlPicturePositon);

    }

    public static void addChannelOrgColumns(SQLiteDatabase db) {
        // channel 组织机构号补丁
        String sql = "ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0";
        db.execSQL(sql);

        String sql2 = "ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''";
        db.execSQL(sql2);

        String sql3 = "ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''";
        db.execSQL(sql3);

    }

    /**
     * Adds the secondary name and four split columns; the 0 and empty-string defaults give
     * existing channels neutral values.
     */
    public static void addChannelSplitColumns(SQLiteDatabase db) {
        //客户端channel配置补丁
        String sqlSecondaryName = "ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''";
        db.execSQL(sqlSecondaryName);
        String sqlInnerCut = "ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0";
        db.execSQL(sqlInnerCut);
        String sqlInnerHeadPhone = "ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0";
        db.execSQL(sqlInnerHeadPhone);
        String sqlInnerHeadPad = "ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0";
        db.execSQL(sqlInnerHeadPad);
        String sqlInnerHeadPadLand = "ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0";
        db.execSQL(sqlInnerHeadPadLand);
    }

    /**
     * Adds per-device inside-split columns, a view count with its status, and a show style, six
     * columns in total; an existing row gets 0 in each.
     */
    public static void addChannelInsideSplitColumns(SQLiteDatabase db) {
        //栏目图形模式补丁
        String sqlInsideSplitPhone = "ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0";
        db.execSQL(sqlInsideSplitPhone);
        String sqlInsideSplitPad = "ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0";
        db.execSQL(sqlInsideSplitPad);
        String sqlInsideSplitPadLand = "ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0";
        db.execSQL(sqlInsideSplitPadLand);
        // 栏目图形模式阅读数
        String sqlViewCount = "ALTER TABLE channel ADD view_count INTEGER DEFAULT 0";
        db.execSQL(sqlViewCount);
        String sqlViewCountStatus = "ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0";
        db.execSQL(sqlViewCountStatus);
        // 栏目显示模式
        String sqlShowStyle = "ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0";
        db.execSQL(sqlShowStyle);

    }
}
