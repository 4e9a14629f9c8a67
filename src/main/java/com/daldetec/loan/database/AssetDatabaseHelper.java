/*
 * Copies a database that a subclass supplies as a stream into the app's database directory, and
 * opens that copy. The constructor reads the version stored in private shared preferences under
 * the database name. It recopies when that version is absent or differs, or when the file is
 * missing, and records the new version only after the copy succeeds. Subclasses supply the source
 * stream and the error hook.
 */
package com.daldetec.loan.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetDatabaseHelper {

    private File databaseFile;

    private String prefsName = "DB_VERSION";

    public AssetDatabaseHelper(Context context, String name, int version) {
        databaseFile = context.getDatabasePath(name);
        // 将对应数据库初始化到内置存储
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int databaseVersion = preferences.getInt(name, -1);
        // -1 is the default when nothing was stored. Any mismatch, lower as well as higher,
        // triggers a copy that overwrites the existing file.
        if (databaseVersion == -1 || databaseVersion != version || !databaseFile.exists()) {
            try {
                copyDatabaseFromAssets(context);
                // Because this is skipped when the copy throws, a failed copy is retried the next
                // time a helper is constructed.
                preferences.edit().putInt(name, version).commit();
            } catch (IOException e) {
                onCreateError(e);
            }
        }
    }

    public SQLiteDatabase openDatabase() {
        // If the copy failed and no file exists, this creates an empty database rather than
        // failing.
        return SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
    }

    public static void closeDatabase(SQLiteDatabase database) {
        if (database != null && database.isOpen()) { database.close(); }
    }

    private void copyDatabaseFromAssets(Context context) throws IOException {
        // On first run the database directory may not exist yet.
        if (!databaseFile.getParentFile().exists()) { databaseFile.getParentFile().mkdirs(); }
        byte[] buffer = new byte[8192];
        BufferedInputStream bis = new BufferedInputStream(openAssetStream(context), buffer.length);
        try {
            // The nested finally blocks close each stream even when the other one fails.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(databaseFile), buffer.length);
            try {
                int read;
                while ((read = bis.read(buffer)) != -1) { bos.write(buffer, 0, read); }
                bos.flush();
            } finally {
                bos.close();
            }
        } finally {
            bis.close();
        }
    }

    public abstract InputStream openAssetStream(Context context);

    public abstract void onCreateError(Exception e);
}
