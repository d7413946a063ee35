package com.bravano.vvportal.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.access.core.DatabaseHandle;
import com.bravano.vvportal.database.access.core.DatabaseManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationTest {

    /**
     * Value the checks expect as the default of every app-id column and as target_app_id of the
     * rebuilt name rows.
     */
    private static final int APP_ID = 1557107429;

    @After
    public void resetSchedulers() {
        // RxJavaPlugins holds global static state, so without this reset a later test would still
        // run io work on the calling thread.
        RxJavaPlugins.reset();
    }

    @Test
    public void freshDatabaseHasEveryTableAndIndex() {
        DatabaseManager.getInstance().openDatabase();
        SQLiteDatabase db = readAppDatabase();
        Map<String, Integer> columnCounts = new HashMap<>();
        // Names starting with android, such as the android_metadata table Android adds, are
        // skipped so only the app's tables are counted.
        for (String table : query(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'android%'")) {
            columnCounts.put(table, columns(db, table).size());
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put("channel", 35);
        expected.put("category_new", 13);
        expected.put("category_child_new", 12);
        expected.put("rel_web_url_series", 7);
        expected.put("series", 21);
        expected.put("series_channel_name", 3);
        // Map equality checks both that exactly these six tables exist and their column counts, so
        // adding or dropping a column anywhere means updating these numbers.
        assertEquals(expected, columnCounts);
        // TreeSets on both sides ignore the order sqlite_master returns; any other index,
        // including ones SQLite creates for unique constraints, would make the sets differ.
        assertEquals(new TreeSet<>(Arrays.asList("tbl_channel_l_o_ci", "tbl_category_new_id_ci_or", "tbl_category_child_new_id_ci_pi_or",
                        "tbl_rel_web_url_series_id_ty_or_st_si", "tbl_series_si", "tbl_series_pi", "tbl_series_channel_name_pi_tai")),
                new TreeSet<>(query(db, "SELECT name FROM sqlite_master WHERE type = 'index'")));
        db.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void legacyTablesArePatchedToTheCurrentColumns() {
        // create(null) opens an in-memory database, so the current and legacy schemas are built
        // side by side without touching the app's file.
        SQLiteDatabase current = SQLiteDatabase.create(null);
        SQLiteDatabase old = SQLiteDatabase.create(null);

        CategoryMigration.createCategoryTable(current);
        CategoryMigration.createCategoryTableLegacy(old);
        // The company arguments become column defaults: a new category row gets 7, vvchannel,
        // APP_ID and appkey for company id, company identifier, app id and app identifier.
        CategoryMigration.addCategoryCompanyColumns(old, 7, "vvchannel", "appkey");
        CategoryMigration.addCategoryCoverColumns(old);
        // Only column names are compared, as sorted sets, so patches may append columns in any
        // order, and types and defaults are not checked here.
        assertSameColumns(current, old, "category_new");
        assertEquals(Arrays.asList("7", "vvchannel", String.valueOf(APP_ID), "appkey"), insertDefaults(old, "category_new",
                "category_id", "category_company_id", "category_company_identifier", "category_app_id", "category_app_identifier"));

        CategoryChildMigration.createCategoryChildTable(current);
        CategoryChildMigration.createCategoryChildTableLegacy(old);
        CategoryChildMigration.addCategoryChildCompanyColumns(old, 7, "vvchannel", "appkey");
        assertSameColumns(current, old, "category_child_new");
        assertEquals(Arrays.asList("7", "vvchannel", String.valueOf(APP_ID), "appkey"), insertDefaults(old, "category_child_new",
                "category_child_id", "category_child_company_id", "category_child_company_identifier", "category_child_app_id",
                "category_child_app_identifier"));

        RelWebUrlSeriesMigration.createRelWebUrlSeriesTable(current);
        RelWebUrlSeriesMigration.createRelWebUrlSeriesTableLegacy(old);
        // A row inserted before the alter shows that existing rows survive it and receive APP_ID
        // in the new app_id column, as checked below.
        old.execSQL("INSERT INTO rel_web_url_series(web_url_id,series_id) VALUES(1,2)");
        RelWebUrlSeriesMigration.alterRelWebUrlSeriesTable(old);
        assertSameColumns(current, old, "rel_web_url_series");
        assertEquals(Arrays.asList(String.valueOf(APP_ID)), query(old, "SELECT app_id FROM rel_web_url_series"));

        ChannelMigration.createChannelTable(current);
        // The old channel table is derived from the current one minus every column the seven
        // patches below add back.
        createLacking(old, current, "channel", "channel_company", "channel_app_id", "channel_app_identifier", "channel_company_identifier",
                "channel_page_line_count", "channel_second_name", "channel_inside_split", "channel_top_split_phone", "channel_top_split_pad",
                "channel_top_split_pad_land", "channel_inside_split_phone", "channel_inside_split_pad", "channel_inside_split_pad_land",
                "view_count", "view_count_status", "channel_show_style", "in_page", "top_split", "model_pc", "model_phone", "color_phone",
                "picture_position", "logo_phone", "channel_org_id", "channel_bg_img", "channel_logo");
        // For channel the check below expects vvchannel in channel_app_identifier, appkey in
        // channel_company_identifier and 7 in channel_company.
        ChannelMigration.addChannelCompanyColumns(old, "vvchannel", "appkey", 7);
        ChannelMigration.addChannelPageLineCount(old);
        ChannelMigration.addChannelPageStyleColumns(old);
        ChannelMigration.addChannelPicturePosition(old);
        ChannelMigration.addChannelOrgColumns(old);
        ChannelMigration.addChannelSplitColumns(old);
        ChannelMigration.addChannelInsideSplitColumns(old);
        assertSameColumns(current, old, "channel");
        assertEquals(Arrays.asList("7", "appkey", String.valueOf(APP_ID), "vvchannel"), insertDefaults(old, "channel",
                "channel_id", "channel_company", "channel_company_identifier", "channel_app_id", "channel_app_identifier"));

        SeriesMigration.createSeriesTable(current);
        // Six series columns are removed here and restored by the five add calls below, one of
        // which adds both series_intro and series_page_id.
        createLacking(old, current, "series", "series_app_id", "series_short_name", "series_valid_period", "series_intro",
                "series_page_id", "secondary_status");
        SeriesMigration.addSeriesValidPeriod(old);
        SeriesMigration.addSeriesSecondaryStatus(old);
        SeriesMigration.addSeriesIntroAndPageId(old);
        SeriesMigration.addSeriesShortName(old);
        SeriesMigration.addSeriesAppId(old);
        // Runs after every column patch; assertSameColumns compares columns only, so this index
        // step is not checked by it.
        SeriesMigration.createSeriesPageIndex(old);
        assertSameColumns(current, old, "series");
        // Only series_app_id's default is checked: a new series row gets APP_ID.
        assertEquals(Arrays.asList(String.valueOf(APP_ID)), insertDefaults(old, "series", "series_id", "series_app_id"));
    }

    @Test
    public void channelTableOnCipherDatabase() {
        BaseApplication app = BaseApplication.instance;
        String path = new File(app.getCacheDir(), "cipher.db").getPath();
        // The same file is reopened below with Android's SQLiteDatabase to inspect what
        // createChannelTable wrote through the cipher class.
        ChannelMigration.createChannelTable(net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(path, "secret"));
        String oldPath = new File(app.getCacheDir(), "cipher_old.db").getPath();
        net.sqlcipher.database.SQLiteDatabase cipherOld = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(oldPath, "secret");
        // A one-column channel table isolates the org patch: afterwards the columns must be
        // channel_id and the three org columns, in that order, since the list comparison keeps
        // order.
        cipherOld.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0)");
        ChannelMigration.addChannelOrgColumnsCipher(cipherOld);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        SQLiteDatabase plain = SQLiteDatabase.create(null);
        ChannelMigration.createChannelTable(plain);
        // Going through the cipher class must give the same columns as the plain class and the
        // single index tbl_channel_l_o_ci.
        assertSameColumns(plain, db, "channel");
        assertEquals(Arrays.asList("tbl_channel_l_o_ci"), query(db, "SELECT name FROM sqlite_master WHERE type = 'index'"));
        SQLiteDatabase old = SQLiteDatabase.openDatabase(oldPath, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(Arrays.asList("channel_id", "channel_org_id", "channel_bg_img", "channel_logo"), columns(old, "channel"));
    }

    @Test
    public void seriesChannelNamesAreRebuiltForTheApp() {
        // Trampoline runs io work on the calling thread, so the rebuild has finished when
        // migrateSeriesChannelNames returns and the rows can be read at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        DatabaseHandle handle = DatabaseManager.getInstance().openDatabase();
        insertChannelsAndSeries(handle::execSQL);
        // A row of another app (42) that the rebuild must leave untouched.
        handle.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) VALUES(900,42,'other')", new Object[0]);
        // A row of this app for page 101 with outdated text, which the rebuild must replace by the
        // channel name.
        handle.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) VALUES(101," + APP_ID + ",'stale')", new Object[0]);

        SeriesChannelNameMigration.migrateSeriesChannelNames();
        // Running twice shows the rebuild is repeatable: the result below still has one row per
        // page, not duplicates.
        SeriesChannelNameMigration.migrateSeriesChannelNames();

        SQLiteDatabase db = readAppDatabase();
        // Pages 101 and 102 take their channel names; channel 3's series has page id 0 and channel
        // 4 belongs to app 42, so neither adds a row, and app 42's own row stays.
        assertEquals(Arrays.asList("101 " + APP_ID + " 绘本", "102 " + APP_ID + " 儿歌", "900 42 other"), nameRows(db));
        db.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void versionOneDatabaseIsUpgradedThenFilledInTheBackground() throws Exception {
        // The file is written directly, before the manager first opens it, so that opening meets
        // an old database.
        File file = BaseApplication.instance.getDatabasePath("vvportal.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        ChannelMigration.createChannelTable(v1);
        SeriesMigration.createSeriesTable(v1);
        insertChannelsAndSeries(v1::execSQL);
        // Sets SQLite's user_version, which Android's open helpers read as the schema version.
        v1.setVersion(1);
        v1.close();

        // Opening upgrades the file; the name rows are filled in the background on the real io
        // scheduler, so they may appear only after closeDatabase returns.
        DatabaseManager.getInstance().openDatabase();
        DatabaseManager.getInstance().closeDatabase();

        SQLiteDatabase db = readAppDatabase();
        List<String> rows = nameRows(db);
        // Polls up to 100 times at 50 ms, about five seconds, stopping once both expected rows are
        // present.
        for (int i = 0; i < 100 && rows.size() < 2; i++) {
            Thread.sleep(50);
            rows = nameRows(db);
        }
        assertEquals(Arrays.asList("101 " + APP_ID + " 绘本", "102 " + APP_ID + " 儿歌"), rows);
        db.close();
    }

    @Test
    public void failedSyncIsLogged() {
        // Trampoline makes the failure happen and get logged before migrateSeriesChannelNames
        // returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File file = BaseApplication.instance.getDatabasePath("vvportal.db");
        file.getParentFile().mkdirs();
        // An empty file has none of the tables the rebuild reads, so its SQL fails.
        SQLiteDatabase empty = SQLiteDatabase.openOrCreateDatabase(file, null);
        empty.setVersion(2);
        empty.close();

        SeriesChannelNameMigration.migrateSeriesChannelNames();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorLogger");
        // Exactly one ErrorLogger entry carrying a SQLiteException, and no exception reaching this
        // call, shows the failure is caught and logged.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).throwable instanceof SQLiteException);
    }

    // 3 channels of the app (one names a series without page id), 1 channel of another app
    private static void insertChannelsAndSeries(BiConsumer<String, Object[]> execSQL) {
        // BiConsumer lets the same rows go through a DatabaseHandle or a raw SQLiteDatabase;
        // channel_series_id values 1 to 4 match series_id 1 to 4.
        String channel = "INSERT INTO channel(channel_app_id,channel_name,channel_series_id) VALUES(?,?,?)";
        execSQL.accept(channel, new Object[]{APP_ID, "绘本", "1"});
        execSQL.accept(channel, new Object[]{APP_ID, "儿歌", "2"});
        execSQL.accept(channel, new Object[]{APP_ID, "动画", "3"});
        execSQL.accept(channel, new Object[]{42, "other app", "4"});
        String series = "INSERT INTO series(series_id,series_page_id) VALUES(?,?)";
        execSQL.accept(series, new Object[]{1, 101});
        execSQL.accept(series, new Object[]{2, 102});
        execSQL.accept(series, new Object[]{3, 0});
        execSQL.accept(series, new Object[]{4, 104});
    }

    /**
     * A separate read-only handle on the app's file, independent of the manager's connection.
     */
    private static SQLiteDatabase readAppDatabase() {
        return SQLiteDatabase.openDatabase(BaseApplication.instance.getDatabasePath("vvportal.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    private static List<String> nameRows(SQLiteDatabase db) {
        // Each row is joined into one string of page_id, target_app_id and name_text, ordered by
        // page_id so the expected list has a fixed order.
        return query(db, "SELECT page_id || ' ' || target_app_id || ' ' || name_text FROM series_channel_name ORDER BY page_id");
    }

    /**
     * Collects the first column of every result row as text; try-with-resources closes the cursor
     * even if reading throws.
     */
    private static List<String> query(SQLiteDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    private static void assertSameColumns(SQLiteDatabase expected, SQLiteDatabase actual, String table) {
        assertEquals(new TreeSet<>(columns(expected, table)), new TreeSet<>(columns(actual, table)));
    }

    // the current table without the columns its patches add
    private static void createLacking(SQLiteDatabase db, SQLiteDatabase current, String table, String... lacking) {
        // Starts from every current column name and drops the listed ones.
        Set<String> kept = new HashSet<>(columns(current, table));
        kept.removeAll(Arrays.asList(lacking));
        // Catches a listed name that is not a current column or is listed twice, which removeAll
        // alone would let pass; for channel 35 columns less 26 listed leaves 9.
        assertEquals(columns(current, table).size() - lacking.length, kept.size());
        // Columns are declared without types, which SQLite accepts; their order follows the
        // HashSet, so only the set of names matches the current table.
        db.execSQL("CREATE TABLE " + table + "(" + String.join(",", kept) + ")");
    }

    // inserts a row with only its first column and reads the defaults of the others
    private static List<String> insertDefaults(SQLiteDatabase db, String table, String idColumn, String... columns) {
        // The other columns take their DEFAULT values; the select reads the first row, which is
        // this one only when the table was empty before.
        db.execSQL("INSERT INTO " + table + "(" + idColumn + ") VALUES(1)");
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT " + String.join(",", columns) + " FROM " + table, null)) {
            cursor.moveToFirst();
            for (int i = 0; i < columns.length; i++) {
                values.add(cursor.getString(i));
            }
        }
        return values;
    }
}
