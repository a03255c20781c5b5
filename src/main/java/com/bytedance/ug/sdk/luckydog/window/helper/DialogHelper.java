/*
 * Keeps a map from a random UUID to a weak reference of each registered activity. It animates the
 * first child of that activity's content view: on show it fades in and grows from 80% scale, and
 * on dismiss it does the reverse. The weak references keep the map from holding an activity alive,
 * but ids still have to be removed with unregister. register, unregister and the view lookup are
 * synchronized on the class; the animation calls touch views, so they belong on the main thread.
 */
package com.bytedance.ug.sdk.luckydog.window.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Show and dismiss animations of the dialog activities, found by the id BaseDialog registers.
 */
public class DialogHelper {

    private static final long ANIM_DURATION_MS = 200;
    /**
     * An entry stays until unregister; once its activity is collected, the reference returns null
     * and lookups treat the id as having no view.
     */
    private static final Map<String, WeakReference<Activity>> dialogs = new HashMap<>();

    public static synchronized String register(Activity activity) {
        String id = UUID.randomUUID().toString();
        dialogs.put(id, new WeakReference<>(activity));
        return id;
    }

    public static synchronized void unregister(String id) {
        dialogs.remove(id);
    }

    private static synchronized View getContentView(String id) {
        // A null id, an unknown id, a cleared reference or an empty content view each yield null,
        // which both animation methods treat as having no view.
        WeakReference<Activity> ref = id == null ? null : dialogs.get(id);
        Activity activity = ref == null ? null : ref.get();
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child is animated, which is the root of the layout the activity set with
        // setContentView.
        return content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
    }

    public static void playShowAnim(String id) {
        View view = getContentView(id);
        if (view == null) {
            return;
        }
        view.setAlpha(0f);
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        // setListener(null) clears a listener that an earlier dismiss may have left on this view's
        // reused animator.
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION_MS).setListener(null).start();
    }

    /**
     * Calls the listener once the view is animated out, or at once when there is no view.
     */
    public static void playDismissAnim(String id, Animator.AnimatorListener listener) {
        View view = getContentView(id);
        if (view == null) {
            if (listener != null) {
                // The animator argument is null here, so listeners must not read it.
                listener.onAnimationEnd(null);
            }
            return;
        }
        view.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(ANIM_DURATION_MS).setListener(listener).start();
    }

    public static void dismiss(final Activity activity, String id) {
        playDismissAnim(id, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finish waits for the fade-out to end, or runs at once when no view is found for
                // the id.
                activity.finish();
            }
        });
    }
}
