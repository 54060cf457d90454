/*
 * Reads and writes the current source index and the boot source index, which are kept by an
 * external content provider under its userinfo path. Each setter updates a per-column URI and then
 * runs a sync command. Each getter queries the whole userinfo URI and reads its column from the
 * first row only, returning -1 when the cursor has no rows.
 */
package com.selnelor.atv.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentProviderImpl {
	public static final String AUTOHORITY = "xbh.platform.middleware.contentprovider.XBHContentProvider";

	public static final String TUSERNAME = "userinfo";
	public static final String SOURCE_INDEX = "source_index";
	public static final String BOOTSOURCE_INDEX = "bootsource_index";

	public static final String WALLPAPER_INDEX = "wallpaper_index";
	public static final String WALLPAPER_PATH = "wallpaper_path";

	public static final String LOCK_PASSWD = "lock_passwd";
	public static final String LOCK_PIC_PATH = "lock_pic_path";

	public static final Uri USER_ALL_URI = Uri.parse("content://" + AUTOHORITY + "/" + TUSERNAME);
	public static final Uri USER_SOURCE_INDEX_URI = Uri.parse("content://" + AUTOHORITY
			+ "/" + TUSERNAME + "/" + SOURCE_INDEX);
	public static final Uri USER_BOOTSOURCE_INDEX_URI = Uri.parse("content://" + AUTOHORITY
			+ "/" + TUSERNAME + "/" + BOOTSOURCE_INDEX);
	public static final Uri USER_WALLPAPER_INDEX_URI = Uri.parse("content://" + AUTOHORITY
			+ "/" + TUSERNAME + "/" + WALLPAPER_INDEX);
	public static final Uri USER_WALLPAPER_PATH_URI = Uri.parse("content://" + AUTOHORITY
			+ "/" + TUSERNAME + "/" + WALLPAPER_PATH);
	public static final Uri USER_LOCK_PASSWD_URI = Uri.parse("content://" + AUTOHORITY + "/"
			+ TUSERNAME + "/" + LOCK_PASSWD);
	public static final Uri USER_LOCK_PIC_PATH_URI = Uri.parse("content://" + AUTOHORITY + "/"
			+ TUSERNAME + "/" + LOCK_PIC_PATH);

	/**
	 * Item codes run from 1 to 7 in the same order as the URIs declared above.
	 */
	public static final int USER_ITEM_ALL = 1;
	public static final int USER_ITEM_SOURCE_INDEX = 2;
	public static final int USER_ITEM_BOOTSOURCE_INDEX = 3;
	public static final int USER_ITEM_WALLPAPER_INDEX = 4;
	public static final int USER_ITEM_WALLPAPER_PATH = 5;
	public static final int USER_ITEM_LOCK_PASSWD = 6;
	public static final int USER_ITEM_LOCK_PIC_PATH = 7;

	/**
	 * Passes null selection and arguments, so which rows change is left entirely to the provider's
	 * handling of this URI.
	 */
	public static void setCurSourceToContentProvider(Context context, int sourceIdx) {
		ContentResolver cr = context.getContentResolver();

		ContentValues values = new ContentValues();
		values.put(SOURCE_INDEX, sourceIdx);
		cr.update(USER_SOURCE_INDEX_URI, values, null, null);

		// Asks Util.runSystemCmd to run sync after the update, so the new index is flushed to
		// storage without waiting.
		Util.runSystemCmd("sync");
	}

	/**
	 * Reads the first row of the userinfo query. When the query returns no rows, the cursor is
	 * closed and -1 is returned.
	 */
	public static int getCurSourceFromContentProvider(Context context) {
		ContentResolver cr = context.getContentResolver();

		Cursor cur = cr.query(USER_ALL_URI, null, null, null, null);
		if (!cur.moveToFirst()) {
			cur.close();
			return -1;
		} else {
			int Indx = cur.getInt(cur.getColumnIndex(SOURCE_INDEX));
			cur.close();
			return Indx;
		}

	}

	/**
	 * Same update-then-sync sequence as setCurSourceToContentProvider, but it writes
	 * bootsource_index through its own URI.
	 */
	public static void setCurSourceToBootSource(Context context, int BootSource) {
		ContentResolver cr = context.getContentResolver();

		ContentValues values = new ContentValues();
		values.put(BOOTSOURCE_INDEX, BootSource);
		cr.update(USER_BOOTSOURCE_INDEX_URI, values, null, null);

		Util.runSystemCmd("sync");
	}

	/**
	 * Same first-row read as getCurSourceFromContentProvider, but it takes the bootsource_index
	 * column. An empty result returns -1.
	 */
	public static int getCurBootSourceFromContentProvider(Context context) {
		ContentResolver cr = context.getContentResolver();

		Cursor cur = cr.query(USER_ALL_URI, null, null, null, null);
		if (!cur.moveToFirst()) {
			cur.close();
			return -1;
		} else {
			int Indx = cur.getInt(cur.getColumnIndex(BOOTSOURCE_INDEX));
			cur.close();
			return Indx;
		}

	}
}
