/*
 * Rebuilds one app's series_channel_name rows in a single transaction: it deletes that app's rows,
 * then inserts one row per distinct series page and channel name, joining channel to series on the
 * series id.
 */
package com.bravano.vvportal.data;

import com.bravano.vvportal.database.access.core.DatabaseHandle;

/**
 * 按栏目名重建某个app的作品显示channel名
 */
public class SeriesChannelNameSync {

    public static void sync(DatabaseHandle db, int appId) {
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", new Object[]{appId});
            db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) " +
                    "SELECT DISTINCT series.series_page_id, ?, channel.channel_name FROM channel " +
                    "JOIN series ON channel.channel_series_id = series.series_id " +
                    "WHERE channel.channel_app_id = ? AND series.series_page_id > 0", new Object[]{appId, appId});
            // Without this call, endTransaction rolls back both the delete and the insert.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
