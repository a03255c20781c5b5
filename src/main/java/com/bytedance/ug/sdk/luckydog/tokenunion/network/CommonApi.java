/*
 * Describes one POST call whose full URL, body map and header list are all supplied per call; the
 * response body comes back as a String in a Call.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface CommonApi {

    @POST
    Call<String> getDataForPost(@Url String url, @Body Map<String, String> params, @HeaderList List<Header> headers);
}
