/*
 * Carries a failure's message, the locating SDK's name and a string error code, plus a free-form
 * map of extras that toString prints after the message.
 */
package com.bytedance.bdlocation.client;

import java.util.HashMap;
import java.util.Map;

/** A failed locate: the message, the locating SDK's name and an error code. */
public class BDLocationException extends Exception {
    private final String locateName;
    private final String code;
    /**
     * addExtra with a key already present overwrites the earlier value; the HashMap prints its
     * entries in no fixed order.
     */
    private final Map<String, String> extras = new HashMap<>();

    public BDLocationException(String message, String locateName, String code) {
        super(message);
        this.locateName = locateName;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void addExtra(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public String toString() {
        return "BDLocationException{code=" + code + ", locateName=" + locateName + ", message=" + getMessage()
                + ", extras=" + extras + "}";
    }
}
