package com.bytedance.location.sdk.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;

/**
 * Opens the system location settings on behalf of the engine; when the user comes back it sends
 * 200 to the "result_receiver" extra and finishes.
 */
public class ProxySettingsActivity extends Activity {
    private static final int REQUEST_CODE = 200;

    private ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultReceiver = getIntent().getParcelableExtra("result_receiver");
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultReceiver != null) {
                resultReceiver.send(200, null);
                resultReceiver = null;
            }
            finish();
        }
    }
}
