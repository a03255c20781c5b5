// Stands in for the in-house JS-bridge SDK (com.bytedance.sdk.bridge): a registry per WebView of the
// @BridgeMethod methods of the modules registered on it. A page calls JsBridge.call('{"func", "params",
// "__callback_id"}'); the method named func gets its @BridgeParam values from params and replies through
// IBridgeContext.callback, which evaluates JsBridge._handleMessage({"__callback_id", "__params"}) in the page.
package com.bytedance.sdk.bridge.js;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class JsBridgeManager {
    public static final String JS_OBJECT = "JsBridge";

    private static final Map<WebView, Map<String, Object[]>> METHODS = new WeakHashMap<>();
    private static final Map<String, String> EVENTS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JsBridgeManager() {
    }

    public static synchronized void registerJsBridgeWithWebView(Object module, WebView webView) {
        Map<String, Object[]> methods = METHODS.get(webView);
        if (methods == null) {
            methods = new HashMap<>();
            METHODS.put(webView, methods);
            webView.addJavascriptInterface(new PageEntry(webView), JS_OBJECT);
        }
        for (Method method : module.getClass().getMethods()) {
            BridgeMethod name = method.getAnnotation(BridgeMethod.class);
            if (name != null) {
                methods.put(name.value(), new Object[]{module, method});
            }
        }
    }

    /** Names the events native code may push to pages, with their privilege ("public", "protected"...). */
    public static void registerJsEvent(String event, String privilege) {
        EVENTS.put(event, privilege);
    }

    /** Runs the call func on the main thread; false when no module of this WebView answers func. */
    public static boolean delegateMessage(final WebView webView, final String func, final JSONObject params,
                                          final String callbackId) {
        final Object[] target;
        synchronized (JsBridgeManager.class) {
            Map<String, Object[]> methods = METHODS.get(webView);
            target = methods == null ? null : methods.get(func);
        }
        final IBridgeContext context = new CallContext(webView, callbackId);
        if (target == null) {
            context.callback(BridgeResult.createErrorResult("no bridge method " + func, null));
            return false;
        }
        Runnable call = () -> invoke(target[0], (Method) target[1], params == null ? new JSONObject() : params, context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            MAIN.post(call);
        }
        return true;
    }

    private static void invoke(Object module, Method method, JSONObject params, IBridgeContext context) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof BridgeContext) {
                    args[i] = context;
                } else if (annotation instanceof BridgeParam) {
                    args[i] = param(params, ((BridgeParam) annotation).value(), types[i]);
                }
            }
        }
        try {
            method.invoke(module, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            context.callback(BridgeResult.createErrorResult(String.valueOf(cause), null));
        }
    }

    private static Object param(JSONObject params, String key, Class<?> type) {
        if (type == String.class) {
            return params.optString(key, "");
        } else if (type == boolean.class || type == Boolean.class) {
            return params.optBoolean(key, false);
        } else if (type == int.class || type == Integer.class) {
            return params.optInt(key, 0);
        } else if (type == long.class || type == Long.class) {
            return params.optLong(key, 0L);
        } else if (type == double.class || type == Double.class) {
            return params.optDouble(key, 0d);
        } else if (type.isInstance(params.opt(key))) {
            return params.opt(key);
        }
        return null;
    }

    private static final class CallContext implements IBridgeContext {
        private final WebView webView;
        private final String callbackId;

        CallContext(WebView webView, String callbackId) {
            this.webView = webView;
            this.callbackId = callbackId;
        }

        @Override
        public void callback(BridgeResult result) {
            JSONObject message = new JSONObject();
            try {
                message.put("__callback_id", callbackId);
                message.put("__params", result.toJSONObject());
            } catch (JSONException ignored) {
            }
            final String script = JS_OBJECT + "._handleMessage(" + message + ")";
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(script, null);
            } else {
                MAIN.post(() -> webView.evaluateJavascript(script, null));
            }
        }

        @Override
        public Activity getActivity() {
            Context context = webView.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }

    private static final class PageEntry {
        private final WebView webView;

        PageEntry(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void call(String message) {
            try {
                JSONObject json = new JSONObject(message);
                delegateMessage(webView, json.optString("func"), json.optJSONObject("params"),
                        json.optString("__callback_id"));
            } catch (JSONException ignored) {
            }
        }
    }
}
