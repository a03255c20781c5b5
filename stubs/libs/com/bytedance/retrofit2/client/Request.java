// Stand-in for the in-house Retrofit fork (com.bytedance.retrofit2), which cannot be had.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An outgoing request; immutable, changed through newBuilder().
 */
public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;

    Request(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The path of the URL, e.g. "/luckycat/activity/x/" for "https://service.example/luckycat/activity/x/?a=1".
     */
    public String getPath() {
        try {
            return URI.create(url).getRawPath();
        } catch (Exception e) {
            return null;
        }
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.method = method;
        builder.url = url;
        builder.headers = new ArrayList<>(headers);
        builder.body = body;
        return builder;
    }

    public static final class Builder {
        private String method = "GET";
        private String url;
        private List<Header> headers = new ArrayList<>();
        private TypedOutput body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(List<Header> headers) {
            this.headers = headers == null ? new ArrayList<Header>() : new ArrayList<>(headers);
            return this;
        }

        public Builder method(String method, TypedOutput body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
