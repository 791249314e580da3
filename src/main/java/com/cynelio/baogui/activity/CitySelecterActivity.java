/*
 * Lists every city name from the local regions database and returns the tapped name to the caller
 * as the "cityName" extra with RESULT_OK. The names are read once, synchronously, in onCreate,
 * before the list is built.
 */
package com.cynelio.baogui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cynelio.baogui.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：列出 regions.db 中的城市，点击后返回 "cityName"
 */
public class CitySelecterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> cities = new ArrayList<String>();
        DBManager dbManager = new DBManager(this);
        // DBManager is opened first so the database file exists at DB_PATH; opening that path
        // before the copy exists would create an empty database with no city table.
        dbManager.openDatabase();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/" + DBManager.DB_NAME, null);
        // With no ORDER BY, rows come in whatever order SQLite returns them.
        Cursor cursor = database.rawQuery("select name from city", null);
        while (cursor.moveToNext()) {
            cities.add(cursor.getString(0));
        }
        cursor.close();
        database.close();
        dbManager.closeDatabase();

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes cities directly because the adapter wraps this same list.
                intent.putExtra("cityName", cities.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setContentView(listView);
    }
}
