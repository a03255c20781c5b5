/*
 * Row storing one encrypted position record under its id, with creation time set on construction.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * 定位信息表
 */
public class PositionEntity {

    public String id;

    public String positionJson; // 加密存储

    public Date createdAt;

    public PositionEntity(String id) {
        this.id = id;
        this.createdAt = new Date();
    }
}
