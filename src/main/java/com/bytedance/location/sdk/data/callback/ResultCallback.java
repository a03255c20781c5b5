package com.bytedance.location.sdk.data.callback;

/**
 * 数据结果返回接口：用于在异步线程通信时，返回数据
 *
 * @param <T> 成功时返回的数据类型
 */
public interface ResultCallback<T> {

    /**
     * 返回请求成功的结果
     *
     * @param t 成功返回时返回的结果
     */
    void onSuccess(T t);

    /**
     * 返回请求的错误结果
     *
     * @param code 错误码
     * @param msg    错误信息
     */
    void onFailure(int code, String msg);

}
