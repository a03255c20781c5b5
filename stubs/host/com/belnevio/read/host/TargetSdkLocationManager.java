// Stand-in for the device's LocationManager (not a test). Robolectric refuses the GpsStatus APIs on every SDK
// above 30, while a device refuses them only to apps that target above 30. The plug-in's manifest targets 30,
// so here the GpsStatus listeners are kept as such a device keeps them. Registered in robolectric.properties.
package com.belnevio.read.host;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@Implements(LocationManager.class)
public class TargetSdkLocationManager extends ShadowLocationManager {
    private final Set<GpsStatus.Listener> gpsStatusListeners = new CopyOnWriteArraySet<>();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return gpsStatusListeners.add(listener);
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }
}
