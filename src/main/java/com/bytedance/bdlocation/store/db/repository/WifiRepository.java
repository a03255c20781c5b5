/*
 * Keeps one process-wide instance, created on the first getInstance() with that call's context,
 * which owns the Wi-Fi DAO and a single worker thread. Writes are queued and return at once; reads
 * return a Future of the query. One thread runs the queue in order, so deleteAll() followed by
 * getSize() yields a Future of 0 unless an insert was queued in between.
 */
package com.bytedance.bdlocation.store.db.repository;

import android.content.Context;

import com.bytedance.bdlocation.store.db.LocationDatabase;
import com.bytedance.bdlocation.store.db.dao.WifiDao;
import com.bytedance.bdlocation.store.db.entity.WifiEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Wi-Fi lists of location.db, run on this repository's own worker (Room refuses the main thread).
 */
public class WifiRepository {
    private static volatile WifiRepository sInstance;

    private final WifiDao mDao;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private WifiRepository(Context context) {
        mDao = LocationDatabase.getInstance(context).wifiDao();
    }

    public static WifiRepository getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WifiRepository.class) {
                if (sInstance == null) {
                    sInstance = new WifiRepository(context);
                }
            }
        }
        return sInstance;
    }

    public void insert(WifiEntity entity) {
        mExecutor.execute(() -> mDao.insert(entity));
    }

    public void deleteWifiInfos(List<WifiEntity> entities) {
        mExecutor.execute(() -> mDao.deleteWifiInfos(entities));
    }

    /**
     * Clears the whole wifi_data table through the DAO's delete().
     */
    public void deleteAll() {
        mExecutor.execute(mDao::delete);
    }

    public Future<List<WifiEntity>> getAllWifiInfos() {
        return mExecutor.submit(mDao::getAllWifiInfos);
    }

    public Future<Integer> getSize() {
        return mExecutor.submit(mDao::getSize);
    }
}
