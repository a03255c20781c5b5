/*
 * Keeps one process-wide instance that owns the GNSS settings DAO and a single worker thread.
 * Calls are queued on that worker and run one at a time in the order made, so an insert queued
 * before getLastSetting() has finished before that read starts. Writes return at once; the read's
 * Future blocks in get() until the query has run.
 */
package com.bytedance.bdlocation.store.db.repository;

import android.content.Context;

import com.bytedance.bdlocation.store.db.LocationDatabase;
import com.bytedance.bdlocation.store.db.dao.GnssSettingDao;
import com.bytedance.bdlocation.store.db.entity.GnssSettingEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * GNSS settings of location.db, run on this repository's own worker (Room refuses the main thread).
 */
public class GnssSettingRepository {
    /**
     * volatile so the double-checked creation publishes a fully built instance to other threads.
     */
    private static volatile GnssSettingRepository sInstance;

    private final GnssSettingDao mDao;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private GnssSettingRepository(Context context) {
        mDao = LocationDatabase.getInstance(context).gnssSettingDao();
    }

    /**
     * Only the context of the first call is used; later calls return the existing instance.
     */
    public static GnssSettingRepository getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GnssSettingRepository.class) {
                if (sInstance == null) {
                    sInstance = new GnssSettingRepository(context);
                }
            }
        }
        return sInstance;
    }

    public void insert(GnssSettingEntity entity) {
        mExecutor.execute(() -> mDao.insert(entity));
    }

    public void delete(GnssSettingEntity entity) {
        mExecutor.execute(() -> mDao.delete(entity));
    }

    public Future<GnssSettingEntity> getLastSetting() {
        return mExecutor.submit(mDao::getLastSetting);
    }
}
