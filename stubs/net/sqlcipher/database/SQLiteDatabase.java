package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's database: its engine is native Android code that cannot load on a JVM.
 * It hands the SQL to Android's own SQLite database (real SQLite under Robolectric), without encryption.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens or creates the database at path; the password is not used, nothing is encrypted. */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }
}
