package com.bytedance.location.sdk.module.util;

/**
 * Turns the boxed fields of the pb replies into plain values: an absent field (null) becomes 0
 * or the given default; an absent status becomes -1.
 */
public class StatusCodeUtils {

    public static long toErrorCode(Long status) {
        return status == null ? -1 : status;
    }

    public static long toStatusCode(Long status) {
        return toErrorCode(status);
    }

    public static long unbox(Long value) {
        return value == null ? 0 : value;
    }

    public static double unbox(Double value) {
        return value == null ? 0 : value;
    }

    /**
     * The settings flags travel as strings: "true"/"1" and "false"/"0" (case ignored); anything
     * else, or none, gives the default.
     */
    public static boolean unboxOrDefault(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String text = value.trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }
}
