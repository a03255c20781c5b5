/*
 * Collects device samples and ships them in batches. collectAndUpload may wait for a Wi-Fi scan,
 * then runs collect on the pool executor. collect trims the Wi-Fi and cell lists, reads the cached
 * GPS fix, stores the sample through DeviceDao and calls upload. upload sends the oldest rows and
 * deletes them only after the request succeeds. The DAO rows are the state collect and upload
 * share, so a failed upload leaves its rows for the next round; startPolling repeats start() from
 * the main looper.
 */
package com.bytedance.location.sdk.module;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.http.RetrofitHttpClient;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.db.convert.DataConverter;
import com.bytedance.location.sdk.data.db.dao.DeviceDao;
import com.bytedance.location.sdk.data.db.entity.PayloadRecord;
import com.bytedance.location.sdk.data.net.BaseNetRequest;
import com.bytedance.location.sdk.data.net.DataMiningRequest;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.module.cell.LocationConverter;
import com.bytedance.location.sdk.module.model.CellInfo2;
import com.bytedance.location.sdk.module.model.DeviceData2;
import com.bytedance.location.sdk.module.model.DeviceDataRequest;
import com.bytedance.location.sdk.module.model.LatLng2;
import com.bytedance.location.sdk.module.model.WifiInfo2;
import com.bytedance.location.sdk.module.util.PermissionUtils;

import java.util.Collections;
import java.util.List;

/**
 * The data-mining module: each start collects one DeviceData2 (the Wi-Fi scan, the cells and the
 * last fix, as far as BDLocationConfig's upload switches allow), keeps it in device_data and
 * uploads the stored samples to the device-data endpoint; rows the server took are deleted. The
 * server's data-mining settings bound both: at most maxRecords rows are kept, at most sampleSize
 * go in one upload.
 */
public class DataMiningModuleImpl implements Module {

    private final Context context;
    private final int timeout;
    private final WifiInfoManager wifiScanner = new WifiInfoManager();
    private final DataConverter converter = new DataConverter();
    private final ExecutorProvider executors = ExecutorProvider.getInstance();
    private SettingsProvider settingsProvider = SettingsProviderImpl.getInstance();

    /**
     * The network layer and the database are the ones a location client sets up; a module made
     * before any client (the polling and shake uploads) sets them up the same way.
     */
    public DataMiningModuleImpl(Context context, int timeout) {
        this.context = context;
        this.timeout = timeout;
        // Sets the shared HTTP client only when none exists, so a client set up earlier, with its
        // base URL, is left as it is; the base URL is copied only when one is configured.
        if (HttpRequestHelper.client == null) {
            HttpRequestHelper.setClient(new RetrofitHttpClient());
            if (BDLocationConfig.getBaseUrl() != null) {
                BaseNetRequest.setBaseUrl(BDLocationConfig.getBaseUrl());
            }
        }
        // Must run before collect asks DaoProvider for the DAO.
        DaoProvider.initialize(context);
    }

    @Override
    public void setSettingsProvider(SettingsProvider provider) {
        this.settingsProvider = provider;
    }

    @Override
    public void start() {
        collectAndUpload(null);
    }

    /**
     * Collects one sample, stores it and uploads; callback (may be null) hears the upload's result.
     */
    public void collectAndUpload(final ResultCallback<BaseResponse> callback) {
        // Both scan outcomes continue on the pool executor, so database and network work stays off
        // the scan callback's thread; a failed scan still collects the cells and the fix.
        if (BDLocationConfig.isUploadWIFI()) {
            wifiScanner.startScan(context, new WifiInfoManager.WifiInfoCallback() {
                @Override
                public void onWifiInfo(List<WifiInfo2> wifiInfos) {
                    executors.getPoolExecutor().execute(() -> collect(wifiInfos, callback));
                }

                @Override
                public void onError(int code, String message) {
                    executors.getPoolExecutor().execute(() -> collect(null, callback));
                }
            }, false);
        } else {
            executors.getPoolExecutor().execute(() -> collect(null, callback));
        }
    }

