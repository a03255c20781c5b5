/*
 * Keeps one process-wide instance, created on the first getInstance() with that call's context. It
 * owns the location DAO and one worker thread. Inserts and deletes are queued and return at once.
 * Because the worker is single-threaded, tasks run in the order they were queued, so a read queued
 * after a delete starts only once that delete has finished.
 */
package com.bytedance.bdlocation.store.db.repository;

import android.content.Context;

import com.bytedance.bdlocation.store.db.LocationDatabase;
import com.bytedance.bdlocation.store.db.dao.LocationDao;
import com.bytedance.bdlocation.store.db.entity.LocationEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Location records of location.db. Room refuses queries on the main thread, so every call runs on
 * this repository's own worker; reads hand back a Future.
 */
public class LocationDataRepository {
    private static volatile LocationDataRepository sInstance;

    private final LocationDao mDao;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private LocationDataRepository(Context context) {
        mDao = LocationDatabase.getInstance(context).locationDao();
    }

    public static LocationDataRepository getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationDataRepository.class) {
                if (sInstance == null) {
                    sInstance = new LocationDataRepository(context);
                }
            }
        }
        return sInstance;
    }

    public void insert(LocationEntity entity) {
        mExecutor.execute(() -> mDao.insert(entity));
    }

    public void delete(List<LocationEntity> entities) {
        mExecutor.execute(() -> mDao.delete(entities));
    }

    public Future<List<LocationEntity>> getLocationData(long num) {
        return mExecutor.submit(() -> mDao.getLocationData(num));
    }

    public Future<LocationEntity> getLatestLocationData() {
        return mExecutor.submit(mDao::getLatestLocationData);
    }

    /**
     * Calling get() on the returned Future from the main thread blocks that thread until the count
     * has run on the worker.
     */
    public Future<Integer> getSize() {
        return mExecutor.submit(mDao::getSize);
    }
}
