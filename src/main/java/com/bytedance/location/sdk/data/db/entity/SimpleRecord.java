/*
 * Pairs one encrypted JSON payload with the key needed to decrypt it. createdAt is fixed when the
 * record is built.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * 简单存取，读取时才进行解密解析；
 */
public class SimpleRecord {

    public String key;

    public String data; //加密后的JSON字符串

    public Date createdAt; //创建时间

    public SimpleRecord(String key) {
        this.key = key;
        this.createdAt = new Date();
    }
}
