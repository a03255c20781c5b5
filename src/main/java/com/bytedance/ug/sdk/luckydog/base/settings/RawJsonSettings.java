/*
 * Subclasses supply a no-arg constructor with a default JSON text and the target type. Gson's
 * AdapterFactory stores a node's raw JSON as text, and getData parses that text lazily and caches
 * the result.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A settings node kept as its JSON text (value), parsed into its model on first use.
 */
public abstract class RawJsonSettings<T> {
    static final Gson GSON = new Gson();

    private String value;
    /**
     * transient keeps the parsed model out of Gson serialization; it is rebuilt from value on
     * demand.
     */
    private transient T data;

    RawJsonSettings(String emptyValue) {
        this.value = emptyValue;
    }

    abstract Type dataType();

    public String getValue() {
        return value;
    }

    /**
     * synchronized so concurrent first calls parse only once. A value of JSON null yields null
     * data, which is then parsed again on every call.
     */
    public synchronized T getData() {
        if (data == null) {
            data = GSON.fromJson(value, dataType());
        }
        return data;
    }

    /**
     * Reads the node as text into a new holder, writes the text back.
     */
    public static class AdapterFactory implements TypeAdapterFactory {
        @Override
        public <A> TypeAdapter<A> create(Gson gson, final TypeToken<A> type) {
            return new TypeAdapter<A>() {
                @Override
                public void write(JsonWriter out, A holder) throws IOException {
                    // A null holder writes JSON null. Otherwise the stored text goes out verbatim
                    // as a JSON value, not as a quoted string.
                    out.jsonValue(holder == null ? null : ((RawJsonSettings<?>) holder).value);
                }

                @Override
                public A read(JsonReader in) throws IOException {
                    // The whole node is consumed whatever its shape, so an object, an array or a
                    // primitive all become text.
                    JsonElement element = JsonParser.parseReader(in);
                    try {
                        // The concrete subclass needs an accessible no-arg constructor. A private
                        // or missing one surfaces as an IOException wrapping the reflection error.
                        A holder = (A) type.getRawType().getDeclaredConstructor().newInstance();
                        ((RawJsonSettings<?>) holder).value = element.toString();
                        return holder;
                    } catch (ReflectiveOperationException e) {
                        throw new IOException(e);
                    }
                }
            };
        }
    }
}
