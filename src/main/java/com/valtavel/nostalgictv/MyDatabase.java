/*
 * Wraps a SQLite database that SQLiteAssetHelper provides from the app's assets, with one-call
 * helpers that run a raw SQL string and return one value, one column as a list, or a count. Each
 * read helper opens the database through getWritableDatabase and closes its cursor before
 * returning. None takes bind arguments, so any values must already be part of the query text.
 */
package com.valtavel.nostalgictv;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "fav_dl_db.db";
    private static final int DATABASE_VERSION = 1;



    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
    }




    /**
     * Walks every result row and collects the named column as strings in row order; an empty
     * result gives an empty list, and the finally block closes the cursor even if reading throws.
     */
    public List<String> getListOfRow(String Query,String columnName) {

        SQLiteDatabase sql = getWritableDatabase();
        Cursor c = sql.rawQuery(Query, null);
        List<String> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {list.add(c.getString(c.getColumnIndex(columnName)));}
        }
        finally {c.close();}
       return list;
    }
    /**
     * Only the first row is read, so the query must return at least one row holding the named
     * column; getInt and getBlob below follow the same rule.
     */
    public String getString(String Query,String columnName){
        SQLiteDatabase sql = getWritableDatabase();
        Cursor c=sql.rawQuery(Query ,null);
        c.moveToFirst();
        String value=c.getString(c.getColumnIndex(columnName));
        c.close();
       return value;
    }
    public int getInt(String Query,String columnName){
        SQLiteDatabase sql = getWritableDatabase();
        Cursor c=sql.rawQuery(Query ,null);
        c.moveToFirst();
        int value=c.getInt(c.getColumnIndex(columnName));
        c.close();
        return value;
    }
    /**
     * Runs a statement that returns no rows, such as an insert, update or delete; execSQL takes a
     * single statement.
     */
    public void Querry(String query){
        SQLiteDatabase sql = getWritableDatabase();
        sql.execSQL(query);
    }

    public byte[] getBlob(String Query,String columnName){
        SQLiteDatabase sql = getWritableDatabase();
        Cursor c=sql.rawQuery(Query ,null);
        c.moveToFirst();
        byte[] value=c.getBlob(c.getColumnIndex(columnName));
        c.close();
       return value;
    }
    /**
     * Runs the whole query and reads the cursor's row count, so a select of matching rows gives
     * how many match.
     */
    public int getRowCount(String Query) {
        SQLiteDatabase sql = getWritableDatabase();
        Cursor c=sql.rawQuery(Query,null);
        int value=c.getCount();
        c.close();
      return value;
    }
    /**
     * Reports how many columns the result has, which is known even when it has no rows.
     */
    public int getColumnCount(String Query) {
        SQLiteDatabase sql = getWritableDatabase();
        Cursor c=sql.rawQuery(Query,null);
        int value=c.getColumnCount();
        c.close();
        return value;
    }

}
