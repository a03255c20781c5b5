package com.bytedance.bdlocation.module.bluetooth;

import com.bytedance.bdlocation.client.BDLocationException;

/** Hears how a shake upload ended. */
public interface ShakeUploadCallback {
    void onError(BDLocationException e);

    void onSuccess();
}
