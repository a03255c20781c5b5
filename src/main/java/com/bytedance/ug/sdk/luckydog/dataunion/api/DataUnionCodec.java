/*
 * Converts union data bytes to and from Base64 text without line breaks, using the NO_WRAP flag
 * both ways.
 */
package com.bytedance.ug.sdk.luckydog.dataunion.api;

import android.util.Base64;

/**
 * 联合数据的编码 (Base64)
 */
public class DataUnionCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.NO_WRAP);
    }
}
