/*
 * Turns network exceptions into negative integer error codes and reports whether the device has an
 * active network. toErrorCode picks a code from the exception type and then asks
 * isNetworkAvailable, so socket-level failures become a retry-after-network code when offline.
 * isRetryableError and isDefaultErrorCode let callers branch on the code.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkExceptionUtil {
    private static final String TAG = "NetworkExceptionUtil";

    public interface NetworkErrorCode {
        public static final int CONNECT_TIMEOUT = -13;
        public static final int DEFAULT_ERROR = -21;
        public static final int OTHER_ERROR = -30;
        public static final int RETRY_AFTER_NETWORK = -12;
        public static final int SOCKET_ERROR = -15;
        public static final int SOCKET_TIMEOUT = -14;
        public static final int UNKNOWN_HOST = -16;
    }

    /**
     * Maps a network failure to a NetworkErrorCode value. The order of the checks matters: both
     * timeout types and SSLPeerUnverifiedException are IOException subclasses, so each must be
     * tested before the general IOException branch. UnknownHostException and SSLHandshakeException
     * are IOExceptions too; that branch leaves them to the ones below.
     */
    public static int toErrorCode(Context context, Throwable throwable) {
        int errorCode = NetworkErrorCode.DEFAULT_ERROR;
        if (throwable instanceof ConnectTimeoutException) {
            errorCode = NetworkErrorCode.CONNECT_TIMEOUT;
        } else if (throwable instanceof SocketTimeoutException) {
            errorCode = NetworkErrorCode.SOCKET_TIMEOUT;
        } else if (throwable instanceof SocketException) {
            Log.v(TAG, "api socket exception: " + throwable);
            errorCode = NetworkErrorCode.SOCKET_ERROR;
        } else if (throwable instanceof SSLPeerUnverifiedException) {
            // Peer verification failures are only logged and keep DEFAULT_ERROR (-21).
            Log.v(TAG, "api ssl exception: " + throwable);
        } else if (throwable instanceof IOException && !(throwable instanceof UnknownHostException) && !(throwable instanceof SSLHandshakeException)) {
            Log.v(TAG, "api io exception: " + throwable);
            errorCode = NetworkErrorCode.SOCKET_ERROR;
        } else if (!(throwable instanceof SSLHandshakeException)) {
            if (throwable instanceof UnknownHostException) {
                errorCode = NetworkErrorCode.UNKNOWN_HOST;
            } else {
                errorCode = NetworkErrorCode.OTHER_ERROR;
                Log.w(TAG, "api exception: " + throwable);
            }
        }
        // A socket error (-15) or socket timeout (-14) with no active network becomes
        // RETRY_AFTER_NETWORK (-12). While a network is active the original code is kept.
        return ((errorCode == NetworkErrorCode.SOCKET_ERROR || errorCode == NetworkErrorCode.SOCKET_TIMEOUT) && !isNetworkAvailable(context)) ? NetworkErrorCode.RETRY_AFTER_NETWORK : errorCode;
    }

    /**
     * Any exception from the lookup or query, for example with a null context, is printed and
     * yields false, so a failed check counts as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isDefaultErrorCode(int errorCode) {
        return errorCode == NetworkErrorCode.DEFAULT_ERROR;
    }

    /**
     * Only -12, -13 and -14 count as retryable. A SOCKET_ERROR (-15) is retryable only after
     * toErrorCode has changed it to -12 for lack of a network.
     */
    public static boolean isRetryableError(int errorCode) {
        return errorCode == NetworkErrorCode.RETRY_AFTER_NETWORK || errorCode == NetworkErrorCode.CONNECT_TIMEOUT || errorCode == NetworkErrorCode.SOCKET_TIMEOUT;
    }
}
