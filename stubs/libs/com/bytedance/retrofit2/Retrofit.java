// Stand-in for the in-house Retrofit fork (com.bytedance.retrofit2), which cannot be had.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.MimeUtil;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns an interface of annotated methods into calls: each call runs the global interceptors, then
 * this instance's own, then the transport; the body is converted for the declared Call type.
 */
public final class Retrofit {
    private final String baseUrl;
    private final List<Interceptor> globalInterceptors;
    private final List<Interceptor> interceptors;
    private final Converter.Factory converterFactory;
    private final Client client;

    public Retrofit(String baseUrl, List<Interceptor> globalInterceptors, List<Interceptor> interceptors,
                    Converter.Factory converterFactory, Client client) {
        this.baseUrl = baseUrl;
        this.globalInterceptors = globalInterceptors;
        this.interceptors = interceptors;
        this.converterFactory = converterFactory;
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return service.getName() + "@" + baseUrl;
                }
            }
            return newCall(method, args == null ? new Object[0] : args);
        });
    }

    private Call<Object> newCall(final Method method, Object[] args) throws IOException {
        String httpMethod;
        String relative;
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get != null) {
            httpMethod = "GET";
            relative = get.value();
        } else if (post != null) {
            httpMethod = "POST";
            relative = post.value();
        } else {
            throw new IllegalArgumentException("no HTTP method on " + method);
        }
        List<Header> headers = new ArrayList<>();
        Headers fixed = method.getAnnotation(Headers.class);
        if (fixed != null) {
            for (String line : fixed.value()) {
                int colon = line.indexOf(':');
                headers.add(new Header(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
            }
        }
        StringBuilder query = new StringBuilder();
        TypedOutput body = null;
        int maxLength = -1;
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        Type[] paramTypes = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            for (Annotation a : paramAnnotations[i]) {
                if (a instanceof Url) {
                    relative = arg == null ? "" : String.valueOf(arg);
                } else if (a instanceof Query) {
                    if (arg != null) {
                        query.append(query.length() == 0 ? "" : "&").append(encode(((Query) a).value()))
                                .append('=').append(encode(String.valueOf(arg)));
                    }
                } else if (a instanceof HeaderList) {
                    if (arg != null) {
                        for (Object h : (List<?>) arg) {
                            headers.add((Header) h);
                        }
                    }
                } else if (a instanceof Body) {
                    body = toBody(arg, paramTypes[i], paramAnnotations[i], method.getAnnotations());
                } else if (a instanceof FieldMap) {
                    StringBuilder form = new StringBuilder();
                    if (arg != null) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            if (e.getValue() == null) {
                                continue;
                            }
                            form.append(form.length() == 0 ? "" : "&").append(encode(String.valueOf(e.getKey())))
                                    .append('=').append(encode(String.valueOf(e.getValue())));
                        }
                    }
                    body = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8", form.toString().getBytes("UTF-8"));
                } else if (a instanceof MaxLength) {
                    maxLength = ((Number) arg).intValue();
                }
            }
        }
        String url = resolve(baseUrl, relative);
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        final Request request = new Request.Builder().url(url).headers(headers).method(httpMethod, body).build();
        final Type responseType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        final int limit = maxLength;
        return () -> {
            List<Interceptor> all = new ArrayList<>();
            if (globalInterceptors != null) {
                all.addAll(globalInterceptors);
            }
            if (interceptors != null) {
                all.addAll(interceptors);
            }
            SsResponse<?> rawResponse = new RealChain(all, 0, request).proceed(request);
            Response raw = rawResponse.raw();
            if (limit >= 0 && raw.getBody() != null && raw.getBody().length() > limit) {
                throw new IOException("response body longer than " + limit);
            }
            Object converted = raw.isSuccessful() && raw.getBody() != null
                    ? convertBody(raw.getBody(), responseType, method.getAnnotations()) : null;
            return new SsResponse<>(raw, converted);
        };
    }

    @SuppressWarnings("unchecked")
    private TypedOutput toBody(Object arg, Type type, Annotation[] paramAnnotations, Annotation[] methodAnnotations) throws IOException {
        if (arg == null || arg instanceof TypedOutput) {
            return (TypedOutput) arg;
        }
        Converter<Object, TypedOutput> converter = converterFactory == null ? null
                : (Converter<Object, TypedOutput>) converterFactory.requestBodyConverter(type, paramAnnotations, methodAnnotations, this);
        if (converter == null) {
            throw new IllegalArgumentException("no request body converter for " + type);
        }
        return converter.convert(arg);
    }

    private Object convertBody(TypedInput in, Type type, Annotation[] annotations) throws IOException {
        if (type == TypedInput.class) {
            return in;
        }
        if (type == String.class) {
            return new String(readAll(in.in()), MimeUtil.parseCharset(in.mimeType(), "UTF-8"));
        }
        Converter<TypedInput, ?> converter = converterFactory == null ? null
                : converterFactory.responseBodyConverter(type, annotations, this);
        if (converter == null) {
            throw new IllegalArgumentException("no response body converter for " + type);
        }
        return converter.convert(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * An empty path is the base URL itself, an absolute URL stands as it is, else it is resolved
     * against the base.
     */
    static String resolve(String base, String relative) {
        if (relative == null || relative.isEmpty()) {
            return base;
        }
        if (relative.startsWith("http://") || relative.startsWith("https://") || base == null) {
            return relative;
        }
        return URI.create(base).resolve(relative).toString();
    }

    private final class RealChain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        RealChain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public SsResponse proceed(Request next) throws Exception {
            if (next == null) {
                throw new IOException("request blocked by an interceptor");
            }
            if (index < interceptors.size()) {
                SsResponse response = interceptors.get(index).intercept(new RealChain(interceptors, index + 1, next));
                if (response == null) {
                    throw new IOException("interceptor " + interceptors.get(index) + " returned no response");
                }
                return response;
            }
            return new SsResponse<>(client.execute(next), null);
        }
    }
}
