/*
 * Robolectric tests for reading the stored union value from outside the app. setUp stores "v",
 * encoded, under luckydog_v1; one test queries DataUnionProvider at the package's ".luckydog"
 * authority, and the other starts DataUnionActivity with a ResultReceiver and checks that it
 * replies and finishes.
 */
package com.bytedance.ug.sdk.luckydog.dataunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.bytedance.ug.sdk.luckydog.dataunion.api.DataUnionActivity;
import com.bytedance.ug.sdk.luckydog.dataunion.api.DataUnionCodec;
import com.bytedance.ug.sdk.luckydog.dataunion.api.DataUnionProvider;
import com.bytedance.ug.sdk.luckydog.dataunion.api.DataUnionStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app reads the stored union value through the provider or the activity. */
@RunWith(RobolectricTestRunner.class)
public class DataUnionTest {

    private Context context;
    private String authority;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Must match the authority used when creating the provider, or the resolver finds no
        // provider.
        authority = context.getPackageName() + ".luckydog";
        // Stored encoded; both read paths must return the decoded "v".
        DataUnionStorage.putValue(context, "luckydog_v1", DataUnionCodec.encode("v".getBytes()));
    }

    @Test
    public void providerAnswersDeviceTokenOnly() {
        Robolectric.buildContentProvider(DataUnionProvider.class).create(authority);
        // The projection names the keys to read.
        String[] key = {"luckydog_v1"};
        try (Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://" + authority + "/device_token"), key, null, null, null)) {
            // One row holding the decoded value for luckydog_v1.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("v", cursor.getString(0));
        }
        try (Cursor other = context.getContentResolver().query(
                Uri.parse("content://" + authority + "/other"), key, null, null, null)) {
            // Any path other than /device_token gives an empty cursor, and a null projection gives
            // no cursor at all.
            assertEquals(0, other.getCount());
        }
        assertNull(context.getContentResolver().query(
                Uri.parse("content://" + authority + "/device_token"), null, null, null, null));
    }

    @Test
    public void activitySendsValueAndFinishes() {
        final Object[] result = new Object[2];
        // A null handler makes onReceiveResult run on the thread that sends, so result is filled
        // by the time create() returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultCode;
                result[1] = resultData.getString("key_union_value_key");
            }
        };
        Intent intent = new Intent(context, DataUnionActivity.class)
                .putExtra("key_result_receiver", receiver)
                .putExtra("key_union_value_key", "luckydog_v1");
        // create() alone is enough: the activity replies and calls finish during onCreate.
        Activity activity = Robolectric.buildActivity(DataUnionActivity.class, intent).create().get();
        assertEquals(Activity.RESULT_OK, result[0]);
        assertEquals("v", result[1]);
        assertTrue(activity.isFinishing());
    }
}
