/*
 * Declares an empty class with no fields or methods.
 */
package com.bytedance.ug.sdk.luckydog.base.dialog;

public class DialogPlaceholder {
}
