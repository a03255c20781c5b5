/*
 * Holds process-wide static settings that ByteLocationImpl reads each time it builds a location
 * client: a JSON config string, an HTTP client holder, a network API object and a geocode mode. A
 * value set here is only picked up by clients built after the setter runs.
 */
package com.bytedance.bdlocation.bytelocation;

import com.bytedance.location.sdk.api.LogHolder;
import com.bytedance.location.sdk.base.http.ByteNetworkApi;

public class ByteLocationConfig {
    private static String sJsonConfig;
    private static LogHolder sHttpClient;
    private static ByteNetworkApi sByteNetworkApi;
    /**
     * -1 means unset. In that case buildClient falls back to the option's geocode mode, keeping 0
     * and turning any other value into 1. Any value other than -1 overrides the option.
     */
    private static int sGeocodeMode = -1;

    private ByteLocationConfig() {
    }

    public static void setJsonConfig(String jsonConfig) {
        ByteLocationConfig.sJsonConfig = jsonConfig;
    }

    public static String getJsonConfig() {
        return sJsonConfig;
    }

    public static LogHolder getHttpClient() {
        return sHttpClient;
    }

    public static void setHttpClient(LogHolder httpClient) {
        ByteLocationConfig.sHttpClient = httpClient;
    }

    public static ByteNetworkApi getByteNetworkApi() {
        return sByteNetworkApi;
    }

    public static void setByteNetworkApi(ByteNetworkApi mByteNetworkApi) {
        ByteLocationConfig.sByteNetworkApi = mByteNetworkApi;
    }

    public static int getGeocodeMode() {
        return sGeocodeMode;
    }

    public static void setGeocodeMode(int geocodeMode) {
        ByteLocationConfig.sGeocodeMode = geocodeMode;
    }
}
