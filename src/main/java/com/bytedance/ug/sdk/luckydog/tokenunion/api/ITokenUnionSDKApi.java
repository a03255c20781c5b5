package com.bytedance.ug.sdk.luckydog.tokenunion.api;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;

/**
 * Implemented by tokenunion.keep.TokenUnionImpl, which TokenUnionApi loads by reflection.
 */
public interface ITokenUnionSDKApi {

    SsResponse intercept(Interceptor.Chain chain) throws Exception;
}
