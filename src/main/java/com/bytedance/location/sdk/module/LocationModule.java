package com.bytedance.location.sdk.module;

import com.bytedance.location.sdk.api.ByteLocationClientOption;
import com.bytedance.location.sdk.api.ByteLocationListener;
import com.bytedance.location.sdk.api.config.LocationConfig2;
import com.bytedance.location.sdk.module.model.SdkPermission;

/**
 * The locate engine. Note the names: start() ends every running session and stop() runs one
 * position fetch for the trace store.
 */
public interface LocationModule {
    void setProvider(SdkStatusModule provider);

    void setModule(Module module);

    void setCallback(DataMiningCallback callback);

    void addListener(ByteLocationListener listener);

    void removeListener(ByteLocationListener listener);

    void startWithOptions(ByteLocationClientOption option, LocationConfig2 config);

    void start();

    void stop();

    void reportData(SdkPermission permission);

    void release();
}
