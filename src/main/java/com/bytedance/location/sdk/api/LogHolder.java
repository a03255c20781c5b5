package com.bytedance.location.sdk.api;

import com.bytedance.bdlocation.log.Logger;

import java.util.Map;

/**
 * The transport of the location SDK: RetrofitHttpClient by default, or one the host hands in
 * (ByteLocationConfig.setHttpClient). host is the full request URL.
 */
public interface LogHolder {

    /**
     * Prints the request and reply bodies of an exchange (BaseNetRequest.logExchange).
     */
    interface LogPrinter {
        void print(String message);
    }

    LogPrinter NO_OP = new LogPrinter() {
        @Override
        public void print(String message) {
        }
    };

    LogPrinter DEFAULT_PRINTER = new LogPrinter() {
        @Override
        public void print(String message) {
            Logger.d("{Location}", message);
        }
    };

    /**
     * A GET with headers only.
     */
    void sendProtobuf(String host, Map<String, String> headers, PbCallback callback);

    void sendJson(String host, Map<String, String> headers, String body, JsonCallback callback);

    void sendProtobufBytes(String host, Map<String, String> headers, byte[] body, PbCallback callback);

    void sendJsonBytes(String host, Map<String, String> headers, byte[] body, ResponseCallback callback);

    default LogPrinter getLogPrinter() {
        return DEFAULT_PRINTER;
    }
}
