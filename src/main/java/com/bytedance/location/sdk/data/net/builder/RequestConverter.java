/*
 * Turns the SDK's model objects into the request entities sent over the network, with one public
 * method for each request kind: locate, data mining, device location tracking and SDK status. Each
 * public method returns null for null input, copies scalar fields into the target's builder, then
 * converts nested lists element by element. Three private helpers convert cell lists, Wi‑Fi lists
 * and coordinates, and the locate, data-mining and tracking conversions all use them, so a change
 * to one helper affects every request that embeds that data. The class has no fields, so a single
 * instance keeps no state between calls.
 */
package com.bytedance.location.sdk.data.net.builder;

import com.bytedance.location.sdk.data.net.entity.pb.Cell;
import com.bytedance.location.sdk.data.net.entity.pb.DataMiningReq;
import com.bytedance.location.sdk.data.net.entity.pb.DeviceData;
import com.bytedance.location.sdk.data.net.entity.pb.DeviceLocTrackReq;
import com.bytedance.location.sdk.data.net.entity.pb.GeoCodeType;
import com.bytedance.location.sdk.data.net.entity.pb.LatLng;
import com.bytedance.location.sdk.data.net.entity.pb.LocateReq;
import com.bytedance.location.sdk.data.net.entity.pb.PositionTrace;
import com.bytedance.location.sdk.data.net.entity.pb.RadioType;
import com.bytedance.location.sdk.data.net.entity.pb.SDKPermission;
import com.bytedance.location.sdk.data.net.entity.pb.SDKStatusReq;
import com.bytedance.location.sdk.data.net.entity.pb.Wifi;
import com.bytedance.location.sdk.module.model.CellInfo2;
import com.bytedance.location.sdk.module.model.DeviceData2;
import com.bytedance.location.sdk.module.model.DeviceDataRequest;
import com.bytedance.location.sdk.module.model.LatLng2;
import com.bytedance.location.sdk.module.model.LocateRequest;
import com.bytedance.location.sdk.module.model.LocateStats;
import com.bytedance.location.sdk.module.model.PositionTrace2;
import com.bytedance.location.sdk.module.model.PositionTraceRequest;
import com.bytedance.location.sdk.module.model.SdkPermission;
import com.bytedance.location.sdk.module.model.WifiInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestConverter {

    /**
     * Builds a locate request. The geocode type is mapped from its integer through
     * GeoCodeType.fromValue, the other scalars are copied unchanged, and cells, Wi‑Fi and the
     * coordinate go through the private helpers. A null input gives null rather than an empty
     * request.
     */
    public LocateReq toLocateReq(LocateRequest oldReq) {
        if (oldReq == null) {
            return null;
        }
        LocateReq.Builder builder = new LocateReq.Builder();
        builder.setGeoCodeType(GeoCodeType.fromValue(oldReq.getGeoCodeType()))
                .setIsoLanguage(oldReq.getIsoLanguage())
                .setMcc(oldReq.getMcc())
                .setMnc(oldReq.getMnc())
                .setTimestamp(oldReq.getTimestamp())
                .setRequestAoi(oldReq.isRequestAoi())
                .setRequestPoi(oldReq.isRequestPoi())
                .setPoiBizInfo(oldReq.getPoiBizInfo())
                .setScene(oldReq.getScene());

        // A null or empty cell or Wi‑Fi list becomes Collections.emptyList(), and a missing
        // coordinate becomes null, so the builder always receives lists but may receive a null
        // LatLng.
        builder.setCells(toCellList(oldReq.getCells()));
        builder.setWifis(toWifiList(oldReq.getWifis()));
        builder.setLatLng(toLatLng(oldReq.getLatLng()));
        return builder.buildRequest();
    }

    /**
     * Copies every CellInfo2 getter into a Cell.Builder and maps the radio type integer through
     * RadioType.fromValue. Null or empty input returns the shared immutable empty list, which
     * callers must not modify. There is no per-element null check here, so a null entry throws
     * NullPointerException at cellInfo.getBasestationId().
     */
    private List<Cell> toCellList(List<CellInfo2> cellInfoList) {
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return Collections.emptyList();
        }
        List<Cell> cells = new ArrayList<Cell>(cellInfoList.size());
        for (CellInfo2 cellInfo : cellInfoList) {
            cells.add(new Cell.Builder().setBasestationId(cellInfo.getBasestationId())
                            .setCi(cellInfo.getCi())
                            .setCid(cellInfo.getCid())
                            .setEarfcn(cellInfo.getEarfcn())
                            .setCurrent(cellInfo.isCurrent())
                            .setLac(cellInfo.getLac())
                            .setLatitude(cellInfo.getLatitude())
                            .setLongitude(cellInfo.getLongitude())
                            .setMcc(cellInfo.getMcc())
                            .setMnc(cellInfo.getMnc())
                            .setNetworkId(cellInfo.getNetworkId())
                            .setPci(cellInfo.getPci())
                            .setPsc(cellInfo.getPsc())
                            .setRss(cellInfo.getRss())
                            .setRssi(cellInfo.getRssi())
                            .setRadioType(RadioType.fromValue(cellInfo.getRadioType()))
                            .setSystemId(cellInfo.getSystemId())
                            .setTac(cellInfo.getTac())
                            .buildCell()
            );
        }
        return cells;
    }

    /**
     * Converts each WifiInfo2 into a Wifi and casts channel and RSSI to long for the builder. Null
     * entries are skipped, so the result can be shorter than the input: three entries, one of them
     * null, give two Wifi objects.
     */
    private List<Wifi> toWifiList(List<WifiInfo2> wifiInfoList) {
        if (wifiInfoList == null || wifiInfoList.isEmpty()) {
            return Collections.emptyList();
        }
        List<Wifi> wifis = new ArrayList<Wifi>(wifiInfoList.size());
        for (WifiInfo2 wifiInfo : wifiInfoList) {
            if (wifiInfo == null) {
                continue;
            }
            wifis.add(new Wifi.Builder().setBssid(wifiInfo.getBssid())
                    .setChannel((long) wifiInfo.getChannel())
                    .setIsCurrent(wifiInfo.isCurrent())
                    .setRssi((long) wifiInfo.getRssi())
                    .setSsid(wifiInfo.getSsid())
                    .setTimestamp(wifiInfo.getTimestamp())
                    .buildWifi()
            );
        }

        return wifis;
    }

    /**
     * Copies all eight coordinate fields, including provider and the coordinate string, into the
     * wire LatLng. Null input returns null, which the callers pass straight to their builders.
     */
    private LatLng toLatLng(LatLng2 oldLatLng) {
        if (oldLatLng == null) {
            return null;
        }
        return new LatLng.LatLngBuilder()
                .setAccuracy(oldLatLng.getAccuracy())
                .setAltitude(oldLatLng.getAltitude())
                .setAltitudeAccuracy(oldLatLng.getAltitudeAccuracy())
                .setLatitude(oldLatLng.getLatitude())
                .setLongitude(oldLatLng.getLongitude())
                .setProvider(oldLatLng.getProvider())
                .setTimestamp(oldLatLng.getTimestamp())
                .setCoordinate(oldLatLng.getCoordinate())
                .buildLatLng();
    }

    /**
     * Builds a data-mining request. The header fields are set before the list check, so an absent
     * or empty device-data list still gives a request with MCC, SDK version, platform and
     * timestamp, but no device data.
     */
    public DataMiningReq toDataMiningReq(DeviceDataRequest oldReq) {
        if (oldReq == null) {
            return null;
        }
        DataMiningReq.ReqBuilder builder = new DataMiningReq.ReqBuilder();
        builder.setMcc((long) oldReq.getMobileCountryCode())
                .setSdkVersion(oldReq.getSdkVersion())
                .setPlatForm(oldReq.getPlatform())
                .setTimestamp(oldReq.getTimestamp());
        List<DeviceData2> deviceData2List = oldReq.getDeviceDataList();
        if (deviceData2List == null || deviceData2List.isEmpty()) {
            return builder.buildRequest();
        }

        List<DeviceData> deviceData = new ArrayList<DeviceData>(deviceData2List.size());
        // Null records are skipped. Each remaining record uses the same helpers as toLocateReq, so
        // a record with two cells and no Wi‑Fi gives a DeviceData with two Cell entries and an
        // empty Wi‑Fi list.
        for (DeviceData2 deviceData2 : deviceData2List) {
            if (deviceData2 == null) {
                continue;
            }
            deviceData.add(new DeviceData.DeviceDataBuilder().setCells(toCellList(deviceData2.getCells()))
                    .setWifis(toWifiList(deviceData2.getWifis()))
                    .setLatLng(toLatLng(deviceData2.getLatLng()))
                    .setTimestamp(deviceData2.getTimestamp())
                    .buildDeviceData());
        }
        // Reached only for a non-empty input list. If every element was null, the request carries
        // an empty list rather than none.
        builder.setDeviceDatas(deviceData);
        return builder.buildRequest();
    }

    /**
     * Follows the same shape as toDataMiningReq: header fields first, an early return when there
     * are no traces, then one PositionTrace per non-null entry, holding only its coordinate and
     * timestamp.
     */
    public DeviceLocTrackReq toDeviceLocTrackReq(PositionTraceRequest oldReq) {
        if (oldReq == null) {
            return null;
        }
        DeviceLocTrackReq.Builder builder = new DeviceLocTrackReq.Builder();
        builder.MCC((long) oldReq.getMcc())
                .SDKVersion(oldReq.getSdkVersion())
                .platForm(oldReq.getPlatform())
                .timestamp(oldReq.getTimestamp());
        List<PositionTrace2> positionTrace2List = oldReq.getPositionTraces();
        if (positionTrace2List == null || positionTrace2List.isEmpty()) {
            return builder.buildRequest();
        }
        List<PositionTrace> positionTraces = new ArrayList<>(positionTrace2List.size());
        for (PositionTrace2 positionTrace2 : positionTrace2List) {
            if (positionTrace2 == null) {
                continue;
            }
            positionTraces.add(new PositionTrace.PositionTraceBuilder()
                    .setLatLng(toLatLng(positionTrace2.getLatLng()))
                    .setTimestamp(positionTrace2.getTimestamp())
                    .buildPositionTrace());
        }
        // An input whose traces are all null produces an empty trace list here.
        builder.positionTraces(positionTraces);
        return builder.buildRequest();
    }

    /**
     * Builds an SDK status report from LocateStats. The platform, device and version strings are
     * copied, the three counters are cast to long, and the permission snapshots are appended last.
     */
    public SDKStatusReq toSdkStatusReq(LocateStats oldReq) {
        if (oldReq == null) {
            return null;
        }
        SDKStatusReq.Builder builder = new SDKStatusReq.Builder();
        builder.setPlatForm(oldReq.getPlatform())
                .setDeviceModel(oldReq.getDeviceModel())
                .setOSVersion(oldReq.getOsVersion())
                .setSDKVersion(oldReq.getSdkVersion())
                .setOfflineLocateCount((long) oldReq.getOfflineLocateCount())
                .setWifiCacheHitCount((long) oldReq.getWifiCacheHitCount())
                .setCellCacheHitCount((long) oldReq.getCellCacheHitCount())
                .setTimestamp(oldReq.getTimestamp());
        // A null or empty permission list leaves the permissions unset. Otherwise each non-null
        // entry becomes an SDKPermission with its five enabled flags and its timestamp.
        List<SdkPermission> sdkPermissionList = oldReq.getSdkPermissions();
        if (sdkPermissionList == null || sdkPermissionList.isEmpty()) {
            return builder.buildRequest();
        }
        List<SDKPermission> sdkPermissions = new ArrayList<SDKPermission>(sdkPermissionList.size());
        for (SdkPermission sdkPermission : sdkPermissionList) {
            if (sdkPermission == null) {
                continue;
            }
            sdkPermissions.add(new SDKPermission.Builder().setSysLbsEnabled(sdkPermission.isSysLbsEnabled())
                    .setSdkLbsEnabled(sdkPermission.isSdkLbsEnabled())
                    .setAccessCellEnabled(sdkPermission.isAccessCellEnabled())
                    .setAccessWifiEnabled(sdkPermission.isAccessWifiEnabled())
                    .setAccessGNSSEnabled(sdkPermission.isAccessGnssEnabled())
                    .setTimestamp(sdkPermission.getTimestamp())
                    .build()
            );
        }
        builder.setSDKPermissions(sdkPermissions);
        return builder.buildRequest();
    }
}
