/*
 * Answers a stored-value lookup from an activity that lives only briefly. It reads a result
 * receiver and a key from the launching intent, looks up the stored string for that key, decodes
 * it and sends it back in a bundle. It then closes at once with no transition animation, and any
 * touch closes it too.
 */
package com.bytedance.ug.sdk.luckydog.dataunion.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MotionEvent;

public class DataUnionActivity extends Activity {

    private static final String TAG = "DataUnionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            ResultReceiver resultReceiver = getIntent().getParcelableExtra("key_result_receiver");
            String key = getIntent().getStringExtra("key_union_value_key");
            if (resultReceiver != null) {
                Bundle data = new Bundle();
                // An empty stored value leaves the bundle without an entry, so the receiver still
                // gets RESULT_OK, with an empty bundle rather than an error.
                String effectiveValue = DataUnionStorage.getValue(getApplicationContext(), key);
                if (!TextUtils.isEmpty(effectiveValue)) {
                    byte[] original = DataUnionCodec.decode(effectiveValue);
                    data.putString("key_union_value_key", new String(original));
                }
                resultReceiver.send(Activity.RESULT_OK, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after the try block even when the lookup threw, so the activity does not stay
        // open after answering or failing.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations suppresses the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch closes the activity, and the isFinishing check avoids calling finish a second
        // time.
        if (!isFinishing()) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFinishing()) {
            finish();
        }
        return super.onTouchEvent(event);
    }
}
