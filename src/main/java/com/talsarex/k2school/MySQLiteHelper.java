/*
 * Opens the app database through SQLiteOpenHelper and defines one table of comments, each with an
 * autoincrement id, comment text, a stdId and a datecmt value, all required and stored as text.
 * Any version change drops that table and rebuilds it empty, so stored comments do not survive an
 * upgrade. The users names are only declared as constants here.
 */
package com.talsarex.k2school;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens "talsarex.db"; onCreate makes only the comments table.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_COMMENTS = "comments";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_COMMENT = "comment";
    public static final String COLUMN_stdID = "stdId";
    public static final String COLUMN_DateCMT = "datecmt";
    public static final String TABLE_users="users";
    public static final String COLUMN_IDusers="_id";
    public static final String COLUMN_COMMENTusers="ufamily";


    private static final String DATABASE_NAME = "talsarex.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * version of the file.
     */
    private static final int DATABASE_VERSION = 3;

    // Database creation sql statement
    private static final String TABLE_commentsreate = "create table "
            + "IF NOT EXISTS " +
            TABLE_COMMENTS + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_COMMENT
            + " text not null,"+COLUMN_stdID+" text not null,"+COLUMN_DateCMT+" text not null);";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_commentsreate);
        Log.w(MySQLiteHelper.class.getName(), "create comments table"   );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Only the comments table is dropped; any other table in the file stays as it is before
        // onCreate recreates comments empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENTS);
        Log.w(MySQLiteHelper.class.getName(), "drop comments table"   );
        onCreate(db);
    }

}
