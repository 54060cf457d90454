/*
 * Tests the user-table content provider end to end through a ContentResolver, with Robolectric
 * resolving the URI's authority to the provider. Each test fills a fresh table and checks which
 * URI shapes (the table, user/N, user/non-number) insert, query, update, delete and getType act
 * on.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user table provider, reached as other apps reach it: through its manifest authority.
 */
@RunWith(RobolectricTestRunner.class)
public class MyproviderTest {
	private static final Uri USER = Uri.parse("content://com.selnelor.atv.util.Myprovider/user");
	private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * The keys name and number are the table's columns; the update test reads number back by that
	 * name.
	 */
	private static ContentValues user(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		return values;
	}

	private int count(Uri uri) {
		// Counts the rows a query with no projection or selection returns; try-with-resources
		// closes the cursor before the count is returned.
		try (Cursor c = mResolver.query(uri, null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void insertQueryUpdateDelete() {
		Uri ann = mResolver.insert(USER, user("Ann", "100"));
		Uri bob = mResolver.insert(USER, user("Bob", "200"));
		// The second insert into an empty table gets row id 2, so the returned URI is the table
		// URI with /2 appended.
		assertEquals(USER + "/2", bob.toString());

		// user/N reaches that row alone
		assertEquals(1, mResolver.update(bob, user("Bob", "201"), null, null));
		try (Cursor c = mResolver.query(bob, null, null, null, null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("201", c.getString(c.getColumnIndexOrThrow("number")));
		}
		assertEquals(2, count(USER));

		assertEquals(1, mResolver.delete(ann, null, null));
		assertEquals(1, count(bob));
		// Deleting a row that is already gone matches nothing and gives 0 rather than failing.
		assertEquals(0, mResolver.delete(ann, null, null));
		// the table's URI deletes by the caller's selection
		assertEquals(1, mResolver.delete(USER, "name=?", new String[] {"Bob"}));
		assertEquals(0, count(USER));
	}

	@Test
	public void typesOfItemAndDirectory() {
		assertEquals("vnd.android.cursor.item/user", mResolver.getType(Uri.withAppendedPath(USER, "3")));
		assertEquals("vnd.android.cursor.dir/users", mResolver.getType(USER));
		// A last segment that is not a number matches neither URI shape, so no type comes back.
		assertNull(mResolver.getType(Uri.withAppendedPath(USER, "abc")));
	}

	/** Only user inserts and only user/N updates, as the provider's comments say. */
	@Test
	public void branchesThatDoNothing() {
		mResolver.insert(USER, user("Ann", "100"));
		assertNull(mResolver.insert(Uri.withAppendedPath(USER, "5"), user("Eve", "500")));
		assertEquals(0, mResolver.update(USER, user("Ann", "101"), null, null));
		assertEquals(0, mResolver.delete(Uri.withAppendedPath(USER, "abc"), null, null));
		// The refused update and delete left Ann's row, the fresh table's row 1, in place.
		assertEquals(1, count(Uri.withAppendedPath(USER, "1")));
	}
}
