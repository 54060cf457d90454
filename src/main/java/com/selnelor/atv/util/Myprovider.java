/*
 * Serves the user table from DbHelper through a content provider. A UriMatcher sorts each request
 * URI into SINGLE (user followed by a number) or MUTIPLE (plain user), and every operation
 * switches on that code. Any other URI is logged and gets null or 0. The helper is created in
 * onCreate with version 3, so every operation relies on onCreate having run first.
 */
package com.selnelor.atv.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class Myprovider extends ContentProvider{

    private static final String AUTHORITY="com.selnelor.atv.util.Myprovider"; //ContentProvider的authorities属性
    private static final String DATABASE_TABLE_NAME="user"; //数据库(表)名称
 
    /**
     * These are the codes sUriMatcher.match returns for the two registered patterns. An
     * unregistered URI yields UriMatcher.NO_MATCH and falls to each switch's default branch.
     */
    private static final int SINGLE=1;      // 描述MIME类型
    private static final int MUTIPLE=2;     // MIME类型
 
    private String TAG =Myprovider.class.getName(); //定义LogCat输出标记

    //Uri的匹配器，就像正则表达式的pattern和matcher
    private static final UriMatcher sUriMatcher;
 
   /** 功用是ContentUris类用于获取Uri路径后面的ID部分，它有两个比较实用的方法：
        withAppendedId(uri, id)用于为路径加上ID部分：
        parseId(uri)方法用于从路径中获取ID部分：
    */

    static {
        //实例化UriMatcher，UriMatcher.NO_MATCH代表匹配不上的情况下返回的code
        //para:int code 自定义，最后匹配返回的标记
        sUriMatcher=new UriMatcher(UriMatcher.NO_MATCH);
        //将含有*和#的uri字符串转换为正则表达式
        //"*":任意字符串，"#":任意数字字符或者数字
        //模糊匹配，"#"匹配数字，"*"匹配字符
        sUriMatcher.addURI(AUTHORITY, DATABASE_TABLE_NAME+"/#", SINGLE);
        // For example, user/5 matches SINGLE and user matches MUTIPLE. user/abc matches neither,
        // because # accepts only digits.
        sUriMatcher.addURI(AUTHORITY, DATABASE_TABLE_NAME,MUTIPLE);
    }
 
    //创建一个类，继承SQLiteOpenHelper
    DbHelper helper=null;


    @Override
    public boolean onCreate() {
        //实例化我们的helper
        helper=new DbHelper(getContext(), 3);
        return false;
    }


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db=helper.getReadableDatabase();
        //uri匹配器。flag返回标记值
        Cursor cursor=null;
        final int flag = sUriMatcher.match(uri);
        Log.i(TAG, "match query uri! flag =  " + flag, null);
        // An unmatched URI gets null. user/N adds its row id to the caller's selection.
        switch(flag){
            case SINGLE:
                cursor=db.query(DATABASE_TABLE_NAME, projection, DatabaseUtils.concatenateWhere(selection, "id=?"),
                        DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{"" + ContentUris.parseId(uri)}),
                        null, null, sortOrder);
                break;
            case MUTIPLE:
                Log.i(TAG, "Get all the user's message", null);
                cursor=db.query(DATABASE_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                Log.i(TAG, "query no match uri ", null);
                break;
        }
        return cursor;
	}


	@Override
	public String getType(Uri uri) {
        String retString= null;

        final int flag = sUriMatcher.match(uri);
        System.out.println("getType()");
        // Returns the single-row MIME type for SINGLE and the multi-row type for MUTIPLE. An
        // unmatched URI returns null.
        switch (flag) {
        case SINGLE: {
            //vnd.android.cursor.item/user：一行的Mime类型
            retString = "vnd.android.cursor.item/user";
            Log.i(TAG, "MIME type is single", null);
        }
        break;
        case MUTIPLE: {
            //vnd.android.cursor.dir/users ：多行的Mime类型
            retString = "vnd.android.cursor.dir/users";
            Log.i(TAG, "MIME type is multiple", null);
        }
        break;
        default: {
            Log.i(TAG, "No type", null);
        }
        break;
    } 

        return retString;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db=helper.getReadableDatabase();
        Uri retUri=null;

        final int flag = sUriMatcher.match(uri);
        Log.i(TAG, "match insert uri! flag =  " + flag, null);
        // Only the plain user URI inserts a row. On success it returns that URI with the new row
        // id appended, for example user plus id 7 giving user/7. SINGLE URIs and unmatched URIs
        // return null.
        switch(flag){
        case SINGLE:
            break;
        case MUTIPLE: {
            long id=db.insert(DATABASE_TABLE_NAME, null, values);
            // db.insert returns -1 when the row cannot be written. The method then leaves retUri
            // null instead of building a URI.
            if(-1 == id){
                Log.i(TAG, "insert failed ", null);
                break;
            }
            //重新构建Uri，使其能通过ContentUris.getId()方法得到构建的Uri的id
            retUri  = ContentUris.withAppendedId(uri, id);
            Log.i(TAG, "insert to "+ retUri.toString(), null);
            break;
        }
        default: {
            Log.i(TAG, "insert failed ", null);
        } 
            break;
        }
        return retUri;
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowCount = 0;
        final int flag = sUriMatcher.match(uri);
        Log.i(TAG, "match delete uri! flag = " + flag, null);
        SQLiteDatabase db=helper.getWritableDatabase();
        //获取ContentUris对象的id参数、
        long deleteId ;
        String where;
        String[] deleteArgs;
        switch (flag) {
        case SINGLE: {
            // Takes the trailing number of user/N as the id of the row to delete. The return value
            // is the count of rows removed, which is 0 when no row has that id.
            deleteId  = ContentUris.parseId(uri);
            //1.1 where语句
            where = "id"+"=?";
            deleteArgs = new String[]{""};
            // Appending the long to an empty string turns id 5 into the argument "5" for the ?
            // placeholder in the where clause.
            deleteArgs[0] += deleteId;
            rowCount = db.delete(DATABASE_TABLE_NAME, where, deleteArgs);
            Log.i(TAG, "delete 11SINGLE "+ uri, null);
            break;
        } //case SINGLE:
        case MUTIPLE: {
            // The plain user URI has no id: the caller's selection chooses the rows.
            rowCount = db.delete(DATABASE_TABLE_NAME, selection, selectionArgs);
            Log.i(TAG, "delete MUTIPLE " + uri, null);
        }  //case MUTIPLE:
        break;
        default: {
            Log.i(TAG, "No match delete uri ", null);
        }//default:
        break;
        }//switch (flag) {
        return rowCount;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
        int rowCount = 0;

        final int flag = sUriMatcher.match(uri);
        Log.i(TAG, "match update uri! flag = " + flag, null);
        SQLiteDatabase db=helper.getWritableDatabase();
        switch (flag) {
        case SINGLE: {
            // The number in the URI is added to the caller's selection, so only that row can
            // change. The method returns the count of rows updated, and every other case returns 0.
            rowCount = db.update(DATABASE_TABLE_NAME, values, DatabaseUtils.concatenateWhere(selection, "id=?"),
                    DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{"" + ContentUris.parseId(uri)}));
            Log.i(TAG, "update SINGLE "+ uri, null);
            break;
        } //case SINGLE:
        case MUTIPLE: //case MUTIPLE:
        break;
        default: {
            Log.i(TAG, "No match update uri ", null);
        }//default:
        break;
        }//switch (flag) {
        return rowCount;
	}
 
}
