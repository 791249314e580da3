/*
 * Opens a bundled SQLite database of regions, first copying it from the app's raw resources to a
 * fixed path under the data directory when no file exists there. Call openDatabase() before
 * closeDatabase(), since only the open sets the field that close uses.
 */
package com.cynelio.baogui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.cynelio.baogui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
    public static final String PACKAGE_NAME = "com.cynelio.baogui";
    /**
     * The path is "/data", then the data directory, then the package. A data directory of "/data"
     * gives "/data/data/com.cynelio.baogui".
     */
    public static final String DB_PATH = "/data" +
            Environment.getDataDirectory().getAbsolutePath() +
            "/" + PACKAGE_NAME;
    public static final String DB_NAME = "regions.db";

    /**
     * Bytes read per chunk while copying the resource, so each write call passes at most 400000
     * bytes.
     */
    private final int BUFFER_SIZE = 400000;
    private SQLiteDatabase database;

    private Context context;

    public DBManager(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        // The private overload returns null when copying fails, which leaves database null.
        this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
    }

    private SQLiteDatabase openDatabase(String dbfile) {
        try {
            File myFile = new File(dbfile);
            // Copy the bundled database out of the raw resources on first use
            if (!myFile.exists()) {
                InputStream is = this.context.getResources().openRawResource(
                            R.raw.regions);
                FileOutputStream fos = new FileOutputStream(dbfile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at end of stream, so the loop ends on any count that is not
                // above zero.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            // Opens either the fresh copy or a file left by an earlier run.
            return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
            //复制中途出错时删除不完整的副本，下次重新复制
            new File(dbfile).delete();
        }
        // Reached only after a caught exception.
        return null;
    }

    public void closeDatabase() {
        this.database.close();
    }

}
