/*
 * Sends the requests built by HttpRequestHelper through TTNet Retrofit services created per call
 * for the given host. Each method copies the header map into a list of Header objects, runs the
 * call with the blocking execute() on the caller's thread, and reports through the callback. A 200
 * response calls onResponse or onSuccess. Any other status calls onFailure with that code. A
 * thrown exception calls onFailure with -1 and the exception's localized message, which may be
 * null. Response header names pass through ConvertUtils.normalizeKey, matching the form used by
 * HttpResponse.setHeaders. Only sendProtobufBytes first tries a custom ByteNetworkApi from
 * ByteLocationConfig before falling back to TTNet.
 */
package com.bytedance.location.sdk.base.http;

import android.text.TextUtils;

import com.bytedance.bdlocation.bytelocation.ByteLocationConfig;
import com.bytedance.location.sdk.api.JsonCallback;
import com.bytedance.location.sdk.api.LogHolder;
import com.bytedance.location.sdk.api.PbCallback;
import com.bytedance.location.sdk.api.ResponseCallback;
import com.bytedance.location.sdk.module.util.ConvertUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RetrofitHttpClient implements LogHolder {
    /**
     * This is a bodiless request, and the raw response stream is handed to the callback unread.
     */
    @Override
    public void sendProtobuf(final String host, final Map<String, String> headers, final PbCallback callback) {
        List<Header> ssHeaders = new ArrayList<>();

        // headers must be non-null, because its key set is iterated directly.
        Set<String> keys = headers.keySet();
        for (String key : keys) {
            ssHeaders.add(new Header(key, headers.get(key)));
        }
        // The service is created again on every call, with "" and -1 passed as in every other call
        // in this class.
        Call<TypedInput> call = RetrofitUtils.createSsService(host, IByteNetworkApiInner.class).doGet("", -1, ssHeaders);


        try {
            // execute() blocks until the response arrives or fails, so the callback runs on this
            // same thread.
            SsResponse<TypedInput> response = call.execute();
            if (response.code() == 200) {
                List<Header> headerList = response.headers();
                // The map is sized to the header count; keys are normalized so callers can look
                // them up in one form.
                Map<String, String> map = new HashMap<>(headerList.size());
                for (Header header : headerList) {
                    map.put(ConvertUtils.normalizeKey(header.getName()), header.getValue());
                }


                if (callback != null) {
                    // The callback receives the open body stream and is the only code that reads
                    // it.
                    callback.onResponse(map, response.body().in());
                }
            } else if (callback != null) {
                callback.onFailure(response.code(), "response code is not 200");
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }
        }
    }

    /**
     * On success the callback receives the response body already converted to a String, without
     * response headers.
     */
    @Override
    public void sendJson(final String host, final Map<String, String> headers,final String bodyString,  final JsonCallback callback) {
        List<Header> ssHeaders = new ArrayList<Header>();

        Set<String> keys = headers.keySet();
        for (String key : keys) {
            ssHeaders.add(new Header(key, headers.get(key)));
        }

        IByteNetworkApiInner service = RetrofitUtils.createSsService(host, IByteNetworkApiInner.class);

        TypedOutput body = null;
        try {

            // This encodes as UTF-8, so "é" becomes two bytes; a null bodyString throws here and
            // is reported as onFailure(-1, ...).
            final byte[] bodyBytes =bodyString.getBytes("utf-8");
            // The body wrapper reports the exact byte count and writes the bytes in one call, with
            // no file name or MD5 stub.
            body = new TypedOutput() {
                @Override
                public long length() {
                    return bodyBytes.length;
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    out.write(bodyBytes);
                }

                @Override
                public String fileName() {
                    return null;
                }

                @Override
                public String md5Stub() {
                    return null;
                }

                @Override
                public String mimeType() {
                    return "application/json";
                }
            };


            Call<String> call = service.doPostJson("", -1, body, ssHeaders);
            SsResponse<String> response = call.execute();
            if (response.code() == 200) {

                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            } else if (callback != null) {
                callback.onFailure(response.code(), "response code is not 200");
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Sends protobuf bytes and returns the reply as headers plus a stream, preferring a custom
     * transport when ByteLocationConfig provides one.
     */
    @Override
    public void sendProtobufBytes(final String host, final Map<String, String> headers, final byte[] bytes, final PbCallback callback) {
        List<Header> ssHeaders = new ArrayList<Header>();

        Set<String> keys = headers.keySet();
        for (String key : keys) {
            ssHeaders.add(new Header(key, headers.get(key)));
        }



        try {

            //使用自定义的请求方式
            ByteNetworkApi api = ByteLocationConfig.getByteNetworkApi();
            if (api != null) {
                HttpResponse response = api.sendRequest(host, headers, bytes, true);
                // On success the callback receives the transport's headers, which are normalized
                // if the transport used setHeaders and may otherwise be null.
                if (response.statusCode == 200 && callback != null) {
                    callback.onResponse(response.headers, response.body);
                } else if (callback != null) {
                    callback.onFailure(response.statusCode, "response code is not 200");
                }
            } else { //无自定义的,使用ttnet

                // The wrapper is built only on the TTNet path, and its protobuf MIME type matches
                // the content-type header that HttpRequestHelper sets.
                TypedOutput body = new TypedOutput() {
                    @Override
                    public long length() {
                        return bytes.length;
                    }

                    @Override
                    public void writeTo(OutputStream out) throws IOException {
                        out.write(bytes);
                    }

                    @Override
                    public String fileName() {
                        return null;
                    }

                    @Override
                    public String md5Stub() {
                        return null;
                    }

                    @Override
                    public String mimeType() {
                        return "application/x-protobuf";
                    }
                };

                IByteNetworkApiInner service = RetrofitUtils.createSsService(host, IByteNetworkApiInner.class);
                Call<TypedInput> call = service.doPost("", -1, body, ssHeaders);
                SsResponse<TypedInput> response = call.execute();
                // The trailing comma lets a log id be appended; a reply with status 500 and
                // X-Tt-Logid "abc" yields "response code is not 200,abc".
                String errorMsg = "response code is not 200,";
                // The headers are read before the status check because both branches use them.
                List<Header> headerList = response.headers();
                if (response.code() == 200) {


                    Map<String, String> map = new HashMap<>(headerList.size());
                    for (Header header : headerList) {
                        map.put(ConvertUtils.normalizeKey(header.getName()), header.getValue());
                    }


                    if (callback != null) {
                        callback.onResponse(map, response.body().in());
                    }

                } else {
                    // The header name is compared without regard to case; if several such headers
                    // are present, their values are joined with no separator.
                    for (Header header : headerList) {
                        if (!TextUtils.isEmpty(header.getName())
                                && header.getName().equalsIgnoreCase("X-Tt-Logid")) {
                            errorMsg += header.getValue();
                        }
                    }
                    callback.onFailure(response.code(), errorMsg);
                }

            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Works like the TTNet path of sendProtobufBytes, but with a JSON MIME type and a
     * ResponseCallback, with no custom transport and no log id in failure messages.
     */
    @Override
    public void sendJsonBytes(final String host, final Map<String, String> headers, final byte[] bytes, final ResponseCallback callback) {
        List<Header> ssHeaders = new ArrayList<Header>();

        Set<String> keys = headers.keySet();
        for (String key : keys) {
            ssHeaders.add(new Header(key, headers.get(key)));
        }


        try {
            TypedOutput body = new TypedOutput() {
                @Override
                public long length() {
                    return bytes.length;
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    out.write(bytes);
                }

                @Override
                public String fileName() {
                    return null;
                }

                @Override
                public String md5Stub() {
                    return null;
                }

                @Override
                public String mimeType() {
                    return "application/json";
                }
            };


            // The service is built inside the try, so a failure while creating it is also reported
            // as onFailure(-1, ...).
            IByteNetworkApiInner service = RetrofitUtils.createSsService(host, IByteNetworkApiInner.class);
            Call<TypedInput> call = service.doPost("", -1, body, ssHeaders);
            SsResponse<TypedInput> response = call.execute();
            if (response.code() == 200) {

                List<Header> headerList = response.headers();
                Map<String, String> map = new HashMap<>(headerList.size());
                for (Header header : headerList) {
                    map.put(ConvertUtils.normalizeKey(header.getName()), header.getValue());
                }


                if (callback != null) {
                    callback.onResponse(map, response.body().in());
                }
            } else if (callback != null) {
                callback.onFailure(response.code(), "response code is not 200");
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }
        }
    }
}
