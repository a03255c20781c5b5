package com.bytedance.ug.sdk.luckydog.base.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

/**
 * Raw text requests of NetworkWrapper to any SDK URL.
 */
public interface CommonApi {
    /**
     * addCommonParams is not sent: the interceptors add the SDK's common params to its paths.
     */
    @GET
    Call<String> getDataForGet(@Url String url, @HeaderList List<Header> headers, boolean addCommonParams);

    @POST
    Call<String> getDataForPost(@Url String url, @Body TypedOutput body);

    @POST
    Call<String> getDataForPost(@Url String url, @FieldMap Map<String, String> fields);

    @POST
    Call<String> getDataForPost(@Url String url, @Body TypedOutput body, @HeaderList List<Header> headers);
}
