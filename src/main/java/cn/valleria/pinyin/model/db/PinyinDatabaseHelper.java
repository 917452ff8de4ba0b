/*
 * Opens pinyin.db through SQLiteAssetHelper, which copies the database from the app's packaged
 * assets. Before each writable open it checks the installed file's version and deletes a copy
 * older than DATABASE_VERSION, so the library copies the packaged asset again.
 */
package cn.valleria.pinyin.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;

public class PinyinDatabaseHelper extends SQLiteAssetHelper {
    private Context context;
    private static final String DATABASE_NAME = "pinyin.db";
    private static final int DATABASE_VERSION = 7;

    public PinyinDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        String dbPath = context.getDatabasePath(DATABASE_NAME).getPath();
        SQLiteDatabase db = null;
        File oldDbFile = null;
        try {
            // Opened read-only only to read its version; a missing file throws and is ignored,
            // leaving nothing to delete.
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            if(db.getVersion() < DATABASE_VERSION) {
                oldDbFile = new File(dbPath);
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            // no existing database file yet
        } finally {
            // The probe connection is closed before any deletion, so the file is not held open
            // while it is removed.
            if(db != null) {
                db.close();
            }
        }

        // Deletion comes after the close; super then finds no file and installs the asset as new.
        if(oldDbFile != null) {
            boolean result = context.deleteDatabase(DATABASE_NAME);
            Log.d("database", "delete old version db file=" + result);
        }

        return super.getWritableDatabase();
    }
}
