/*
 * Checks that DBManager copies the regions database on first open, reuses that copy on later opens
 * and closes its database on closeDatabase.
 */
package com.cynelio.baogui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cynelio.baogui.db.DBManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class DBManagerTest extends AppTestBase {

    @Test
    public void openCopiesRegionsOnceAndCloseClosesIt() {
        File copy = new File(DBManager.DB_PATH, DBManager.DB_NAME);
        DBManager manager = new DBManager(app);
        manager.openDatabase();
        assertTrue(copy.exists());
        // Reads DBManager's private database field, since the test needs the open handle.
        SQLiteDatabase database = ReflectionHelpers.getField(manager, "database");
        assertEquals(12, DatabaseUtils.queryNumEntries(database, "city"));
        // Adds a thirteenth row so the second open can tell a reused copy (13 rows) from a fresh
        // copy (12 rows).
        database.execSQL("insert into city (name) values (?)", new Object[]{"测试"});
        manager.closeDatabase();
        assertFalse(database.isOpen());

        //第二次打开用已有的副本，不再复制
        manager.openDatabase();
        database = ReflectionHelpers.getField(manager, "database");
        assertEquals(13, DatabaseUtils.queryNumEntries(database, "city"));
        manager.closeDatabase();
    }
}
