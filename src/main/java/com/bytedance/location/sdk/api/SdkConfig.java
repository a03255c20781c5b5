/*
 * The Builder installs the process-wide HTTP transport and base URL, initialises database access
 * and refreshes the remote settings. It then builds one locate engine, one trace module and one
 * status module, and wires them to each other before returning the config. After that,
 * startLocation() runs the engine with the current option, listeners are added to and removed from
 * the engine, and destroy() shuts all three down. Every module is handed this config, so they
 * share its fixed timeout, track option and location config.
 */
package com.bytedance.location.sdk.api;

import android.content.Context;

import com.bytedance.location.sdk.api.config.LocationConfig2;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.http.RetrofitHttpClient;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.net.BaseNetRequest;
import com.bytedance.location.sdk.module.DataMiningModuleImpl;
import com.bytedance.location.sdk.module.LocationManagerImpl;
import com.bytedance.location.sdk.module.PositionModuleImpl;
import com.bytedance.location.sdk.module.SdkStatusModuleImpl;
import com.bytedance.location.sdk.module.SettingsProviderImpl;

/**
 * A client of the location engine and the configuration its modules read. Built by the Builder,
 * which also sets up the network layer, the database and the remote settings; each client wires
 * its own locate engine, trace store and status reporter.
 */
public class SdkConfig {
    private static final String SDK_VERSION = "1.0.0";
    /**
     * Fixed at 10 seconds and the only value getTimeout() returns; build() passes it to the
     * settings refresh and to the data-mining module.
     */
    private static final int TIMEOUT_SECONDS = 10;

    private final LocationConfig2 locationConfig;
    private final TrackOption trackOption = new TrackOption();
    /**
     * Null until the last steps of build(). The modules are constructed and started with this
     * config before these are assigned, so a call from them into this config's listener or session
     * methods during build would find null.
     */
    private LocationManagerImpl locationManager;
    private PositionModuleImpl positionModule;
    private SdkStatusModuleImpl sdkStatusModule;
    /**
     * Replacing it with setLocationOption() changes only what the next startLocation() passes; the
     * object already handed to the engine stays with it.
     */
    private ByteLocationClientOption locationOption = new ByteLocationClientOption();

    private SdkConfig(LocationConfig2 locationConfig) {
        this.locationConfig = locationConfig;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public LocationConfig2 getLocationConfig() {
        return locationConfig;
    }

    /**
     * Request timeout in seconds.
     */
    public int getTimeout() {
        return TIMEOUT_SECONDS;
    }

    public TrackOption getTrackOption() {
        return trackOption;
    }

    public void setLocationOption(ByteLocationClientOption option) {
        this.locationOption = option;
    }

    public void registerLocationListener(ByteLocationListener listener) {
        locationManager.addListener(listener);
    }

    public void unregisterLocationListener(ByteLocationListener listener) {
        locationManager.removeListener(listener);
    }

    public void startLocation() {
        locationManager.startWithOptions(locationOption, locationConfig);
    }

    /**
     * LocationManagerImpl.start() is the call that ends its running session.
     */
    public void stopLocation() {
        locationManager.start();
    }

    /**
     * Ends the session and drops every listener; the trace and status modules stop.
     */
    public void destroy() {
        locationManager.release();
        sdkStatusModule.stop();
        positionModule.onStop();
    }

    /**
     * Whether positions are kept and uploaded as a trace.
     */
    public static class TrackOption {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class Builder {
        private final Context context;
        private boolean overseas;
        private boolean debug;
        private String baseUrl;
        private LogHolder httpClient;
        private LocationConfig2 locationConfig = LocationConfig2.DEFAULT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOverseas(boolean overseas) {
            this.overseas = overseas;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * A host transport for the engine's requests, used instead of the built-in one.
         */
        public Builder setHttpClient(LogHolder httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setLocationConfig(LocationConfig2 locationConfig) {
            this.locationConfig = locationConfig;
            return this;
        }

        /**
         * The transport is static and shared by every config in the process. A host client always
         * replaces it and turns on the custom-client flag. Otherwise the built-in one is installed
         * only when none exists yet, so a second build() without setHttpClient keeps whatever
         * client an earlier build() installed, a host one included.
         */
        public SdkConfig build() {
            if (httpClient != null) {
                HttpRequestHelper.setClient(httpClient);
                HttpRequestHelper.setUseCustomClient(true);
            } else if (HttpRequestHelper.client == null) {
                HttpRequestHelper.setClient(new RetrofitHttpClient());
            }
            // Without setBaseUrl the base URL is left as it was: either the default or one set by
            // an earlier build().
            if (baseUrl != null) {
                BaseNetRequest.setBaseUrl(baseUrl);
            }
            DaoProvider.initialize(context);

            SdkConfig config = new SdkConfig(locationConfig);
            SettingsProviderImpl settingsProvider = SettingsProviderImpl.getInstance();
            // The refresh gets the fixed 10-second timeout; the settings object is a singleton, so
            // the modules of every config share it.
            settingsProvider.refresh(config.getTimeout());

            LocationManagerImpl locationManager = new LocationManagerImpl(context, config);
            PositionModuleImpl positionModule = new PositionModuleImpl(context, config);
            SdkStatusModuleImpl sdkStatusModule = new SdkStatusModuleImpl(context, config);
            // Wiring is two-way: the engine gets the status module as its provider and the trace
            // module as its callback, and the trace module gets the engine back as its module,
            // together with the shared settings.
            locationManager.setProvider(sdkStatusModule);
            locationManager.setCallback(positionModule);
            DataMiningModuleImpl dataMiningModule = new DataMiningModuleImpl(context, config.getTimeout());
            dataMiningModule.setSettingsProvider(settingsProvider);
            locationManager.setModule(dataMiningModule);
            positionModule.setModule(locationManager);
            positionModule.setConfig(settingsProvider);
            sdkStatusModule.setSettingsProvider(settingsProvider);
            // Both modules start before build() returns, so they run even if startLocation() is
            // never called.
            sdkStatusModule.start();
            positionModule.onStart();

            config.locationManager = locationManager;
            config.positionModule = positionModule;
            config.sdkStatusModule = sdkStatusModule;
            return config;
        }
    }
}
