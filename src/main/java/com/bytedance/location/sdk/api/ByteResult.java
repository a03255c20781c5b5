/*
 * Immutable outcome built only through the two factories, since the constructor is private.
 */
package com.bytedance.location.sdk.api;

/**
 * Outcome of one locate, handed to ByteLocationListener with the location (null on error).
 */
public class ByteResult {
    private final boolean success;
    private final int errorCode;
    private final String errorMessage;

    private ByteResult(boolean success, int errorCode, String errorMessage) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static ByteResult success() {
        // A success carries code 0 and a null message.
        return new ByteResult(true, 0, null);
    }

    public static ByteResult error(int errorCode, String errorMessage) {
        return new ByteResult(false, errorCode, errorMessage);
    }

    /**
     * Reads the flag, not the code: error(0, msg) still reports false here, and a success never
     * has a message.
     */
    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ByteResult{success=" + success + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + '}';
    }
}
