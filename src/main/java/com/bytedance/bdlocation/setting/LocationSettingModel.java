/*
 * Holds the whole location settings block as one object whose public fields start at the same
 * defaults LocationSetting$$Impl falls back to. The nested provider supplies an all-default
 * instance. The nested converter maps a JSON string to a model and back, using the same key names
 * in both directions. LocationSettings$$Impl obtains both through InstanceCache to build the model
 * it caches.
 */
package com.bytedance.bdlocation.setting;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

class LocationSettingModel {
    public int collectConfig = 0;
    public int uploadLocation = 1;
    public int uploadWhenLocate = 1;
    public int pollingUpload = 1;
    /**
     * LocationSettingUtil multiplies this by 1000L, so 600 becomes 600000.
     */
    public int reportIntervalSeconds = 600;
    public int reportAtStart = 0;
    /**
     * Equals 30000.
     */
    public int uploadDelayTime = 30 * 1000;
    public int reportGps = 0;
    public int reportBssMax = 10;
    public int reportWifiMax = 30;
    public int reportPoiList = 0;
    public int reportPoiMax = 20;
    public int reportAoiList = 0;
    public int reportAoiMax = 10;
    /**
     * Default -1; LocationSettingUtil passes it unchanged to setMaxLocationTimeMs.
     */
    public long maxLocationTime = -1;
    public int wifiCollect = 1;
    public int gpsCollect = 0;
    public int reportDeviceInfo = 1;
    public int fetchConfigAtStart = 0;
    public int needCheckLocationService = 1;

    /**
     * Each create call returns a fresh model, so changing one default instance does not alter the
     * next.
     */
    public static class LocationSettingModelDefaultValueProvider implements IDefaultValueProvider<LocationSettingModel> {

        @Override
        public LocationSettingModel create() {
            return new LocationSettingModel();
        }
    }

    public static class LocationSettingModelConverter implements ITypeConverter<LocationSettingModel> {

        @Override
        public LocationSettingModel to(String string) {
            LocationSettingModel model = new LocationSettingModel();
            try {
                // Only this constructor can throw here; the opt calls do not. Text that is not a
                // JSON object therefore returns a model with all defaults.
                JSONObject json = new JSONObject(string);
                model.collectConfig = json.optInt("collect_config" , 0);
                model.uploadLocation = json.optInt("upload_location" , 1);
                model.uploadWhenLocate = json.optInt("upload_when_locate" , 1);
                model.pollingUpload = json.optInt("polling_upload" , 1);
                model.reportIntervalSeconds = json.optInt("report_interval_seconds" , 600);
                model.reportAtStart = json.optInt("report_at_start" , 0);
                model.uploadDelayTime = json.optInt("upload_delay_time" , 30 * 1000);
                model.reportGps = json.optInt("report_gps" , 0);
                model.reportBssMax = json.optInt("report_bss_max" , 10);
                model.reportWifiMax = json.optInt("report_wifi_max" , 30);
                model.reportPoiList = json.optInt("report_poi_list" , 0);
                model.reportPoiMax = json.optInt("report_poi_max" , 20);
                model.reportAoiList = json.optInt("report_aoi_list" , 0);
                model.reportAoiMax = json.optInt("report_aoi_max" , 10);
                // optLong keeps values outside int range.
                model.maxLocationTime = json.optLong("max_location_time" , -1);
                model.wifiCollect = json.optInt("wifi_collect" , 1);
                model.gpsCollect = json.optInt("gps_collect" , 0);
                model.reportDeviceInfo = json.optInt("report_device_info" , 1);
                model.fetchConfigAtStart = json.optInt("fetch_config_at_start" , 0);
                model.needCheckLocationService = json.optInt("need_check_location_service" , 1);
            } catch (JSONException e) {
            }
            return model;
        }

        @Override
        public String from(LocationSettingModel value) {
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            try {
                // Writes all twenty keys with the names that to reads, so to(from(m)) reproduces
                // every field of m.
                json.put("collect_config", value.collectConfig);
                json.put("upload_location", value.uploadLocation);
                json.put("upload_when_locate", value.uploadWhenLocate);
                json.put("polling_upload", value.pollingUpload);
                json.put("report_interval_seconds", value.reportIntervalSeconds);
                json.put("report_at_start", value.reportAtStart);
                json.put("upload_delay_time", value.uploadDelayTime);
                json.put("report_gps", value.reportGps);
                json.put("report_bss_max", value.reportBssMax);
                json.put("report_wifi_max", value.reportWifiMax);
                json.put("report_poi_list", value.reportPoiList);
                json.put("report_poi_max", value.reportPoiMax);
                json.put("report_aoi_list", value.reportAoiList);
                json.put("report_aoi_max", value.reportAoiMax);
                json.put("max_location_time", value.maxLocationTime);
                json.put("wifi_collect", value.wifiCollect);
                json.put("gps_collect", value.gpsCollect);
                json.put("report_device_info", value.reportDeviceInfo);
                json.put("fetch_config_at_start", value.fetchConfigAtStart);
                json.put("need_check_location_service", value.needCheckLocationService);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns the JSON built so far even after a failed put.
            return json.toString();
        }
    }
}
