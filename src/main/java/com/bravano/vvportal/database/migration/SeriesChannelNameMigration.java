/*
 * Creates series_channel_name, which holds name text per page id and target app and is indexed on
 * both, and fills it through a background sync. migrateSeriesChannelNames returns at once. The
 * work runs on the io scheduler: it opens a handle from DatabaseManager, passes it to
 * SeriesChannelNameSync.sync, and closes the database in finally.
 */
package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.data.SeriesChannelNameSync;
import com.bravano.vvportal.database.access.core.DatabaseHandle;
import com.bravano.vvportal.database.access.core.DatabaseManager;
import com.bravano.vvportal.logs.ErrorLogger;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * 作品的自定义显示channel
 */
public class SeriesChannelNameMigration {

    public static void createSeriesChannelNameTable(SQLiteDatabase db) {
        // 作品名补丁
        String sql = "CREATE TABLE series_channel_name(" +
                "page_id INTEGER DEFAULT 0," +
                "target_app_id INTEGER DEFAULT 0," +
                "name_text TEXT DEFAULT '')";
        db.execSQL(sql);

        String idxSql = "CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)";
        db.execSQL(idxSql);
    }

    @SuppressLint("CheckResult")
    public static void migrateSeriesChannelNames() {
        // Exceptions from sync are logged and swallowed inside the try, so only failures from
        // opening or closing the database reach the error callback.
        Completable.create(emitter -> {
            DatabaseHandle db = DatabaseManager.getInstance().openDatabase();
            try {
                SeriesChannelNameSync.sync(db, 1557107429);
            } catch (Exception e) {
                ErrorLogger.log(e);
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {

        }, ErrorLogger::log);
    }

}
