/*
 * Builds a white vertical LinearLayout in code: a bold 16sp title, an optional 14sp subtitle and
 * an optional 14sp button text. It is added to the activity's content view pinned to the top. show
 * fades it in and schedules the auto-dismiss on a main-thread Handler. dismissWithAnimation fades
 * it out and then calls dismissNow, the one place that detaches the view and notifies
 * NotificationActivityManager. The showing flag keeps the dismiss steps from running twice.
 */
package com.bytedance.ug.sdk.luckydog.window.notification;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The notification banner, built in code at the top of the activity's content. It goes away after
 * the model's duration (seconds; 5 when unset) or on a click, which hands the model to the hook.
 */
public class InAppDialogImpl implements InAppDialog {

    private static final long DEFAULT_DURATION_MS = 5000;
    private static final long ANIM_DURATION_MS = 200;

    private final Activity activity;
    private final InAppNotificationModel model;
    private final LinearLayout banner;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that dismissNow can remove exactly this pending callback.
     */
    private final Runnable autoDismiss = this::dismissWithAnimation;
    private boolean showing;

    public InAppDialogImpl(Activity activity, InAppNotificationModel model, NotificationShowHook hook) {
        this.activity = activity;
        this.model = model;
        // Converts 12dp to pixels; for example, 36 px on a density-3 screen.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setPadding(padding, padding, padding, padding);
        banner.setBackgroundColor(Color.WHITE);
        TextView titleView = addText(model.title, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        if (!TextUtils.isEmpty(model.subTitle)) {
            addText(model.subTitle, 14);
        }
        if (!TextUtils.isEmpty(model.buttonText)) {
            TextView buttonView = addText(model.buttonText, 14);
            try {
                buttonView.setBackgroundColor(Color.parseColor(model.buttonBg));
            } catch (Exception ignored) {
                // no or bad color: the button keeps the banner's background
            }
        }
        // The whole banner is the click target, not just the button text, and the hook hears of
        // the click before the fade-out starts.
        banner.setOnClickListener(v -> {
            if (hook != null) {
                hook.onDismissed(activity, model);
            }
            dismissWithAnimation();
        });
    }

    private TextView addText(String text, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(text);
        // setTextSize with one argument takes sp units.
        view.setTextSize(sizeSp);
        view.setTextColor(Color.BLACK);
        banner.addView(view);
        return view;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Must not be called while the banner is attached, since addView throws
        // IllegalStateException for a view that already has a parent.
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        showing = true;
        banner.setAlpha(0f);
        banner.animate().alpha(1f).setDuration(ANIM_DURATION_MS).start();
        // duration is in seconds, so 3 gives 3000 ms; 0 or a negative value falls back to 5000 ms.
        handler.postDelayed(autoDismiss, model.duration > 0 ? model.duration * 1000L : DEFAULT_DURATION_MS);
    }

    @Override
    public void dismissWithAnimation() {
        if (showing) {
            // Does nothing once dismissed; the view is detached only when the fade ends and
            // dismissNow runs.
            banner.animate().alpha(0f).setDuration(ANIM_DURATION_MS).withEndAction(this::dismissNow).start();
        }
    }

    @Override
    public void dismissNow() {
        if (!showing) {
            return;
        }
        showing = false;
        // showing is cleared first so that a second dismiss returns at once, and the pending
        // auto-dismiss is dropped so a banner closed early is not dismissed again later.
        handler.removeCallbacks(autoDismiss);
        // Cancelling a running fade also stops its end action, so it cannot call back here after
        // removal.
        banner.animate().cancel();
        ViewGroup parent = (ViewGroup) banner.getParent();
        if (parent != null) {
            parent.removeView(banner);
        }
        // Runs at most once per show because of the showing guard above.
        NotificationActivityManager.notifyDismiss();
    }
}
