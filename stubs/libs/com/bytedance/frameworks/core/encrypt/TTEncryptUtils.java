// Stand-in for the in-house native payload cipher (frameworks encrypt library). It is an invertible
// transform: a fixed 16-byte mask XORed over the data, byte for byte, so applying it twice gives
// the input back (the stand-in location server undoes it with the same call).
package com.bytedance.frameworks.core.encrypt;

public class TTEncryptUtils {

    private static final byte[] MASK = "tt-encrypt-stand".getBytes();

    /**
     * Transforms the first len bytes of data into a new array of length len; null for bad input.
     */
    public static byte[] encrypt(byte[] data, int len) {
        if (data == null || len < 0 || len > data.length) {
            return null;
        }
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (data[i] ^ MASK[i % MASK.length]);
        }
        return out;
    }
}
