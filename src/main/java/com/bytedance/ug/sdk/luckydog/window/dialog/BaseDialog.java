/*
 * Gives each popup activity an id from DialogHelper when it is created and gives that id back when
 * it is destroyed, so that subclasses can run show and dismiss animations by id between those two
 * points.
 */
package com.bytedance.ug.sdk.luckydog.window.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.ug.sdk.luckydog.window.helper.DialogHelper;

/**
 * A popup shown as an activity: sets the layout, then initViews, initData and bindListeners.
 */
public abstract class BaseDialog extends Activity {

    protected String dialogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registered before the hooks run, so initData or bindListeners can already pass dialogId
        // to DialogHelper.
        dialogId = DialogHelper.register(this);
        initViews();
        initData();
        bindListeners();
    }

    protected abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /**
     * Optional hook; the default binds nothing.
     */
    public void bindListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.unregister(dialogId);
    }
}
