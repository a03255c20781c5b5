package com.bytedance.ug.sdk.luckydog.base.settings;


/**
 * The cancel settings (server "cancel_data"); nothing in this tree reads a field of it.
 */
public class CancelData {
}
