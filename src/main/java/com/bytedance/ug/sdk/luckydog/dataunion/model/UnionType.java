/*
 * Lists the channels through which union data can be shared.
 */
package com.bytedance.ug.sdk.luckydog.dataunion.model;

/**
 * 数据联合的方式
 */
public enum UnionType {
    UNION_ACCOUNT,
    UNION_PROVIDER,
    UNION_ACTIVITY,
    UNION_FILE,
    UNION_CLIPBOARD
}
