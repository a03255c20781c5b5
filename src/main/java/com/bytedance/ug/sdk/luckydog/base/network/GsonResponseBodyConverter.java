/*
 * Parses a response body into T with a Gson type adapter, decoding with the charset named in the
 * body's MIME type, or UTF-8 when none is given. A non-null result whose declared type has type
 * arguments and a raw class of NetworkResponse or a subclass is also passed to
 * NetworkManager.applyResponse before it is returned. The reader is closed whether parsing
 * succeeds or throws.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.mime.MimeUtil;
import com.bytedance.retrofit2.mime.TypedInput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonResponseBodyConverter<T> implements Converter<TypedInput, T> {
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter, Type type) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
        this.type = type;
    }

    @Override
    public T convert(TypedInput typedInput) throws IOException {
        String str = "UTF-8";
        if (typedInput.mimeType() != null) {
            // The second argument is the fallback, so a MIME type without a charset parameter
            // still decodes as UTF-8.
            str = MimeUtil.parseCharset(typedInput.mimeType(), str);
        }
        InputStreamReader inputStreamReader = new InputStreamReader(typedInput.in(), str);
        JsonReader newJsonReader = this.gson.newJsonReader(inputStreamReader);
        try {
            T read = this.typeAdapter.read(newJsonReader);
            if (read != null) {
                Type type = this.type;
                // Only a ParameterizedType is inspected; a declared type given as a bare Class
                // never reaches applyResponse, even if it is NetworkResponse itself.
                if (type instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) type).getRawType();
                    // Responses of the common wrapper type also update the settings state
                    if ((rawType instanceof Class) && NetworkResponse.class.isAssignableFrom((Class) rawType)) {
                        NetworkManager.getInstance().applyResponse((NetworkResponse) read);
                    }
                }
            }
            return read;
        } finally {
            // A failure while closing is swallowed so it cannot replace the parsed result or an
            // exception thrown by read.
            try {
                inputStreamReader.close();
            } catch (IOException unused) {
            }
        }
    }
}
