/*
 * Holds the endpoint URLs, header names and JSON keys shared by the network classes, and builds
 * Retrofit service proxies. addInterceptors registers the cookie, time and frequency-check
 * interceptors with RetrofitUtils. Both createService overloads go through getRetrofit, which
 * keeps one Retrofit per formatted base URL in a concurrent map and creates it on the first miss.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ug.sdk.luckydog.base.utils.UrlUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ServiceFactory {

    public static final String HTTP_SCHEME = "http";

    public static final String HTTPS_SCHEME = "https";

    public static final String LUCKYDOG_SCHEME = "luckydog";

    public static final String POLARIS_HOST = "service.example";

    public static final String POLARIS_BASE_URL = HTTPS_SCHEME + "://" + POLARIS_HOST + "/";

    public static final String ACTIVITY_PATH = "/luckycat/activity";


    public static final String SETTINGS_PATH = ACTIVITY_PATH + "/settings/get_settings/";

    public static final String CROSSOVER_PATH = "/luckycat/crossover/v:version/";

    public static final String ACK_INSTALL_URL = HTTPS_SCHEME + "://" + POLARIS_HOST + CROSSOVER_PATH + "ack_install/";

    public static final String REACK_INSTALL_URL = HTTPS_SCHEME + "://" + POLARIS_HOST + CROSSOVER_PATH + "reack_install/";


    /**
     * 端到端对时URL
     */

    public static final String ACK_TIME_URL = HTTPS_SCHEME + "://" + POLARIS_HOST + CROSSOVER_PATH + "ack_time/";

    /**
     * The value sent under this name comes from LuckyDogLocalStorage, which TimeInterceptor fills
     * from the same-named response header.
     */
    public static final String ENV_HEADER = "X-Bdn-Env";

    public static final String SIREN_HEADER = "X-Siren";

    public static final String SETTINGS_VERSION_EXPECTED_KEY = "activity_settings_version_expected";

    public static final String SCENE_KEY = "scene";

    public static final String INTERACTIVE_DATA_URL = HTTPS_SCHEME + "://" + POLARIS_HOST + ACTIVITY_PATH + "/interactive/get_data/";

    public static final String TOKEN_HEADER = "luckydog_token";

    public static final String BASE_HEADER = "luckydog_base";

    public static final String DATA_HEADER = "luckydog_data";

    public static final String SDK_VERSION_HEADER = "luckydog_sdk_version";

    public static final String SETTINGS_VERSION_HEADER = "luckydog_settings_version";


    /**
     * The object under act_common carries the next five keys, filled in by
     * CookieInterceptor.getCommonJson.
     */
    public static final String ACT_COMMON_KEY = "act_common";

    public static final String SDK_VERSION_KEY = "sdk_version";

    public static final String SETTINGS_VERSION_KEY = "settings_version";

    public static final String ACT_BASE_KEY = "act_base";

    public static final String ACT_DATA_KEY = "act_data";

    public static final String ACT_TOKEN_KEY = "act_token";

    private ServiceFactory() {
    }

    /**
     * Registers the interceptors in this order: cookie, time, then frequency check.
     */
    public static void addInterceptors() {
        RetrofitUtils.addInterceptor(new CookieInterceptor());
        RetrofitUtils.addInterceptor(new TimeInterceptor());
        RetrofitUtils.addInterceptor(new NetworkFreqCheckInterceptor());
    }

    public static synchronized <S> S createService(Class<S> serviceClass) {
        return getRetrofit(POLARIS_BASE_URL).create(serviceClass);
    }

    /**
     * The cache key is the formatted URL, not the raw argument, and a miss creates a Retrofit with
     * LuckyDogConverterFactory and stores it for later calls.
     */
    private static Retrofit getRetrofit(String url) {
        url = UrlUtils.formatUrl(url);
        Retrofit retrofit = RETROFIT_CACHE.get(url);
        if (retrofit == null) {
            retrofit = RetrofitUtils.createSsRetrofit(url, null, LuckyDogConverterFactory.create());
            RETROFIT_CACHE.put(url, retrofit);
        }
        return retrofit;
    }

    public static <S> S createService(String baseUrl, Class<S> serviceClass) {
        return getRetrofit(baseUrl).create(serviceClass);
    }

    private static final Map<String, Retrofit> RETROFIT_CACHE = new ConcurrentHashMap<>();

    /**
     * A missing err_no defaults to -1, so a null object or an absent field gives false; only
     * err_no 0 counts as success.
     */
    public static boolean isSuccess(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.optInt("err_no", -1) == 0;
    }
}
