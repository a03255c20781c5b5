/*
 * Runs LocationFetcher against LocationServer and the process-wide LocationSdkDatabase to show a
 * network fix being cached and reused. A first locate goes to the server, and a second locate with
 * the same Wi-Fi scan is served from cache. A geocode goes to the server once; from a fresh
 * fetcher it is then served from stored geo data. Cache writes run on ExecutorProvider's single
 * executor, so drain waits for them between steps, and the test ends by reading the hit and status
 * rows stored there. Each step builds a new session and waits for its callback through await.
 */
package com.bytedance.location.sdk.data.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belnevio.read.host.LocationServer;
import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.api.ByteLocationClientOption;
import com.bytedance.location.sdk.api.SdkConfig;
import com.bytedance.location.sdk.api.config.LocationConfig2;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.data.db.LocationSdkDatabase;
import com.bytedance.location.sdk.data.db.convert.DataConverter;
import com.bytedance.location.sdk.data.db.entity.SettingRecord;
import com.bytedance.location.sdk.module.LocationManagerImpl;
import com.bytedance.location.sdk.module.SdkStatusModuleImpl;
import com.bytedance.location.sdk.module.model.LocateRequest;
import com.bytedance.location.sdk.module.model.LocateSession;
import com.bytedance.location.sdk.module.model.SdkPermission;
import com.bytedance.location.sdk.module.model.WifiInfo2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

/**
 * A fix from the stand-in server is written back to the Wi-Fi cache, the same scan is then
 * answered offline, a geocode (longitude beyond 90 degrees) is answered from geo_data by a fresh
 * cache, and the hit counter grows.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void networkFixIsCachedAndServesTheNextLocateAndGeocode() throws Exception {
        server = LocationServer.startMapped();
        SdkConfig config = new SdkConfig.Builder(app).setBaseUrl("https://api.example").build();
        // the database is process-wide: start from empty caches whatever ran before
        CountDownLatch cleared = new CountDownLatch(1);
        // Clearing runs on the executor that does the database work, and the test waits up to 5 s
        // for it.
        ExecutorProvider.getInstance().getSingleExecutor().execute(() -> {
            LocationSdkDatabase.getInstance(app).clearAllTables();
            cleared.countDown();
        });
        assertTrue(cleared.await(5, TimeUnit.SECONDS));
        // A LocationManagerImpl with an SdkStatusModuleImpl as its provider is passed to each
        // fetcher as its reporter.
        LocationManagerImpl reporter = new LocationManagerImpl(app, config);
        reporter.setProvider(new SdkStatusModuleImpl(app, config));
        LocationFetcher fetcher = new LocationFetcher(ExecutorProvider.getInstance(), reporter);

        ByteLocation first = await(fetcher::locate, session());
        // Not a cache hit, and the server saw one locate.
        assertFalse(first.isCache());
        assertEquals(39.9, first.getLatitude(), 0.01);
        assertEquals(1, server.count("locate"));

        // Waits for the fix to be written to the Wi-Fi cache before the same scan is located
        // again.
        drain();
        // the session's cache flags are set after the request starts: the stored status rows below show them
        ByteLocation cached = await(fetcher::locate, session());
        // Served from cache: the latitude is the same and the server count stays at 1.
        assertTrue(cached.isCache());
        assertEquals(first.getLatitude(), cached.getLatitude(), 1e-9);
        assertEquals(1, server.count("locate"));

        // A geocode is not answered from the Wi-Fi cache and costs a second locate on the server.
        ByteLocation geocoded = await(fetcher::geocode, session());
        assertFalse(geocoded.isCache());
        assertEquals(2, server.count("locate"));

        drain();
        // A new fetcher holds no result in memory, so this geocode is answered from the stored geo
        // data: a cached Beijing result with no third request.
        LocationFetcher fresh = new LocationFetcher(ExecutorProvider.getInstance(), reporter);
        ByteLocation fromGeoData = await(fresh::geocode, session());
        assertTrue(fromGeoData.isCache());
        assertEquals("Beijing", fromGeoData.getCity());
        assertEquals(2, server.count("locate"));

        drain();
        CompletableFuture<Object[]> stored = new CompletableFuture<>();
        // The DAOs are also read on the single executor after drain; both lists come back through
        // one future with a 5 s timeout.
        ExecutorProvider.getInstance().getSingleExecutor().execute(() -> {
            List<SettingRecord> hits = DaoProvider.getPoiDao().getAll();
            List<SdkPermission> statuses = DataConverter.toModuleList(DaoProvider.getCellDao().getAll());
            stored.complete(new Object[]{hits, statuses});
        });
        @SuppressWarnings("unchecked") List<SettingRecord> hits = (List<SettingRecord>) stored.get(5, TimeUnit.SECONDS)[0];
        @SuppressWarnings("unchecked") List<SdkPermission> statuses = (List<SdkPermission>) stored.get()[1];
        // There is one hit row with version 2, and at least one stored status has both the Wi-Fi
        // cache and offline-locate flags set.
        assertEquals(1, hits.size());
        assertEquals(2, hits.get(0).version);
        assertTrue(statuses.stream().anyMatch(p -> p.isWifiCache() && p.isOfflineLocate()));
    }

    /**
     * Builds a new session on each call, with a max cache time of 60_000, two Wi-Fi networks of
     * which the first is current, and no cells, so each call presents the same scan.
     */
    private static LocateSession session() {
        ByteLocationClientOption option = new ByteLocationClientOption();
        option.setMaxCacheTime(60_000);
        LocateSession session = new LocateSession(option, LocationConfig2.DEFAULT);
        List<WifiInfo2> wifis = Arrays.asList(
                new WifiInfo2().setBssid("aa:bb:cc:dd:ee:ff").setRssi(-50).setCurrent(true),
                new WifiInfo2().setBssid("aa:bb:cc:dd:ee:01").setRssi(-60));
        session.setLocateRequest(new LocateRequest().setWifis(wifis).setCells(Collections.emptyList()));
        return session;
    }

    private static ByteLocation await(BiConsumer<LocateSession, ResultCallback<ByteLocation>> call,
                                      LocateSession session) throws Exception {
        // Bridges the callback to a future; a failure becomes an AssertionError carrying its code
        // and message.
        CompletableFuture<ByteLocation> result = new CompletableFuture<>();
        call.accept(session, new ResultCallback<ByteLocation>() {
            @Override
            public void onSuccess(ByteLocation location) {
                result.complete(location);
            }

            @Override
            public void onFailure(int code, String msg) {
                result.completeExceptionally(new AssertionError(code + " " + msg));
            }
        });
        // Idles the main looper and sleeps 10 ms up to 500 times, about 5 s, then waits 1 s more
        // before get throws.
        for (int i = 0; i < 500 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get(1, TimeUnit.SECONDS);
    }

    /** Waits until the cache writes queued on the engine's single executor have run. */
    private static void drain() throws InterruptedException {
        // The latch task is queued behind the earlier writes, so it opens once they have run; the
        // wait is limited to 5 s.
        CountDownLatch latch = new CountDownLatch(1);
        ExecutorProvider.getInstance().getSingleExecutor().execute(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }
}
