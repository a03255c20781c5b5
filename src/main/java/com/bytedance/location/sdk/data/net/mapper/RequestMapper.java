/*
 * Converts the SDK's input models into the generated request messages for locating, data mining,
 * device location tracking and status reporting. Each public converter returns null for a null
 * input and copies scalar fields onto a fresh builder. It then fills nested lists through the
 * private helpers convertCells, convertWifis and convertLatLng, and ends with build(). The class
 * has no fields, so calls share no state and can run in any order.
 */
package com.bytedance.location.sdk.data.net.mapper;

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
import com.bytedance.location.sdk.module.model.CellInfo;
import com.bytedance.location.sdk.module.model.DataMiningInput;
import com.bytedance.location.sdk.module.model.DeviceData2;
import com.bytedance.location.sdk.module.model.GpsPoint;
import com.bytedance.location.sdk.module.model.LocateInput;
import com.bytedance.location.sdk.module.model.PositionData;
import com.bytedance.location.sdk.module.model.DeviceLocTrackInput;
import com.bytedance.location.sdk.module.model.PermissionData;
import com.bytedance.location.sdk.module.model.SdkStatusInput;
import com.bytedance.location.sdk.module.model.WifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestMapper {

    /**
     * Builds a LocateReq; unlike the other converters it always sets cells and wifis, so a request
     * with no radio data carries empty lists rather than leaving those fields untouched.
     */
    public LocateReq convertLocate(LocateInput locateInput) {
        if (locateInput == null) {
            return null;
        }
        // The raw geo-code type passes through GeoCodeType.fromValue and mcc and mnc are cast to
        // long below; what an unmapped geo-code value becomes is decided by fromValue.
        LocateReq.Builder requestBuilder = new LocateReq.Builder();
        //设置基本字段
        requestBuilder.geoCodeType(GeoCodeType.fromValue(locateInput.getGeoCodeType()))
                .ISOLanguage(locateInput.getIsoLanguage())
                .MCC((long) locateInput.getMcc())
                .MNC((long) locateInput.getMnc())
                .timestamp(locateInput.getTimestamp())
                .requestAois(locateInput.getRequestAois())
                .requestPois(locateInput.getRequestPois())
                .poiBizInfo(locateInput.getPoiBizInfo())
                .scene(locateInput.getScene());
        //设置基站信息
        requestBuilder.cells(convertCells(locateInput.getCells()));
        //设置wifi信息
        requestBuilder.wifis(convertWifis(locateInput.getWifis()));
        //设置GPS信息
        requestBuilder.latLng(convertLatLng(locateInput.getLatLng()));
        // latLng may be null when the input has no GPS point; that null is handed to the builder
        // as it stands.
        return requestBuilder.build();
    }

    /**
     * Returns Collections.emptyList() for null or empty input, an immutable list that callers must
     * not add to. Otherwise the result has one Cell per input element in the same order; for
     * example, 3 CellInfo entries give 3 Cell messages, with ids and codes cast to long and
     * radioType mapped through RadioType.fromValue.
     */
    private List<Cell> convertCells(List<CellInfo> sdkCells) {
        if (sdkCells == null || sdkCells.isEmpty()) {
            return Collections.emptyList();
        }
        // Sized to the input up front because the loop adds one Cell per element.
        List<Cell> cells = new ArrayList<>(sdkCells.size());
        for (CellInfo cellInfo : sdkCells) {
            Cell cell = new Cell.Builder().BID((long) cellInfo.getBid())
                    .CI((long) cellInfo.getCi())
                    .CID((long) cellInfo.getCid())
                    .EARFCN((long) cellInfo.getEarfcn())
                    .isCurrent(cellInfo.isCurrent())
                    .LAC((long) cellInfo.getLac())
                    .LAT(cellInfo.getLat())
                    .LNG(cellInfo.getLng())
                    .MCC((long) cellInfo.getMcc())
                    .MNC((long) cellInfo.getMnc())
                    .NID((long) cellInfo.getNid())
                    .PCI((long) cellInfo.getPci())
                    .PSC((long) cellInfo.getPsc())
                    .RSS(cellInfo.getRss())
                    .RSSI(cellInfo.getRssi())
                    .radioType(RadioType.fromValue(cellInfo.getRadioType()))
                    .SID((long) cellInfo.getSid())
                    .TAC((long) cellInfo.getTac())
                    .build();
            cells.add(cell);
        }
        return cells;
    }

    /**
     * Follows the same empty-list rule as convertCells, but null elements are skipped, so the
     * result can be shorter: [w1, null, w2] yields two Wifi messages. Channel, RSSI and timestamp
     * are cast to long.
     */
    private List<Wifi> convertWifis(List<WifiInfo> sdkWifis) {
        if (sdkWifis == null || sdkWifis.isEmpty()) {
            return Collections.emptyList();
        }
        List<Wifi> wifis = new ArrayList<>(sdkWifis.size());
        for (WifiInfo wifi : sdkWifis) {
            if (wifi == null) {
                continue;
            }
            Wifi wifiInfo = new Wifi.Builder().BSSID(wifi.getBssid())
                    .channel((long) wifi.getChannel())
                    .isCurrent(wifi.isCurrent())
                    .RSSI((long) wifi.getRssi())
                    .SSID(wifi.getSsid())
                    .Timestamp((long) wifi.getTimestamp())
                    .build();
            wifis.add(wifiInfo);
        }
        return wifis;
    }

    /**
     * Null stays null, so the absence of a GPS point passes straight through. Otherwise every
     * GpsPoint value, the coordinate string included, is copied field for field into a LatLng.
     */
    private LatLng convertLatLng(GpsPoint sdkGpsPoint) {
        if (sdkGpsPoint == null) {
            return null;
        }
        return new LatLng.Builder().accuracy(sdkGpsPoint.getAccuracy())
                .altitude(sdkGpsPoint.getAltitude())
                .altitudeAccuracy(sdkGpsPoint.getAltitudeAccuracy())
                .latitude(sdkGpsPoint.getLatitude())
                .longitude(sdkGpsPoint.getLongitude())
                .provider(sdkGpsPoint.getProvider())
                .timestamp(sdkGpsPoint.getTimestamp())
                .coordinate(sdkGpsPoint.getCoordinate())
                .build();
    }

    /**
     * Copies mcc, SDK version, platform and timestamp, then maps each DeviceData2 entry with the
     * same cell, Wi-Fi and LatLng helpers used for locating. When the device list is null or
     * empty, deviceDatas is never called on the builder, so the request keeps whatever the builder
     * holds by default.
     */
    public DataMiningReq convertDataMining(DataMiningInput input) {
        if (input == null) {
            return null;
        }
        DataMiningReq.Builder builder = new DataMiningReq.Builder();
        builder.MCC((long)input.getMcc());
        builder.SDKVersion(input.getSdkVersion());
        builder.platForm(input.getPlatform());
        builder.timestamp(input.getTimestamp());

        List<com.bytedance.location.sdk.module.model.DeviceData2> deviceDatas = input.getDeviceDatas();
        if (deviceDatas != null && !deviceDatas.isEmpty()) {
            List<DeviceData> protoDeviceDatas = new ArrayList<>(deviceDatas.size());
            for (com.bytedance.location.sdk.module.model.DeviceData2 deviceData : deviceDatas) {
                // Null entries are dropped, so 5 inputs with 2 nulls give 3 DeviceData messages,
                // and the list's capacity of 5 is only an upper bound.
                if (deviceData == null) {
                    continue;
                }
                DeviceData deviceDataReq = new DeviceData.Builder()
                        .cells(convertCells(deviceData.getCells()))
                        .wifis(convertWifis(deviceData.getWifis()))
                        .latLng(convertLatLng(deviceData.getLatLng()))
                        .timestamp(deviceData.getTimestamp())
                        .build();
                protoDeviceDatas.add(deviceDataReq);
            }
            builder.deviceDatas(protoDeviceDatas);
        }
        return builder.build();
    }

    /**
     * Follows the same pattern as convertDataMining: scalar header fields first, then one
     * PositionTrace per non-null PositionData carrying only its LatLng and timestamp. There is no
     * positionTraces call at all when the input list is null or empty.
     */
    public DeviceLocTrackReq convertDeviceLocTrack(DeviceLocTrackInput input) {
        if (input == null) {
            return null;
        }
        DeviceLocTrackReq.Builder builder = new DeviceLocTrackReq.Builder();
        builder.MCC((long)input.getMcc());
        builder.SDKVersion(input.getSdkVersion());
        builder.platForm(input.getPlatform());
        builder.timestamp(input.getTimestamp());

        List<com.bytedance.location.sdk.module.model.PositionData> positionDatas = input.getPositionDatas();
        if (positionDatas != null && !positionDatas.isEmpty()) {
            List<PositionTrace> positionTraces = new ArrayList<>(positionDatas.size());
            for (com.bytedance.location.sdk.module.model.PositionData positionData : positionDatas) {
                if (positionData == null) {
                    continue;
                }
                // convertLatLng may return null here, so a trace can be built without a coordinate
                // when the input point has none.
                PositionTrace positionTrace = new PositionTrace.Builder()
                        .latLng(convertLatLng(positionData.getLatLng()))
                        .timestamp(positionData.getTimestamp())
                        .build();
                positionTraces.add(positionTrace);
            }
            builder.positionTraces(positionTraces);
        }
        return builder.build();
    }

    /**
     * Copies platform, device model, OS version, SDK version and the three counters, cast to long.
     * It then converts each non-null PermissionData into an SDKPermission with its five switches
     * and timestamp.
     */
    public SDKStatusReq convertSdkStatus(SdkStatusInput input) {
        if (input == null) {
            return null;
        }
        SDKStatusReq.Builder builder = new SDKStatusReq.Builder();
        builder.platForm(input.getPlatform());
        builder.deviceModel(input.getDeviceModel());
        builder.OSVersion(input.getOsVersion());
        builder.SDKVersion(input.getSdkVersion());
        builder.offlineLocateCount((long)input.getOfflineLocateCount());
        builder.wifiCacheHitCount((long)input.getWifiCacheHitCount());
        builder.cellCacheHitCount((long)input.getCellCacheHitCount());
        builder.timestamp(input.getTimestamp());

        List<com.bytedance.location.sdk.module.model.PermissionData> permissions = input.getPermissions();
        // The SDKPermissions list is set only for a non-empty input, matching the other list
        // fields outside convertLocate.
        if (permissions != null && !permissions.isEmpty()) {
            List<SDKPermission> sdkPermissions = new ArrayList<>(permissions.size());
            for (com.bytedance.location.sdk.module.model.PermissionData permissionData : permissions) {
                if (permissionData == null) {
                    continue;
                }
                SDKPermission sdkPermission = new SDKPermission.Builder()
                        .sysLbsEnabled(permissionData.isSysLbsEnabled())
                        .SDKLbsEnabled(permissionData.isSdkLbsEnabled())
                        .accessCellEnabled(permissionData.isAccessCellEnabled())
                        .accessWifiEnabled(permissionData.isAccessWifiEnabled())
                        .accessGNSSEnabled(permissionData.isAccessGnssEnabled())
                        .timestamp(permissionData.getTimestamp())
                        .build();
                sdkPermissions.add(sdkPermission);
            }
            builder.SDKPermissions(sdkPermissions);
        }
        return builder.build();
    }
}
