/*
 * Stores the whole location settings block as one JSON string in Storage entry "locationsdk" and
 * hands it out as a LocationSettingModel. The first read parses that string through the model's
 * converter, or falls back to the model's default provider. The resulting object is kept in
 * mCachedSettings. updateSettings copies a new string into Storage and drops the cached object, so
 * the next read parses again.
 */
package com.bytedance.bdlocation.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LocationSettings$$Impl implements LocationSettings {

    /**
     * Compared with MetaInfo's stored version for this settings key; a mismatch makes
     * updateSettings(null) adopt this value and reload the local cache.
     */
    private final static int VERSION = 552338533;

    private final static Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

    /**
     * Builds the two nested helpers of LocationSettingModel on demand for InstanceCache and
     * returns null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> clz) {
            if (clz == LocationSettingModel.LocationSettingModelDefaultValueProvider.class) {
                return (T) new LocationSettingModel.LocationSettingModelDefaultValueProvider();
            }
            if (clz == LocationSettingModel.LocationSettingModelConverter.class) {
                return (T) new LocationSettingModel.LocationSettingModelConverter();
            }
            return null;
        }
    };

    private Storage mStorage;

    private ExposedManager mExposedManager;

    public LocationSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }

    @Override
    public LocationSettingModel getLocationSettingModel() {
        // The key is marked exposed on every call, including cache hits.
        mExposedManager.markExposed("locationsdk");
        if(mCachedSettings.containsKey("locationsdk")) {
            // Returns the same object each time, so changes a caller makes to its fields are
            // visible to later callers until updateSettings clears the entry.
            return (LocationSettingModel)mCachedSettings.get("locationsdk");
        }
        LocationSettingModel value = null;
        if (mStorage.contains("locationsdk")) {
            String stringValue = mStorage.getString("locationsdk");
            ITypeConverter typeConverter = InstanceCache.obtain(LocationSettingModel.LocationSettingModelConverter.class, mInstanceCreator);
            // Text that cannot be parsed still yields a model, filled with all defaults by the
            // converter.
            value = (LocationSettingModel)typeConverter.to(stringValue);
        } else {
            IDefaultValueProvider defaultValueProvider = InstanceCache.obtain(LocationSettingModel.LocationSettingModelDefaultValueProvider.class, mInstanceCreator);
            // This default model is cached as well, so a later Storage change shows only after
            // updateSettings removes the entry.
            value = (LocationSettingModel)defaultValueProvider.create();
        }
        // A null result is not cached, so the next call tries again.
        if (value != null) {
            mCachedSettings.put("locationsdk", value);
        }
        return value;
    }

    public void updateSettings(SettingsData data) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        if (data == null) {
            if (VERSION != metaInfo.getSettingsVersion("location_sdk_com.bytedance.bdlocation.setting.LocationSettings")) {
                metaInfo.setSettingsVersion("location_sdk_com.bytedance.bdlocation.setting.LocationSettings",
                        VERSION);
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else if (metaInfo.needUpdate("location_sdk_com.bytedance.bdlocation.setting.LocationSettings", "")) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            }
        }
        if (data != null) {
            JSONObject json = data.getAppSettings();
            // optString turns a nested object into its JSON text, so
            // {"locationsdk":{"report_gps":1}} stores "{\"report_gps\":1}", which the converter
            // can parse.
            if (json != null && json.has("locationsdk")) {
                mStorage.putString("locationsdk", json.optString("locationsdk"));
                // Without this removal, getLocationSettingModel would keep returning the model
                // parsed from the old string.
                mCachedSettings.remove("locationsdk");
            }
            mStorage.apply();
            // The token is recorded even when the payload had no "locationsdk" entry.
            metaInfo.setStorageKeyUpdateToken("location_sdk_com.bytedance.bdlocation.setting.LocationSettings", data.getToken());
        }
    }
}
