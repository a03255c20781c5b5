package com.bytedance.location.sdk.module;

import com.bytedance.location.sdk.module.model.PositionTrace2;

/**
 * Receives the positions the engine produces, for the trace store and its upload.
 */
public interface DataMiningCallback {
    String TAG = "{Location}";

    void setModule(LocationModule module);

    void setConfig(SettingsProvider provider);

    void onDataAdded(PositionTrace2 position);

    void onStart();

    void onStop();
}
