// Stand-in for the in-house network library (ttnet) that builds the Retrofit fork's services;
// the transport hands on to OkHttp.
package com.bytedance.ttnet.utils;

import android.util.Pair;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class RetrofitUtils {
    /**
     * Host names mapped to where they are served: "service.example=http://127.0.0.1:8123,api.example=http://127.0.0.1:8124".
     */
    public static final String HOSTS_PROPERTY = "luckydog.hosts";

    public enum CompressType {
        GZIP
    }

    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();
    private static final Client CLIENT = new OkHttpTransport();

    /**
     * Adds an interceptor that every call of every Retrofit made here passes, in the order added.
     */
    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static Retrofit createSsRetrofit(String baseUrl, List<Interceptor> interceptors, Converter.Factory factory) {
        return new Retrofit(baseUrl, INTERCEPTORS, interceptors, factory, CLIENT);
    }

    /**
     * Request bodies other than typed ones are sent as JSON.
     */
    private static final Converter.Factory JSON_BODIES = new Converter.Factory() {
        @Override
        public Converter<?, TypedOutput> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return value -> new TypedByteArray("application/json; charset=UTF-8", new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    };

    /**
     * A Retrofit that reads String and TypedInput replies and sends other request bodies as JSON,
     * one per base URL.
     */
    public static Retrofit getSsRetrofit(String baseUrl) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = createSsRetrofit(baseUrl, null, JSON_BODIES);
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return getSsRetrofit(baseUrl).create(service);
    }

    /**
     * The data compressed, with the Content-Encoding it needs; null when it cannot be compressed.
     */
    public static Pair<byte[], String> tryCompressData(byte[] data, CompressType type) {
        if (data == null || type != CompressType.GZIP) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(data);
            }
            return new Pair<>(out.toByteArray(), "gzip");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * "https://service.example/x?a=1" becomes "http://127.0.0.1:8123/x?a=1" when the property maps
     * service.example; other URLs stay as they are.
     */
    static String mapUrl(String url) {
        String spec = System.getProperty(HOSTS_PROPERTY);
        if (spec == null || spec.trim().isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String host = uri.getHost();
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0 || host == null || !pair.substring(0, eq).trim().equalsIgnoreCase(host)) {
                continue;
            }
            String target = pair.substring(eq + 1).trim();
            if (target.endsWith("/")) {
                target = target.substring(0, target.length() - 1);
            }
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            return target + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        return url;
    }

    private static final class OkHttpTransport implements Client {
        private final OkHttpClient client = new OkHttpClient();

        @Override
        public Response execute(Request request) throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(mapUrl(request.getUrl()));
            for (Header header : request.getHeaders()) {
                if (header != null && header.getName() != null && header.getValue() != null) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
            String method = request.getMethod().toUpperCase();
            RequestBody body = null;
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                byte[] bytes = new byte[0];
                MediaType type = null;
                if (request.getBody() != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    request.getBody().writeTo(out);
                    bytes = out.toByteArray();
                    type = request.getBody().mimeType() == null ? null : MediaType.parse(request.getBody().mimeType());
                }
                body = RequestBody.create(bytes, type);
            }
            builder.method(method, body);
            try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
                List<Header> headers = new ArrayList<>();
                for (kotlin.Pair<? extends String, ? extends String> h : response.headers()) {
                    headers.add(new Header(h.getFirst(), h.getSecond()));
                }
                byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                return new Response(response.code(), headers,
                        new TypedByteArray(response.header("Content-Type"), bytes));
            }
        }
    }
}
