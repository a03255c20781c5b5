package com.bytedance.location.sdk.module;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Asks the user for the location permissions on behalf of the engine, then sends 100 to the
 * "result_receiver" extra (whatever the answer: the engine checks the grant itself) and finishes.
 */
public class ProxyPermissionActivity extends Activity {
    private static final int REQUEST_CODE = 100;

    private ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultReceiver = getIntent().getParcelableExtra("result_receiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
        } else {
            sendResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            sendResult();
        }
    }

    private void sendResult() {
        if (resultReceiver != null) {
            resultReceiver.send(100, null);
            resultReceiver = null;
        }
        finish();
    }
}
