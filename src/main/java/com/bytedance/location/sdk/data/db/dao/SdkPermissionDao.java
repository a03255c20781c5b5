/*
 * Declares inserting one SdkPermissionEntity, deleting a list of them, and reading all of them.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.SdkPermissionEntity;

import java.util.List;

public interface SdkPermissionDao
{
    void insert(SdkPermissionEntity data);

    void deleteAll(List<SdkPermissionEntity> datas);

    List<SdkPermissionEntity> getAll();
}
