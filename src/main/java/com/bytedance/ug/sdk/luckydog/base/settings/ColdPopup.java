package com.bytedance.ug.sdk.luckydog.base.settings;


/**
 * The cold-start popup settings (server "cold_popup"); nothing in this tree reads a field of it.
 */
public class ColdPopup {
}
