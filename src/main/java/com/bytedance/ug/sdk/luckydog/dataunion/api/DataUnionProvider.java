/*
 * Exposes the same stored values as a read-only content provider. The first projection entry names
 * the key, and the query returns a one-column cursor holding the decoded value when one exists.
 * Only the URI with authority package name plus .luckydog and path device_token is answered;
 * insert, update, delete and getType do nothing.
 */
package com.bytedance.ug.sdk.luckydog.dataunion.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class DataUnionProvider extends ContentProvider {

    private static final String TAG = "DataUnionProvider";

    private UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        // -1 is the code match returns for unregistered URIs, and 1 is the code of the single
        // registered path, which query checks for.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(getContext().getPackageName() + ".luckydog", "device_token", 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Log.d(TAG, "uri = " + uri.toString());
        // A missing or empty projection yields null, since the key can only be taken from the
        // first projection entry.
        if (projection != null && projection.length > 0) {
            String key = projection[0];
            Log.d(TAG, "key = " + key);

            // The cursor's only column is named after the key. For a mismatched URI or an empty
            // stored value it comes back with zero rows rather than null.
            MatrixCursor cursor = new MatrixCursor(new String[]{key}, 1);

            if (uriMatcher.match(uri) != 1) {
                Log.d(TAG, "mUriMatcher 检验不匹配");
                return cursor;
            }

            String effectiveValue = DataUnionStorage.getValue(getContext(), key);
            if (!TextUtils.isEmpty(effectiveValue)) {
                byte[] original = DataUnionCodec.decode(effectiveValue);
                cursor.addRow(new String[]{new String(original)});
            }
            return cursor;

        } else {
            return null;
        }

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

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
