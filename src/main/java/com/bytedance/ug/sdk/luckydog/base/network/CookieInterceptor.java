/*
 * Rewrites outgoing requests whose path is an act-common or common-param path before passing them
 * down the interceptor chain. Every other request goes through untouched. For a matching path,
 * intercept first checks a settings-driven cooling window for that path. It then adds environment
 * and random headers, may strip a cookie header for two hosts, and either merges common query
 * params into the URL or injects an act_common JSON object into the body. Finally ConfigManager
 * appends more params, and the path's request time is stored in NetworkManager, which is the same
 * value the cooling check reads on the next request for that path.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogMonitor;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogVersion;
import com.bytedance.ug.sdk.luckydog.base.settings.BlockConfig;
import com.bytedance.ug.sdk.luckydog.base.settings.ColdPathConfig;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogLocalStorage;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsStore;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater;
import com.bytedance.ug.sdk.luckydog.base.settings.SettingsAccessor;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.manager.CommonParamsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieInterceptor implements Interceptor {

    private static final String TAG = "LuckyDogCookieInterceptor";

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        if (request == null) {
            return chain.proceed(null);
        }
        String url = request.getUrl();
        String path = request.getPath();


        // Act-common paths set both flags, so a non-GET request gets its body rewritten;
        // common-param paths only get query params. The act-common check runs first, so a path
        // matching both is treated as act-common.
        boolean bIsNeedUpdate = false;
        // body of non-GET requests on these paths gets the act_common json
        boolean bIsReqSettings = false;
        Uri.Builder builder = null;
        if (RequestPathUtils.isActCommonPath(path)) {
            bIsNeedUpdate = true;
            bIsReqSettings = true;
        } else if (RequestPathUtils.isCommonParamPath(path)) {
            bIsNeedUpdate = true;
        }

        if (!bIsNeedUpdate) {
            return chain.proceed(request);
        }

        // The cooling check runs only for paths that passed the filter above, so unmatched
        // requests are never blocked here.
        if(isNeedBlockReqByPath(path)){
            return chain.proceed(null);
        }

        // Headers are edited on this copy, not on the request's own list, and the copy is attached
        // when the request is rebuilt.
        List<Header> headers = new ArrayList<>(request.getHeaders());

        // Returns "" when there is no Content-Encoding header, so the gzip comparisons below are
        // simply false.
        String contentEncoding = getContentEncoding(request.getHeaders());

        TypedOutput body = request.getBody();


        // The streams are declared outside the try so the finally block can close whichever ones
        // were opened.
        byte[] originBodyData = null;
        GZIPInputStream gis = null;
        ByteArrayInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {

            headers.add(new Header(ServiceFactory.ENV_HEADER, LuckyDogLocalStorage.getBdnEnv()));

            // A fresh 10-character value is sent on every request, except when the app id is 2329.
            if (ConfigManager.getInstance().getAppId() != 2329) {
                headers.add(new Header(ServiceFactory.SIREN_HEADER, randomString(10)));
            }

            if (LuckyDogSettingsStore.isCookieRemovalEnabled()) {
                // Removal needs both the setting and a URL containing one of the two host
                // substrings; the header name matches case-insensitively, and iterator.remove
                // deletes entries safely while iterating.
                if (url.contains("alpha.example") || url.contains("beta.example")) {
                    //需要移出头部cookie
                    Iterator<Header> iterator = headers.iterator();
                    while (iterator.hasNext()) {
                        Header header = iterator.next();
                        if (header == null) continue;
                        String headName = header.getName();
                        if ("x-ss-cookie".equalsIgnoreCase(headName)) {
                            iterator.remove();
                        }
                    }
                }
            }

            builder = Uri.parse(url).buildUpon();
            // GET requests and common-param paths get query params only. Non-GET act-common
            // requests get their body rewritten instead and skip appendQueryParams, though both
            // reach addCommonParams2 below.
            if (METHOD_GET.equalsIgnoreCase(request.getMethod()) || !bIsReqSettings) {
                appendQueryParams(builder);
            } else {
                // An uncompressed byte-array body is read directly instead of being serialized
                // through writeTo.
                if (body instanceof TypedByteArray && !"gzip".equalsIgnoreCase(contentEncoding)) {
                    byte[] bodyBytes = ((TypedByteArray) body).getBytes();
                    String origin = new String(bodyBytes);
                    originBodyData = origin.getBytes();
                } else if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    // A gzip body is serialized, then decompressed in 1024-byte chunks so the JSON
                    // inside can be edited.
                    outputStream = new ByteArrayOutputStream();
                    body.writeTo(outputStream);

                    byte[] gzipRawData = outputStream.toByteArray();
                    inputStream = new ByteArrayInputStream(gzipRawData);

                    byteArrayOutputStream = new ByteArrayOutputStream();
                    gis = new GZIPInputStream(inputStream);

                    byte[] buffer = new byte[1024];
                    int offset = -1;
                    while ((offset = gis.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, offset);
                    }
                    originBodyData = byteArrayOutputStream.toByteArray();
                } else {
                    // Any other body type is serialized as is; a null body yields an empty array,
                    // so originBody is "" and a fresh JSON object is used.
                    outputStream = new ByteArrayOutputStream();
                    if (body != null) {
                        body.writeTo(outputStream);
                    }
                    originBodyData = outputStream.toByteArray();
                }
                String originBody = new String(originBodyData, "utf-8");
                LuckyDogLogger.debug(TAG, "originBody = " + originBody);

                JSONObject jsonObject = null;
                // A body that is not JSON is replaced by an object holding only act_common. For
                // example, a body "a=1" becomes {"act_common":{...}} and its original content is
                // dropped.
                if (!TextUtils.isEmpty(originBody) && LuckyDogVersion.isJson(originBody)) {
                    try {
                        jsonObject = new org.json.JSONObject(originBody);
                    } catch (JSONException e) {
                        LuckyDogLogger.warn(TAG, e.getMessage());
                    }
                }

                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }

                // put replaces any act_common value the caller already placed in the body.
                jsonObject.put(ServiceFactory.ACT_COMMON_KEY, getCommonJson(path));
                byte[] reqData = jsonObject.toString().getBytes();
                // Re-compresses so the body matches the Content-Encoding header still on the
                // request; if compression returns null, the uncompressed bytes are kept.
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    Pair<byte[], ?> data = RetrofitUtils.tryCompressData(jsonObject.toString().getBytes(), RetrofitUtils.CompressType.GZIP);
                    if (data != null) {
                        reqData = data.first;
                    }
                }
                // The content type is always set to JSON UTF-8, whatever the original body type
                // was.
                body = new TypedByteArray("application/json; charset=UTF-8", reqData);
            }

            // The builder holds added query params only when appendQueryParams ran; in the body
            // branch it simply reproduces the original URL.
            url = builder.build().toString();
            url = ConfigManager.getInstance().addCommonParams2(url, true);

            LuckyDogLogger.debug(TAG, "url is " + url);

        } catch (Throwable throwable) {
            LuckyDogLogger.error(TAG, "url: " + url + ", throwable is " + throwable);
        } finally {
            // Each stream is closed in its own try, so one failed close does not skip the others.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LuckyDogLogger.error(TAG, "outputStream close meet IOException");
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LuckyDogLogger.error(TAG, "inputStream close meet IOException");
                }
            }

            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    LuckyDogLogger.error(TAG, "byteArrayOutputStream close meet IOException");
                }
            }

            if (gis != null) {
                try {
                    gis.close();
                } catch (IOException e) {
                    LuckyDogLogger.error(TAG, "gis close meet IOException");
                }
            }
        }

        request = request.newBuilder().url(url).headers(headers).method(
            request.getMethod(), body).build();
        // The time is recorded before proceed, so it counts attempts rather than successes, and
        // the next request on this path within its coldTime is blocked.
        recordRequest(request);

        LuckyDogMonitor.record(TAG,"intercept()",url);
        return chain.proceed(request);
    }

    /**
     * Each put can throw; on failure the object keeps only the keys added before the throw.
     */
    private JSONObject getCommonJson(String path) {
        JSONObject commonJson = new JSONObject();
        try {
            commonJson.put(ServiceFactory.SDK_VERSION_KEY, LuckyDogVersion.getSdkVersion());
            commonJson.put(ServiceFactory.SETTINGS_VERSION_KEY, LuckyDogSettingsUpdater.getSettingsVersion());
            commonJson.put(ServiceFactory.ACT_BASE_KEY, CommonParamsManager.getInstance().getActBase());
            commonJson.put(ServiceFactory.ACT_DATA_KEY, CommonParamsManager.getInstance().getActData());
            commonJson.put(ServiceFactory.ACT_TOKEN_KEY, CommonParamsManager.getInstance().getToken());
        } catch (Throwable throwable) {
            LuckyDogLogger.error(TAG, "getCommonJson meet throwable, throwable is " + throwable);
        }
        return commonJson;
    }

    /**
     * Common params are added only when the URL lacks that key and the value is non-empty, so
     * values already in the URL win. For example, with ?aid=1 in the URL and a common aid=2, the
     * URL keeps aid=1.
     */
    private void appendQueryParams(Uri.Builder uriBuilder) {
        if (uriBuilder == null) return;
        Set<String> keySet = uriBuilder.build().getQueryParameterNames();

        Iterator commonParamsItem = NetworkManager.getInstance().getCommonParams().entrySet().iterator();

        Map.Entry commomEntry = null;
        while (commonParamsItem.hasNext()) {
            commomEntry = (Map.Entry) commonParamsItem.next();
            String paramsKey = (String) commomEntry.getKey();
            String paramsValue = (String) commomEntry.getValue();

            if (!keySet.contains(paramsKey)) {
                if (!TextUtils.isEmpty(paramsValue)) {
                    uriBuilder.appendQueryParameter(paramsKey, paramsValue);
                }
            }
        }
    }

    private List<Header> buildLuckyDogHeaders() {
        List<Header> headers = new ArrayList<>();
        headers.add(new Header(ServiceFactory.BASE_HEADER, CommonParamsManager.getInstance().getActBase()));
        headers.add(new Header(ServiceFactory.DATA_HEADER, CommonParamsManager.getInstance().getActData()));
        headers.add(new Header(ServiceFactory.TOKEN_HEADER, CommonParamsManager.getInstance().getToken()));
        headers.add(new Header(ServiceFactory.SDK_VERSION_HEADER, LuckyDogVersion.getSdkVersion()));
        headers.add(new Header(ServiceFactory.SETTINGS_VERSION_HEADER, String.valueOf(LuckyDogSettingsUpdater.getSettingsVersion())));
        return headers;
    }

    /**
     * Each character is picked uniformly from 62 letters and digits, and nextInt(62) yields 0..61,
     * which covers exactly the string's indices.
     */
    private static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * The first matching header wins, and the name is compared case-insensitively.
     */
    private static String getContentEncoding(List<Header> headerList) {
        for (Header header : headerList) {
            if (header == null) continue;
            String headerName = header.getName();
            if ("Content-Encoding".equalsIgnoreCase(headerName)) {
                return header.getValue();
            }
        }
        return "";
    }

    /**
     * Blocks only when the cooling config is enabled and the path is still inside its cold window.
     */
    private static boolean isNeedBlockReqByPath(String curpath){
        boolean bResult;

        BlockConfig blockConfig = SettingsAccessor.getCoolingConfig();

        if(blockConfig.isEnabled() && isCurPathInColdTime(curpath, blockConfig.getPathConfigs())){
            bResult = true;
        }else{
            bResult = false;
        }

        LuckyDogLogger.info(TAG, "isNeedBlockReqByPath called, path is " + curpath+" , result is "+bResult);

        return bResult;
    }

    /**
     * Example: coldTime 60000, last request at 1000 and current time 31000 give delta 30000, which
     * is below 60000, so the request is blocked. The values use whatever units the stored
     * timestamps and the config share.
     */
    private static boolean isCurPathInColdTime(String path, List<ColdPathConfig> cfgPathList){

        boolean bResult = false;//不在冷启动时长内，放行请求


        if(TextUtils.isEmpty(path)){
            return bResult;
        }

        if(cfgPathList == null || cfgPathList.isEmpty()){
            return bResult;
        }

        //请求路径匹配的路径配置
        long coldTime = 0;

        // Every prefix is checked, and the last match overrides earlier ones; with no match
        // coldTime stays 0 and the path is never blocked.
        for (ColdPathConfig item: cfgPathList){

            if(path.startsWith(item.pathPrefix)){
                coldTime = item.coldTime;
                LuckyDogLogger.debug(TAG, "coldTime is " + coldTime);
            }
        }

        long lastReqTimeOnPath = NetworkManager.getInstance().getPathRequestTime(path);     //上次请求该路径的时间
        LuckyDogLogger.debug(TAG, "lastReqTimeOnPath is " + lastReqTimeOnPath);

        long currentTime = TimeManager.getInstance().getCurrentTimeStamp2();//当前时间

        LuckyDogLogger.debug(TAG, "currentTime is " + currentTime);

        // All three values must be positive, so a path never requested before (time 0) passes.
        // delta > 0 means a clock earlier than the last request does not block.
        if(currentTime > 0 && lastReqTimeOnPath > 0 && coldTime > 0){
            //根据当前时间计算时间差，判断是否在冷启动时长内
            long delta = (currentTime - lastReqTimeOnPath);
            if(delta > 0 && delta < coldTime){
                bResult = true;
            }
        }
        LuckyDogLogger.debug(TAG, "isCurPathInColdTime called, path is " + path+" , result is "+bResult);

        return bResult;
    }

    /**
     * A request with an empty path records nothing, so such requests never enter a cooling window;
     * the last sync time is updated together with the path time.
     */
    private void recordRequest(Request request) {

        if (request == null || TextUtils.isEmpty(request.getPath())) {
            return;
        }

        NetworkManager.getInstance().recordPathRequestTime(request.getPath());
        NetworkManager.getInstance().setLastSyncTime(TimeManager.getInstance().getCurrentTimeStamp2());
    }

    /**
     * Compared case-insensitively, so "GET" and "get" both match.
     */
    private static final String METHOD_GET = "get";
}
