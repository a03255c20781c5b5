// Stand-in for the in-house Retrofit fork (com.bytedance.retrofit2), which cannot be had.
package com.bytedance.retrofit2.mime;

import java.util.Locale;

public final class MimeUtil {
    private MimeUtil() {
    }

    /**
     * The charset parameter of a MIME type, e.g. "UTF-8" for "application/json; charset=UTF-8",
     * else the given default.
     */
    public static String parseCharset(String mimeType, String defaultCharset) {
        if (mimeType == null) {
            return defaultCharset;
        }
        for (String part : mimeType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                String value = p.substring("charset=".length()).trim();
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value.isEmpty() ? defaultCharset : value;
            }
        }
        return defaultCharset;
    }
}
