/*
 * Lets a dialog request report that it was shown, dismissed or never shown.
 */
package com.bytedance.ug.sdk.luckydog.api.callback;

public interface IDialogCallback {
    void onShow();

    void onDismiss();

    void onDialogNotShow();
}
