// Stand-in for the in-house device registration SDK (com.ss.android.deviceregister): holds the device id
// the host registered and tells the listeners when it changes.
package com.ss.android.deviceregister;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceRegisterManager {
    private static final List<OnDeviceConfigUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile String deviceId = "";
    private static volatile String installId = "";

    public static void addOnDeviceConfigUpdateListener(OnDeviceConfigUpdateListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /** A registration answer: the ids are stored, then every listener hears them. */
    public static void onRegistered(String did, String iid) {
        deviceId = did == null ? "" : did;
        installId = iid == null ? "" : iid;
        for (OnDeviceConfigUpdateListener listener : LISTENERS) {
            listener.onDeviceRegistrationInfoChanged(deviceId, installId);
        }
    }

    public interface OnDeviceConfigUpdateListener {
        void onRemoteConfigUpdate(boolean success, boolean noPreviousDid);

        void onDidLoadLocally(boolean success);

        void onDeviceRegistrationInfoChanged(String did, String iid);
    }
}
