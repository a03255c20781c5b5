package com.bytedance.location.sdk.module.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding. A 32-character key splits into the AES key (characters 0-15) and the IV
 * (16-31): the server replies are decrypted that way, and the stored records are encrypted with
 * their own record key the same way.
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Decrypts a server reply. A wrong key or a damaged body fails as an IOException, the error
     * the request callbacks catch.
     */
    public static byte[] decrypt(byte[] data, String key, String iv) throws IOException {
        try {
            return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static byte[] encrypt(byte[] data, String key, String iv) throws IOException {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Encrypts text with a 32-character record key; the result is Base64 without line breaks.
     * Null text or a failure gives null.
     */
    public static String encrypt(String text, String key) {
        if (text == null || key == null || key.length() < 32) {
            return null;
        }
        try {
            byte[] bytes = encrypt(text.getBytes(StandardCharsets.UTF_8), key.substring(0, 16), key.substring(16, 32));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses encrypt(String, String). Null text or a failure gives null.
     */
    public static String decrypt(String text, String key) {
        if (text == null || key == null || key.length() < 32) {
            return null;
        }
        try {
            byte[] bytes = decrypt(Base64.decode(text, Base64.NO_WRAP), key.substring(0, 16), key.substring(16, 32));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The in-memory cache key of a stored record: its data field holds the encrypted key (the
     * geohash), so this is that field decrypted with the record key.
     */
    public static String buildCacheKey(String data, String key) {
        return decrypt(data, key);
    }

    private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
