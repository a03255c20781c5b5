/*
 * Turns byte and char arrays into strings through overloads that, on API 23 only, funnel into two
 * terminal methods: bytes with a Charset, and chars with a range. The static initializer resolves
 * both reflective handles once. The terminal methods build the string with the matching String
 * constructor when a handle is null or its call throws.
 */
package com.belnevio.read.plugin.luckydog.sedna;

import android.os.Build;

import com.belnevio.read.base.util.LogWrapper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

/**
 * On API 23, builds strings through the hidden java.lang.StringFactory methods via reflection,
 * falling back to the regular String constructors when they are unavailable or fail.
 */
public class StringAop {
    /**
     * Read once at class load, so no overload checks the API level at call time.
     */
    private static final boolean isAndroid6 = Build.VERSION.SDK_INT == 23;
    private static Method newStringFromBytesProxy;
    private static Method newStringFromCharsProxy;

    static {
        if (isAndroid6) {
            try {
                // Each handle is set only if its own lookup succeeds, so a failure on the second
                // lookup leaves just the char path on the constructor fallback.
                Class<?> classStringFactory = Class.forName("java.lang.StringFactory");
                newStringFromBytesProxy = classStringFactory.getDeclaredMethod("newStringFromBytes", byte[].class, int.class, int.class, Charset.class);
                newStringFromBytesProxy.setAccessible(true);
                newStringFromCharsProxy = classStringFactory.getDeclaredMethod("newStringFromChars", char[].class, int.class, int.class);
                newStringFromCharsProxy.setAccessible(true);
            } catch (Throwable e) {
                LogWrapper.e("StringAop", new Object[]{"init error", e});
            }
        }
    }

    public static String newString(byte[] bytes) {
        if (isAndroid6) {
            // A null array throws NullPointerException here, before any fallback is tried.
            return newString(bytes, 0, bytes.length);
        } else {
            return new String(bytes);
        }
    }

    public static String newString(byte[] bytes, String charsetName) throws UnsupportedEncodingException {
        if (isAndroid6) {
            // On API 23 an unknown name fails in Charset.forName with an unchecked exception
            // rather than the declared UnsupportedEncodingException.
            return newString(bytes, Charset.forName(charsetName));
        } else {
            return new String(bytes, charsetName);
        }
    }

    public static String newString(byte[] bytes, Charset charset) {
        if (isAndroid6) {
            return newString(bytes, 0, bytes.length, charset);
        } else {
            return new String(bytes, charset);
        }
    }

    public static String newString(byte[] bytes, int offset, int length) {
        if (isAndroid6) {
            // On API 23 the platform default charset is passed explicitly so that the call reaches
            // the reflective bytes method.
            return newString(bytes, offset, length, Charset.defaultCharset());
        } else {
            return new String(bytes, offset, length);
        }
    }

    public static String newString(byte[] bytes, int offset, int length, String charsetName) throws UnsupportedEncodingException {
        if (isAndroid6) {
            return newString(bytes, offset, length, Charset.forName(charsetName));
        } else {
            return new String(bytes, offset, length, charsetName);
        }
    }

    public static String newString(byte[] bytes, int offset, int length, Charset charset) {
        if (isAndroid6 && newStringFromBytesProxy != null) {
            try {
                // The receiver is null because the target is static. Any throw, including a bad
                // range such as offset 5 and length 10 on 8 bytes, is logged and then retried
                // below.
                return (String) newStringFromBytesProxy.invoke(null, bytes, offset, length, charset);
            } catch (Throwable e) {
                LogWrapper.e("StringAop", new Object[]{"newString error", e});
            }
        }
        // The same arguments are reused, so a bad range throws here to the caller.
        return new String(bytes, offset, length, charset);
    }

    public static String newString(char[] chars) {
        if (isAndroid6) {
            return newString(chars, 0, chars.length);
        } else {
            return new String(chars);
        }
    }

    public static String newString(char[] chars, int offset, int length) {
        if (isAndroid6 && newStringFromCharsProxy != null) {
            try {
                return (String) newStringFromCharsProxy.invoke(null, chars, offset, length);
            } catch (Throwable e) {
                LogWrapper.e("StringAop", new Object[]{"newString error", e});
            }
        }
        // Mirrors the byte fallback: an invalid range that failed reflectively throws here
        // instead.
        return new String(chars, offset, length);
    }
}
