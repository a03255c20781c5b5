/*
 * Seeds a version-1 location.db that holds only wifi_data with one row, then opens it through
 * LocationRepository, which must upgrade the file and keep that row. The location, Wi-Fi and
 * GNSS-setting repositories are then exercised in turn. Each repository call returns a future that
 * is read with get().
 */
package com.bytedance.bdlocation.store.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.bdlocation.store.db.entity.GnssSettingEntity;
import com.bytedance.bdlocation.store.db.entity.LocationEntity;
import com.bytedance.bdlocation.store.db.entity.WifiEntity;
import com.bytedance.bdlocation.store.db.repository.GnssSettingRepository;
import com.bytedance.bdlocation.store.db.repository.LocationDataRepository;
import com.bytedance.bdlocation.store.db.repository.WifiRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The location.db file upgrades from version 1, and the repositories store and return records. */
@RunWith(RobolectricTestRunner.class)
public class LocationRepositoryTest {

    @Test
    public void upgradesFromVersionOneAndRepositoriesStoreAndReturnRecords() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a version-1 file holds only wifi_data, with one row
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("location.db"), null);
        v1.execSQL("CREATE TABLE `wifi_data` (`unique_id` TEXT NOT NULL, `wifi_list` TEXT, `collect_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        v1.execSQL("INSERT INTO wifi_data VALUES ('old', '[]', 1)");
        // Marking the file as version 1 makes the repository's open see an older schema.
        v1.setVersion(1);
        v1.close();

        LocationDataRepository locations = LocationRepository.getLocationRepo(app);
        LocationEntity a = new LocationEntity("a", "{\"lat\":1}");
        a.collectTime = 1;
        LocationEntity b = new LocationEntity("b", "{\"lat\":2}");
        b.collectTime = 2;
        locations.insert(a);
        locations.insert(b);
        assertEquals(2, (int) locations.getSize().get());
        // The latest record is b, whose collectTime of 2 beats a's 1, while getLocationData(1)
        // yields a list whose first entry is a.
        assertEquals("b", locations.getLatestLocationData().get().uniqueId);
        assertEquals("a", locations.getLocationData(1).get().get(0).uniqueId);
        locations.delete(Collections.singletonList(a));
        assertEquals(1, (int) locations.getSize().get());

        WifiRepository wifis = LocationRepository.getWifiRepo(app);
        wifis.insert(new WifiEntity("w", "[{\"bssid\":\"aa\"}]"));
        // There are two Wi-Fi rows: the one seeded in the version-1 file, which survived the
        // upgrade, plus w.
        assertEquals(2, wifis.getAllWifiInfos().get().size());
        wifis.deleteAll();
        assertEquals(0, (int) wifis.getSize().get());

        GnssSettingRepository gnss = LocationRepository.getGnssSettingRepo(app);
        // An empty GNSS table gives null; after two inserts under id g, the last setting reads s2.
        assertNull(gnss.getLastSetting().get());
        gnss.insert(new GnssSettingEntity("g", "s1"));
        gnss.insert(new GnssSettingEntity("g", "s2"));
        assertEquals("s2", gnss.getLastSetting().get().setting);
    }
}
