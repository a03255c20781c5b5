// The stand-in location server (api.example): the location SDK's exchange under
// /location/bytelocation/v1/, on 127.0.0.1 at a free port.
package com.belnevio.read.host;

import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.bytedance.location.sdk.data.net.entity.pb.Cell;
import com.bytedance.location.sdk.data.net.entity.pb.City;
import com.bytedance.location.sdk.data.net.entity.pb.Country;
import com.bytedance.location.sdk.data.net.entity.pb.DataMiningReq;
import com.bytedance.location.sdk.data.net.entity.pb.DataMiningRsp;
import com.bytedance.location.sdk.data.net.entity.pb.DeviceLocTrackReq;
import com.bytedance.location.sdk.data.net.entity.pb.DeviceLocTrackRsp;
import com.bytedance.location.sdk.data.net.entity.pb.GeoLocation;
import com.bytedance.location.sdk.data.net.entity.pb.LatLng;
import com.bytedance.location.sdk.data.net.entity.pb.LocateReq;
import com.bytedance.location.sdk.data.net.entity.pb.LocateRsp;
import com.bytedance.location.sdk.data.net.entity.pb.LocateType;
import com.bytedance.location.sdk.data.net.entity.pb.Place;
import com.bytedance.location.sdk.data.net.entity.pb.SDKStatusReq;
import com.bytedance.location.sdk.data.net.entity.pb.SDKStatusRsp;
import com.bytedance.location.sdk.data.net.entity.pb.Settings;
import com.bytedance.location.sdk.data.net.entity.pb.SettingsRsp;
import com.bytedance.location.sdk.data.net.entity.pb.Wifi;
import com.bytedance.location.sdk.module.util.AesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each request carries its AES key K TT-encrypted and Base64-encoded in the "encryption" header and
 * a TT-encrypted body; the reply is AES/CBC with key K[0,16) and IV K[16,32), marked
 * "Content-Encrypting: ACADD". locate computes a position from the Wi-Fi access points and cells
 * it knows; settings answers a full Settings; the uploads are stored and counted.
 */
public class LocationServer {
    public static final String PREFIX = "/location/bytelocation/v1/";

    /** How a path answers: normally, with HTTP 500, or without the ACADD mark. */
    public enum Mode { OK, HTTP_500, NO_ACADD, BAD_BODY }

    /** A known transmitter: where it is and the city it is in. */
    private static final class Spot {
        final double lat;
        final double lng;
        final String city;
        final long cityId;

        Spot(double lat, double lng, String city, long cityId) {
            this.lat = lat;
            this.lng = lng;
            this.city = city;
            this.cityId = cityId;
        }
    }

    private static final Map<String, Spot> WIFIS = new ConcurrentHashMap<>();
    private static final Map<String, Spot> CELLS = new ConcurrentHashMap<>();

    static {
        WIFIS.put("aa:bb:cc:dd:ee:ff", new Spot(39.9000, 116.4000, "Beijing", 1816670L));
        WIFIS.put("aa:bb:cc:dd:ee:01", new Spot(39.9010, 116.4010, "Beijing", 1816670L));
        WIFIS.put("11:22:33:44:55:66", new Spot(31.2304, 121.4737, "Shanghai", 1796236L));
        WIFIS.put("11:22:33:44:55:77", new Spot(31.2310, 121.4740, "Shanghai", 1796236L));
        CELLS.put("460/0/456/123", new Spot(39.9100, 116.4100, "Beijing", 1816670L));
    }

