/*
 * Stand-in for the platform's content provider (authority
 * xbh.platform.middleware.contentprovider.XBHContentProvider): one user-info row with the current
 * source (source_index) and the boot source (bootsource_index), in memory. A query of userinfo
 * gives the row; an update of userinfo/COLUMN sets that column.
 */
package xbh.platform.middleware.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

public class XBHContentProvider extends ContentProvider {
	private static final String[] COLUMNS = {"source_index", "bootsource_index"};

	private final int[] mRow = {0, 0};

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		cursor.addRow(new Object[] {mRow[0], mRow[1]});
		return cursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		List<String> path = uri.getPathSegments();
		int count = 0;
		for (int i = 0; i < COLUMNS.length; i++) {
			if ((path.size() == 1 || COLUMNS[i].equals(path.get(1))) && values.containsKey(COLUMNS[i])) {
				mRow[i] = values.getAsInteger(COLUMNS[i]);
				count = 1;
			}
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
