package com.bytedance.ug.sdk.luckydog.base.settings;


/**
 * The low-version update settings (server "low_update"); nothing in this tree reads a field of it.
 */
public class LowUpdate {
}
