/*
 * Declares a Retrofit-style endpoint that fetches activity settings. It is a single POST call
 * whose JSON body is built from a map, with a support64bit query flag and caller-supplied headers,
 * and it returns a Call wrapping a JsonObject in ApiResponse.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ug.sdk.luckydog.base.network.ApiResponse;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public interface LuckyDogSettingApi {
    /**
     * The JSON content type is fixed here to match the map sent as the body, while per-call
     * headers come in through the list argument.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/luckycat/activity/settings/get_settings/")
    Call<ApiResponse<JsonObject>> getSettings(@Body Map<String, Object> bodyParam,
                                                               @Query("support64bit") int support64bit,
                                                               @HeaderList List<Header> headers);
}
