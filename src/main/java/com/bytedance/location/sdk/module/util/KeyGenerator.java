package com.bytedance.location.sdk.module.util;

import java.security.SecureRandom;

/**
 * Random ASCII letters and digits, so n characters are n bytes: a 32-character key gives the
 * 16-byte AES key and the 16-byte IV.
 */
public class KeyGenerator {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateKey(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    public static String randomString(int length) {
        return generateKey(length);
    }
}
