/*
 * Shows a red packet rain invitation dialog. The title and subtitle come from
 * RedPacketRainDialogConfig texts, and the button label and target schema come from the model
 * parsed from settings. Showing the dialog records the popup id and reports a show event. Closing
 * or pressing back reports a close click, while confirming plays the dismiss animation, opens the
 * schema and finishes. A static callback is told when the dialog is destroyed.
 */
package com.bytedance.ug.sdk.luckydog.window.tiger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ug.sdk.luckydog.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckydog.api.view.NoViewActivity;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.SettingsHolder;
import com.bytedance.ug.sdk.luckydog.base.settings.RedPacketRainModel;
import com.bytedance.ug.sdk.luckydog.base.settings.RedPacketRainParser;
import com.bytedance.ug.sdk.luckydog.window.dialog.BaseDialog;
import com.bytedance.ug.sdk.luckydog.window.dialog.DialogRouter;
import com.bytedance.ug.sdk.luckydog.window.data.WindowEventReporter;
import com.bytedance.ug.sdk.luckydog.window.helper.DialogHelper;
import com.bytedance.ug.sdk.luckydog.window.storage.WindowLocalStorage;
import com.bytedance.ug.sdk.luckydog.window.widget.SafeClickListener;
import com.belnevio.read.plugin.luckydog.R;

public class LuckyDogRedPacketRainDialog extends BaseDialog implements NoViewActivity {

    private static final String TAG = "LuckyDogRedPacketRainDialog";
    /**
     * Static, so it is shared across instances. onDestroy notifies it and then clears it, so a
     * callback has to be set again for each showing.
     */
    public static IDialogCallback callback;
    private TextView titleView;
    private TextView subtitleView;
    private TextView confirmView;
    private ImageView closeView;
    private RelativeLayout confirmArea;
    /**
     * Target schema from the model, kept for the confirm click, which opens it after the dismiss
     * animation.
     */
    private String schema;

    @Override
    public void initViews() {
        // These IDs must exist in the layout from getLayoutId, or the fields stay null and
        // bindListeners fails when setting listeners on them.
        closeView = findViewById(R.id.luckydog_red_packet_rain_close);
        titleView = findViewById(R.id.luckydog_red_packet_rain_title);
        subtitleView = findViewById(R.id.luckydog_red_packet_rain_subtitle);
        confirmView = findViewById(R.id.luckydog_rpr_tv_confirm);
        confirmArea = findViewById(R.id.luckydog_red_packet_rain_confirm);
    }

    @Override
    public void initData() {
        LuckyDogLogger.c(TAG, "initData is called");
        RedPacketRainModel redPacketRainModel =
                RedPacketRainParser.parse(SettingsHolder.getInstance().getSettings());
        // Without a parsed model there is nothing to show, so the dialog finishes before any view
        // is filled or any event is reported.
        if (redPacketRainModel == null) {
            LuckyDogLogger.c(TAG, "initData, redPacketRainModel is null");
            finish();
            return;
        }
        LuckyDogLogger.c(TAG, "initData, model = " + redPacketRainModel);

        // The title and subtitle come from the static config, not the model. Empty values keep the
        // layout's own text, and Html.fromHtml lets the strings carry markup.
        if (!TextUtils.isEmpty(RedPacketRainDialogConfig.texts.getTitle())) {
            titleView.setText(Html.fromHtml(RedPacketRainDialogConfig.texts.getTitle()));
        }

        if (!TextUtils.isEmpty(RedPacketRainDialogConfig.texts.getSubtitle())) {
            subtitleView.setText(Html.fromHtml(RedPacketRainDialogConfig.texts.getSubtitle()));
        }

        if (!TextUtils.isEmpty(redPacketRainModel.getButtonText())) {
            confirmView.setText(Html.fromHtml(redPacketRainModel.getButtonText()));
        }

        schema = redPacketRainModel.getSchema();

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // getLong returns 0 when popup_id is absent, so extras without that key record id 0.
            WindowLocalStorage.addShownPopupId(intent.getExtras().getLong("popup_id"));
        }

        WindowEventReporter.reportShow("native");
        DialogHelper.playShowAnim(dialogId);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                LuckyDogLogger.c(TAG, "closeTv clicked");
                DialogHelper.dismiss(LuckyDogRedPacketRainDialog.this, dialogId);
                WindowEventReporter.reportClick("close", "native");
            }
        });

        confirmArea.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                LuckyDogLogger.c(TAG, "confirmArea clicked");
                // Reporting, routing and finish wait for the animation to end, so the schema opens
                // only after the dialog has animated out.
                DialogHelper.playDismissAnim(dialogId, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        WindowEventReporter.reportClick("participate", "native");
                        LuckyDogLogger.c(TAG, "commonDialogDismissAnim, schema = " + schema);
                        DialogRouter.openSchema(schema);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_red_packet_rain;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is notified once and then cleared, so a later instance will not call the
        // same callback again.
        if (callback != null) {
            callback.onDismiss();
        }
        callback = null;
    }

    @Override
    public void onBackPressed() {
        // Back is handled like the close button, including the close click report, and the default
        // back handling is not called.
        DialogHelper.dismiss(this, dialogId);
        WindowEventReporter.reportClick("close", "native");
    }
}