    private void collect(List<WifiInfo2> wifiInfos, ResultCallback<BaseResponse> callback) {
        // A null scan, from Wi-Fi upload being off or the scan failing, becomes an empty list
        // here.
        List<WifiInfo2> wifis = limit(wifiInfos, BDLocationConfig.getWifiNum());
        List<CellInfo2> cells = BDLocationConfig.isUploadBaseSite()
                ? limit(OperatorInfo.scanCellInfo(context, "DataMining"), BDLocationConfig.getBssNum())
                : Collections.<CellInfo2>emptyList();
        LatLng2 latLng = BDLocationConfig.isGpsCollect() ? lastFix() : null;
        ReportConfig.DataMiningConfig config = getDataMiningConfig();
        try {
            DeviceDao dao = DaoProvider.getWifiDao();
            // An empty sample is not stored, but upload still runs afterwards, so rows stored
            // earlier are still sent.
            if (!wifis.isEmpty() || !cells.isEmpty() || latLng != null) {
                // Makes room before inserting. With 100 rows and maxRecords 100, overflow is 100 +
                // 1 - 100 = 1: the oldest row is deleted and 100 remain after the insert. With
                // maxRecords 0, every stored row is deleted and only the new one remains.
                int overflow = dao.getUniqueIds().size() + 1 - (int) config.getMaxRecords();
                if (overflow > 0) {
                    dao.deleteAll(dao.getOldest(overflow));
                }
                dao.insert(converter.fromDeviceData(new DeviceData2(cells, latLng, wifis)));
            }
            upload(dao, config, callback);
        } catch (Throwable throwable) {
            Logger.e(TAG, "DataMining: collect device data failed, error: %s", throwable.getLocalizedMessage());
            if (callback != null) {
                callback.onFailure(-1, String.valueOf(throwable.getLocalizedMessage()));
            }
        }
    }

    private void upload(final DeviceDao dao, ReportConfig.DataMiningConfig config,
                        final ResultCallback<BaseResponse> callback) {
        // Oldest rows first, at most sampleSize of them; exactly these records are deleted when
        // the upload succeeds.
        final List<PayloadRecord> records = dao.getOldest(config.getSampleSize());
        if (records == null || records.isEmpty()) {
            if (callback != null) {
                callback.onFailure(-1, "no device data to upload.");
            }
            return;
        }
        DeviceDataRequest request = new DeviceDataRequest();
        // The SIM's country code, or 0 when none can be read.
        Pair<Integer, Integer> mccMnc = OperatorInfo.getSimMccMnc(context);
        request.setMobileCountryCode(mccMnc == null ? 0 : mccMnc.first);
        request.setDeviceDataList(converter.toModuleRecords(records));
        Logger.i(TAG, "DataMining: upload %d device data.", records.size());
        new DataMiningRequest(request, timeout, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Deletes on the pool executor to keep database work off the thread the response
                // arrives on; the caller's callback runs only after the rows are gone.
                executors.getPoolExecutor().execute(() -> {
                    dao.deleteAll(records);
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.i(TAG, "DataMining: upload device data failed, code:%d, error:%s", code, msg);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        }).send();
    }

    private ReportConfig.DataMiningConfig getDataMiningConfig() {
        ReportConfig.DataMiningConfig config = settingsProvider.getConfig().getDataMining();
        // Falls back to a default-constructed config when the remote settings have no data-mining
        // block, so collect and upload always read maxRecords and sampleSize from an object.
        return config != null ? config : new ReportConfig.DataMiningConfig();
    }

    private LatLng2 lastFix() {
        // No fix is attached without fine-location permission; only the GPS provider's cached fix
        // is read, and no new fix is requested.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location == null ? null : LocationConverter.toLocationItem(location);
    }

    /**
     * Keeps the first max elements. For example, 30 scan results with max 20 gives elements 0 to
     * 19, while a list of 15 is returned as is; subList is a view of the input list.
     */
    private static <T> List<T> limit(List<T> list, int max) {
        // A null list or a limit of 0 or less gives an empty list, which leaves that kind of data
        // out of the sample.
        if (list == null || max <= 0) {
            return Collections.emptyList();
        }
        return list.size() > max ? list.subList(0, max) : list;
    }

    /**
     * BDLocationConfig's polling upload: the first after uploadDelayTime, then one every
     * uploadInterval (none more when it is not positive). Runs while the process lives.
     */
    public static void startPolling(Context context, int timeout) {
        final DataMiningModuleImpl module = new DataMiningModuleImpl(context, timeout);
        // The handler is on the main looper, so each start() begins there; only the posted collect
        // moves to the pool executor.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                module.start();
                // The interval is read on every run, so a changed value applies from the next
                // round; a value of 0 or less ends the chain after this run.
                long interval = BDLocationConfig.getUploadInterval();
                if (interval > 0) {
                    handler.postDelayed(this, interval);
                }
            }
        }, Math.max(0, BDLocationConfig.getUploadDelayTime()));
    }
}