    private final HttpServer server;
    private final Map<String, Mode> modes = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> received = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    public LocationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    /** Starts a server and maps api.example to it in the luckydog.hosts property. */
    public static LocationServer startMapped() throws IOException {
        LocationServer s = new LocationServer();
        String pairs = System.getProperty("luckydog.hosts", "");
        StringBuilder kept = new StringBuilder();
        for (String pair : pairs.split(",")) {
            if (!pair.trim().isEmpty() && !pair.trim().startsWith("api.example=")) {
                kept.append(pair.trim()).append(',');
            }
        }
        System.setProperty("luckydog.hosts", kept + "api.example=" + s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void setMode(String path, Mode mode) {
        modes.put(path, mode);
    }

    /** Requests received on a path (locate, settings, report, ...), answered or not. */
    public int count(String path) {
        AtomicInteger c = counts.get(path);
        return c == null ? 0 : c.get();
    }

    /** What a path received, decoded: the pb request, or the JSON text of a report. */
    public List<Object> received(String path) {
        List<Object> list = received.get(path);
        return list == null ? Collections.emptyList() : list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        counts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        try {
            String header = exchange.getRequestHeaders().getFirst("encryption");
            byte[] keyBytes = Base64.getDecoder().decode(header);
            String key = new String(TTEncryptUtils.encrypt(keyBytes, keyBytes.length), StandardCharsets.UTF_8);
            byte[] raw = exchange.getRequestBody().readAllBytes();
            byte[] body = TTEncryptUtils.encrypt(raw, raw.length);
            Mode mode = modes.getOrDefault(path, Mode.OK);
            long status = 2000L;
            String message = "OK";
            byte[] reply;
            switch (path) {
                case "locate":
                    LocateReq req = LocateReq.ADAPTER.decode(body);
                    store(path, req);
                    reply = LocateRsp.ADAPTER.encode(locate(req));
                    break;
                case "settings":
                    reply = SettingsRsp.ADAPTER.encode(new SettingsRsp(status, message, settings()));
                    break;
                case "device-loc-track":
                    store(path, DeviceLocTrackReq.ADAPTER.decode(body));
                    reply = DeviceLocTrackRsp.ADAPTER.encode(new DeviceLocTrackRsp(status, message));
                    break;
                case "sdk-status":
                    store(path, SDKStatusReq.ADAPTER.decode(body));
                    reply = SDKStatusRsp.ADAPTER.encode(new SDKStatusRsp(status, message));
                    break;
                case "device-data":
                    store(path, DataMiningReq.ADAPTER.decode(body));
                    reply = DataMiningRsp.ADAPTER.encode(new DataMiningRsp(status, message));
                    break;
                case "report":
                    store(path, new String(body, StandardCharsets.UTF_8));
                    reply = ("{\"status\":" + status + ",\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
                    break;
                default:
                    respond(exchange, 404, null, new byte[0]);
                    return;
            }
            if (mode == Mode.HTTP_500) {
                respond(exchange, 500, null, new byte[0]);
                return;
            }
            if (mode == Mode.BAD_BODY) {
                // a length-delimited field that claims five bytes and ends: no protobuf reads it
                reply = new byte[]{0x0a, 0x05};
            }
            byte[] encrypted = AesCipher.encrypt(reply, key.substring(0, 16), key.substring(16, 32));
            respond(exchange, 200, mode == Mode.NO_ACADD ? null : "ACADD", encrypted);
        } catch (Exception e) {
            respond(exchange, 400, null, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void store(String path, Object request) {
        received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(request);
    }

    /**
     * The position is the mean of the known transmitters heard, weighted by signal strength
     * (stronger counts more); Wi-Fi makes a primary fix (30 m), cells alone a secondary one (500 m).
     * Nothing known gives status 4004.
     */
    private static LocateRsp locate(LocateReq req) {
        List<Spot> spots = new ArrayList<>();
        List<Double> weights = new ArrayList<>();
        for (Wifi wifi : req.wifis) {
            Spot spot = wifi.BSSID == null ? null : WIFIS.get(wifi.BSSID.toLowerCase());
            if (spot != null) {
                spots.add(spot);
                weights.add(weight(wifi.RSSI == null ? -90 : wifi.RSSI));
            }
        }
        boolean byWifi = !spots.isEmpty();
        if (!byWifi) {
            for (Cell cell : req.cells) {
                long area = cell.TAC != null && cell.TAC != 0 ? cell.TAC : (cell.LAC == null ? 0 : cell.LAC);
                long id = cell.CI != null && cell.CI != 0 ? cell.CI : (cell.CID == null ? 0 : cell.CID);
                Spot spot = CELLS.get(cell.MCC + "/" + cell.MNC + "/" + area + "/" + id);
                if (spot != null) {
                    spots.add(spot);
                    weights.add(weight(cell.RSSI == null ? -90 : cell.RSSI));
                }
            }
        }
        if (spots.isEmpty()) {
            return new LocateRsp(4004L, "no known wifi or cell", null);
        }
        double lat = 0;
        double lng = 0;
        double total = 0;
        Spot strongest = null;
        double strongestWeight = 0;
        for (int i = 0; i < spots.size(); i++) {
            double w = weights.get(i);
            lat += spots.get(i).lat * w;
            lng += spots.get(i).lng * w;
            total += w;
            if (w > strongestWeight) {
                strongest = spots.get(i);
                strongestWeight = w;
            }
        }
        LatLng latLng = new LatLng(byWifi ? 30.0 : 500.0, 0.0, 0.0, lat / total, lng / total, "network",
                System.currentTimeMillis() / 1000, "wgs84");
        GeoLocation geo = new GeoLocation.GeoLocationBuilder()
                .setCountry(new Country("CN", 1814991L, "China", "China"))
                .setCity(new City(strongest.city, strongest.cityId, strongest.city, strongest.city, "", 0L))
                .setPlace(new Place.Builder().setName(strongest.city).setGeoNameID(strongest.cityId)
                        .setAddressLines(Arrays.asList("1 Road, " + strongest.city)).buildPlace())
                .setLatLng(latLng)
                .setIsp("stand-in")
                .setLocateType(byWifi ? LocateType.PRIMARY : LocateType.SECONDARY)
                .setTimestamp(System.currentTimeMillis() / 1000)
                .buildGeoLocation();
        return new LocateRsp(2000L, "OK", geo);
    }

    private static double weight(double rssi) {
        return Math.max(1.0, 100.0 + rssi);
    }

    /** Every field set: a missing one would read as 0 on the client. */
    private static Settings settings() {
        return new Settings(
                new Settings.LocateSetting(80L, 40L, 7L, 3L, 60L, 0.6, Arrays.asList(20L, 50L),
                        Arrays.asList(30L, 80L), Arrays.asList(500L, 1000L), "true", "true", "true", 0.8,
                        60L, 2L, "true", "false", 50L),
                new Settings.GeoCodeSetting(100L, 7L),
                new Settings.TransCodeSetting(100L, 60L),
                new Settings.DataMiningSetting(20L, 0.6, 50L, 30L, 100L),
                new Settings.DeviceLocTrackSetting(10L, 100L, 1L),
                new Settings.SDKStatusReportSetting(true, 6L),
                new Settings.ErrCacheReportSetting(24L, 20L, true, true));
    }

    private static void respond(HttpExchange exchange, int code, String encrypting, byte[] body) throws IOException {
        if (encrypting != null) {
            exchange.getResponseHeaders().add("Content-Encrypting", encrypting);
        }
        exchange.getResponseHeaders().add("X-Tt-Logid", "log-" + code);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
