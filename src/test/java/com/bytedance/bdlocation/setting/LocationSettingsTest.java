/*
 * Checks that settings pushed through SettingsManager.updateSettings reach the settings stores
 * and, through LocationSettingUtil.initLocationConfig, BDLocationConfig. The first test pushes
 * once before and once after the LocationSettings store is obtained, and reruns initLocationConfig
 * after each push. The second test reads top-level keys through the per-key LocationSetting store.
 */
package com.bytedance.bdlocation.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App settings pushed by the host reach the $$Impl stores and BDLocationConfig. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {

    @Test
    public void pushedLocationSettingsReachBDLocationConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager.obtainSettingsFast(app);
        // pushed before the store exists: the store takes it from the local cache when obtained
        SettingsManager.updateSettings(new SettingsData(new JSONObject(
                "{\"locationsdk\":{\"report_interval_seconds\":120,\"collect_config\":1,\"report_wifi_max\":0,"
                        + "\"max_location_time\":5000000000}}"), "t1"));
        LocationSettingUtil.initLocationConfig(app, false);
        // A report_interval_seconds of 120 becomes an upload interval of 120_000 ms, and a
        // report_wifi_max of 0 turns Wi-Fi upload off.
        assertEquals(120_000L, BDLocationConfig.getUploadInterval());
        assertFalse(BDLocationConfig.isUploadWIFI());
        // The delay is 30_000 ms even though this push names no delay key.
        assertEquals(30_000L, BDLocationConfig.getUploadDelayTime());
        // 5_000_000_000 exceeds the int range and survives as a long.
        assertEquals(5_000_000_000L,
                SettingsManager.obtain(LocationSettings.class).getLocationSettingModel().maxLocationTime);

        // pushed after: the obtained store hears it directly
        SettingsManager.updateSettings(new SettingsData(new JSONObject(
                "{\"locationsdk\":{\"report_interval_seconds\":60}}"), "t2"));
        // The second push carries only report_interval_seconds: 60 gives 60_000 ms, and with
        // report_wifi_max absent, Wi-Fi upload is on again.
        LocationSettingUtil.initLocationConfig(app, false);
        assertEquals(60_000L, BDLocationConfig.getUploadInterval());
        assertTrue(BDLocationConfig.isUploadWIFI());
    }

    @Test
    public void olderPerKeySettingsReadTheirKeys() throws Exception {
        // The store is obtained before the push, so it must pick up the update directly.
        LocationSetting setting = SettingsManager.obtain(LocationSetting.class);
        SettingsManager.updateSettings(new SettingsData(new JSONObject(
                "{\"max_location_time\":5000000000,\"report_gps\":1}"), "t3"));
        assertEquals(5_000_000_000L, setting.maxLocationTime());
        assertEquals(1, setting.reportGPS());
        // reportBssMax reads 10 even though no key for it was pushed.
        assertEquals(10, setting.reportBssMax());
    }
}
