/*
 * A dialog that shows itself and reports through IDialogCallback.
 */
package com.bytedance.ug.sdk.luckydog.api.window;

import com.bytedance.ug.sdk.luckydog.api.callback.IDialogCallback;

public interface IDialogRequest {
    void show(IDialogCallback callback);
}
