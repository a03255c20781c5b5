/*
 * Supplies Retrofit with Gson-based converters for both directions. create() builds one Gson, and
 * every converter this factory makes shares it. Each body type gets a converter built from that
 * Gson's adapter for the type, so the factory never declines a type by returning null.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Bodies other than text and typed bodies (which Retrofit passes as they are) are JSON through Gson.
 */
public class LuckyDogConverterFactory extends Converter.Factory {
    private final Gson gson;

    private LuckyDogConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The constructor is private, so this is the only way to get a factory, and each call makes a
     * new Gson.
     */
    public static LuckyDogConverterFactory create() {
        return new LuckyDogConverterFactory(new Gson());
    }

    @Override
    public Converter<TypedInput, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type);
    }

    @Override
    public Converter<?, TypedOutput> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
