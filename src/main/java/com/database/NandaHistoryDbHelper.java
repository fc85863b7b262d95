/*
 * Opens or creates the local SQLite database "nandahistory" at schema version 3. When the database
 * is first created, it makes the table search_history with an auto-increment integer id and a
 * VARCHAR content column.
 */
package com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NandaHistoryDbHelper extends SQLiteOpenHelper {
    public NandaHistoryDbHelper(Context context) {
        super(context, "nandahistory", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE  TABLE \"search_history\" (\"id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , \"content\" VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
