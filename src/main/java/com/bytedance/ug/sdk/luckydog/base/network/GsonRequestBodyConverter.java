/*
 * Serializes a request object into a UTF-8 JSON byte body for the retrofit2 client, writing
 * through a JsonWriter built by the given Gson so its writer settings apply, and tagging the
 * result with a JSON content type.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements Converter<T, TypedOutput> {
    private static final String CONTENT_TYPE = "application/json; charset=UTF-8";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public TypedOutput convert(T t) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(byteArrayOutputStream, UTF8);
        JsonWriter newJsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.typeAdapter.write(newJsonWriter, t);
        // Closing the JsonWriter also flushes and closes the OutputStreamWriter, whose buffered
        // characters would otherwise be missing from toByteArray(). Closing a
        // ByteArrayOutputStream leaves its contents readable.
        newJsonWriter.close();
        return new TypedByteArray(CONTENT_TYPE, byteArrayOutputStream.toByteArray(), new String[0]);
    }
}
