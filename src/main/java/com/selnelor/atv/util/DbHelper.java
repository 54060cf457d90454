/*
 * Opens, or creates on first use, a SQLite file holding one user table with id, name and number
 * columns, at a schema version the caller chooses.
 */
package com.selnelor.atv.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper{

    private static final String DBNAME="xxxDatabase.db";
    private static final String SQL_CREATE_MAIN="create table user(id integer primary key,name varchar(64),number varchar(64))";

    /**
     * When a caller passes a higher version than the file has, onUpgrade runs. It does nothing, so
     * the existing table is kept unchanged.
     */
    public DbHelper(Context context, int ConstVersion) {
		super(context, DBNAME, null, ConstVersion);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
                 //开始请情况下建立一个表说明书的表
		db.execSQL(SQL_CREATE_MAIN);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
