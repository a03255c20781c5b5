/*
 * Converts location-service wire objects into the SDK's own entities and public result types. A
 * located response flows in two steps: fromGeoLocation copies a GeoLocation into a LocateResult,
 * and toByteLocation turns that LocateResult into a ByteLocation carrying both flat fields and a
 * nested LocationResult. The three response converters reduce different report replies to a shared
 * BaseResponse of status and message. convertSettings builds a ReportConfig from server Settings
 * and, as a side effect, writes two switches into the global BDLocationConfig. Every static method
 * is stateless, and only convertSettings needs an instance.
 */
package com.bytedance.location.sdk.data.net.builder;

import android.text.TextUtils;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.netwok.model.LocationResult;
import com.bytedance.bdlocation.netwok.model.Place;
import com.bytedance.bdlocation.netwok.model.PlaceInfo;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.data.net.entity.CityInfo;
import com.bytedance.location.sdk.data.net.entity.ContinentInfo;
import com.bytedance.location.sdk.data.net.entity.CountryInfo;
import com.bytedance.location.sdk.data.net.entity.DistrictInfo;
import com.bytedance.location.sdk.data.net.entity.LocateResult;
import com.bytedance.location.sdk.data.net.entity.LocationPoint;
import com.bytedance.location.sdk.data.net.entity.PlaceInfo2;
import com.bytedance.location.sdk.data.net.entity.PoiInfo;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.data.net.entity.SubdivisionInfo;
import com.bytedance.location.sdk.data.net.entity.pb.DataMiningRsp;
import com.bytedance.location.sdk.data.net.entity.pb.DeviceLocTrackRsp;
import com.bytedance.location.sdk.data.net.entity.pb.GeoLocation;
import com.bytedance.location.sdk.data.net.entity.pb.SDKStatusRsp;
import com.bytedance.location.sdk.data.net.entity.pb.Settings;
import com.bytedance.location.sdk.data.net.entity.pb.Subdivision;
import com.bytedance.location.sdk.module.util.StatusCodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so the static converters can be called from any thread without shared state
 * between calls.
 */
public class LocationConverter {

    /**
     * Returns null for null input; otherwise fills two parallel views of the same data. The
     * ByteLocation gets flat strings such as country name and city code, while a LocationResult
     * gets structured PlaceInfo objects and is attached at the very end. Any section whose source
     * is null is simply absent from both views rather than filled with defaults.
     */
    public static ByteLocation toByteLocation(LocateResult locateResult) {
        if (locateResult == null) {
            return null;
        }
        ByteLocation byteLocation = new ByteLocation();
        // Built alongside byteLocation and only linked to it by setLocationResult just before
        // returning, so every branch below can write to it freely.
        LocationResult locationResult = new LocationResult();
        byteLocation.setIsp(locateResult.getIsp());
        byteLocation.setDisputed(locateResult.isDisputed());

        locationResult.isp = locateResult.getIsp();
        locationResult.isDisputed = locateResult.isDisputed();

        LocationPoint latLng = locateResult.getLatLng();
        if (latLng != null) {
            // The setters return the ByteLocation, which lets the coordinate fields be set in one
            // chained expression; none of them are set when latLng is null.
            byteLocation.
                    setAccuracy(latLng.accuracy).
                    setAltitude(latLng.altitude).
                    setAltitudeAccuracy(latLng.altitudeAccuracy).
                    setLatitude(latLng.latitude).
                    setLongitude(latLng.longitude).
                    setCoordinate(latLng.coordinate);
        }

        ContinentInfo continent = locateResult.getContinent();
        if (continent != null) {
            // Continent and country map the same four fields; they differ only in that country
            // also sets the flat country code on the ByteLocation.
            PlaceInfo placeInfo = new PlaceInfo();
            placeInfo.name = continent.name;
            placeInfo.code = continent.code;
            placeInfo.asciName = continent.asciName;
            placeInfo.geoNameID = continent.geoNameId;
            locationResult.continent = placeInfo;
            byteLocation.setContinent(placeInfo.name);
        }

        CountryInfo country = locateResult.getCountry();
        if (country != null) {
            PlaceInfo placeInfo = new PlaceInfo();
            placeInfo.name = country.name;
            placeInfo.code = country.code;
            placeInfo.asciName = country.asciName;
            placeInfo.geoNameID = country.geoNameId;
            locationResult.country = placeInfo;
            byteLocation.setCountry(placeInfo.name);
            byteLocation.setCountryCode(placeInfo.code);
        }
        List<SubdivisionInfo> subdivisions = locateResult.getSubdivisions();
        if (!CollectionUtils.isEmpty(subdivisions)) {
            // The list grows only for non-null entries, while the array is sized to the full
            // input. For example, [A, null, B] gives areaList [A, B] and places [A, B, null], with
            // any gaps left as trailing null slots because i only advances on a copy.
            List<String> areaList = new ArrayList<>(subdivisions.size());
            PlaceInfo[] places = new PlaceInfo[subdivisions.size()];
            int i = 0;
            for (SubdivisionInfo s : subdivisions) {
                if (s == null) {
                    continue;
                }
                PlaceInfo placeInfo = new PlaceInfo();
                placeInfo.name = s.name;
                placeInfo.localID = s.localId;
                placeInfo.geoNameID = s.geoNameId;
                placeInfo.asciName = s.asciName;
                placeInfo.code = s.code;
                places[i++] = placeInfo;
                areaList.add(placeInfo.name);
            }
            byteLocation.setSubdivisions(areaList);
            locationResult.subdivisions = places;
        }

        CityInfo city = locateResult.getCity();
        // Besides the common fields, a city carries localID and a metropolitan code, which becomes
        // a string here through concatenation with an empty string.
        if (city != null) {
            PlaceInfo placeInfo = new PlaceInfo();
            placeInfo.name = city.name;
            placeInfo.code = city.code;
            placeInfo.asciName = city.asciName;
            placeInfo.geoNameID = city.geoNameId;
            placeInfo.localID = city.localId;
            placeInfo.metropolitanCode = city.metropolitanCode + "";
            locationResult.city = placeInfo;
            byteLocation.setCity(placeInfo.name);
            // The flat city code is built from geoNameID, not from code; for example, a geoNameID
            // of 42 yields the city code "42".
            byteLocation.setCityCode(placeInfo.geoNameID + "");
        }

        DistrictInfo district = locateResult.getDistrict();
        if (district != null) {
            PlaceInfo placeInfo = new PlaceInfo();
            placeInfo.name = district.name;
            placeInfo.code = district.code;
            placeInfo.asciName = district.asciName;
            placeInfo.geoNameID = district.geoNameId;
            placeInfo.localID = district.localId;
            locationResult.district = placeInfo;
            byteLocation.setDistrict(placeInfo.name);
        }

        PlaceInfo2 place = locateResult.getPlace();
        // Place fields are copied into a Place one by one, with geoNameID turned into a string.
        // The address and thoroughfare go only to the ByteLocation and are not copied onto the
        // Place.
        if (place != null) {
            Place place1 = new Place();
            place1.name = place.name;
            place1.geoNameID = place.geoNameId + "";
            place1.adminArea = place.adminArea;
            place1.areasOfInterest = place.areasOfInterest;
            place1.featureCode = place.featureCode;
            place1.locality = place.locality;
            place1.postalCode = place.postalCode;
            place1.subAdminArea = place.subAdminArea;
            place1.subLocality = place.subLocality;
            place1.subThoroughfare = place.subThoroughfare;
            place1.timeZone = place.timeZone;
            locationResult.place = place1;
            List<String> addressLines = place.addressLines;
            // Only the first address line becomes the flat address; with a null or empty list, the
            // address is not set at all.
            if (!CollectionUtils.isEmpty(addressLines)) {
                byteLocation.setAddress(addressLines.get(0));
            }
            byteLocation.setThoroughfare(place.thoroughfare);
        }
        // The same timestamp is kept as a string in LocationResult and as its original value in
        // ByteLocation; these lines run even when every section above was null.
        locationResult.timestamp = locateResult.getTimestamp() + "";
        byteLocation.setTimestamp(locateResult.getTimestamp());
        byteLocation.setLocateType(locateResult.getLocateType());
        // POI and AOI lists are passed through as the same list references, not copied.
        byteLocation.setPois(locateResult.getPois());
        byteLocation.setAois(locateResult.getAois());
        byteLocation.setLocationResult(locationResult);
        return byteLocation;
    }

    /**
     * Expects a non-null geoLocation, which is dereferenced immediately with no guard. Each nested
     * wire section that is null is skipped, so the matching LocateResult part stays unset. Numeric
     * wire fields are passed through StatusCodeUtils.unbox before they are stored.
     */
    public static LocateResult fromGeoLocation(GeoLocation geoLocation) {
        LocateResult locateResult = new LocateResult();
        locateResult.setIsp(geoLocation.ISP);
        if (geoLocation.continent != null) {
            ContinentInfo continent = new ContinentInfo();
            continent.asciName = geoLocation.continent.ASCIName;
            continent.code = geoLocation.continent.code;
            continent.geoNameId = StatusCodeUtils.unbox(geoLocation.continent.geoNameID);
            continent.name = geoLocation.continent.name;
            locateResult.setContinent(continent);
        }
        if (geoLocation.country != null) {
            CountryInfo country = new CountryInfo();
            country.asciName = geoLocation.country.ASCIName;
            country.code = geoLocation.country.code;
            country.geoNameId = StatusCodeUtils.unbox(geoLocation.country.geoNameID);
            country.name = geoLocation.country.name;
            locateResult.setCountry(country);
        }
        // Subdivision entries are read without a null check, so the list must not contain null
        // elements; the copies keep the wire order.
        if (geoLocation.subdivisions != null && !geoLocation.subdivisions.isEmpty()) {
            List<SubdivisionInfo> list = new ArrayList<>();
            int count = geoLocation.subdivisions.size();
            for (int i = 0; i < count; i++) {
                Subdivision subdivision = geoLocation.subdivisions.get(i);
                SubdivisionInfo subInfo = new SubdivisionInfo();
                subInfo.asciName = subdivision.ASCIName;
                subInfo.code = subdivision.code;
                subInfo.geoNameId = StatusCodeUtils.unbox(subdivision.geoNameID);
                subInfo.localId = subdivision.localID;
                subInfo.name = subdivision.name;
                list.add(subInfo);
            }
            locateResult.setSubdivisions(list);
        }

        if (geoLocation.city != null) {
            CityInfo city = new CityInfo();
            city.asciName = geoLocation.city.ASCIName;
            city.code = geoLocation.city.code;
            city.geoNameId = StatusCodeUtils.unbox(geoLocation.city.geoNameID);
            city.localId = geoLocation.city.localID;
            city.metropolitanCode = StatusCodeUtils.unbox(geoLocation.city.metropolitanCode);
            city.name = geoLocation.city.name;
            locateResult.setCity(city);
        }

        if (geoLocation.district != null) {
            DistrictInfo district = new DistrictInfo();
            district.asciName = geoLocation.district.ASCIName;
            district.code = geoLocation.district.code;
            district.geoNameId = StatusCodeUtils.unbox(geoLocation.district.geoNameID);
            district.localId = geoLocation.district.localID;
            district.name = geoLocation.district.name;
            locateResult.setDistrict(district);
        }

        if (geoLocation.place != null) {
            PlaceInfo2 place = new PlaceInfo2();
            // The wire addressLines list is assigned by reference, so later changes to it would
            // show through the LocateResult.
            place.addressLines = geoLocation.place.addressLines;
            place.adminArea = geoLocation.place.adminArea;
            place.areasOfInterest = geoLocation.place.areasOfInterest;
            place.featureCode = geoLocation.place.featureCode;
            place.geoNameId = StatusCodeUtils.unbox(geoLocation.place.geoNameID);
            place.locality = geoLocation.place.locality;
            place.name = geoLocation.place.name;
            place.postalCode = geoLocation.place.postalCode;
            place.subAdminArea = geoLocation.place.subAdminArea;
            place.subLocality = geoLocation.place.subLocality;
            place.subThoroughfare = geoLocation.place.subThoroughfare;
            place.thoroughfare = geoLocation.place.thoroughfare;
            place.timeZone = geoLocation.place.timeZone;
            locateResult.setPlace(place);
        }

        if (geoLocation.latLng != null) {
            LocationPoint point = new LocationPoint();
            // The provider and the point's own timestamp are copied here too, though
            // toByteLocation later reads only the accuracy, altitude, coordinate and position
            // fields.
            point.accuracy = StatusCodeUtils.unbox(geoLocation.latLng.accuracy);
            point.altitude = StatusCodeUtils.unbox(geoLocation.latLng.altitude);
            point.altitudeAccuracy = StatusCodeUtils.unbox(geoLocation.latLng.altitudeAccuracy);
            point.latitude = StatusCodeUtils.unbox(geoLocation.latLng.latitude);
            point.longitude = StatusCodeUtils.unbox(geoLocation.latLng.longitude);
            point.provider = geoLocation.latLng.provider;
            point.timestamp = StatusCodeUtils.unbox(geoLocation.latLng.timestamp);
            point.coordinate = geoLocation.latLng.coordinate;
            locateResult.setLatLng(point);
        }
        // The enum is stored as its numeric value from getValue, and only when present, so an
        // absent type leaves LocateResult's initial value in place.
        if (geoLocation.locateType != null) {
            locateResult.setLocateType(geoLocation.locateType.getValue());
        }
        if (geoLocation.isDisputed != null) {
            // Because the null test comes first, the Boolean is unboxed only when the wire
            // actually sent a value.
            locateResult.setDisputed(geoLocation.isDisputed);
        }
        // Unlike most fields, the timestamp is set unconditionally, with the wire value passed
        // through unbox even when it is absent.
        locateResult.setTimestamp(StatusCodeUtils.unbox(geoLocation.timestamp));
        List<com.bytedance.location.sdk.data.net.entity.pb.Poi> poisList = geoLocation.pois;
        // Empty and null lists are both treated as absent, so the result's POI list stays unset
        // instead of becoming an empty list.
        if (poisList != null && !poisList.isEmpty()) {
            locateResult.setPois(convertPois(poisList));
        }
        List<com.bytedance.location.sdk.data.net.entity.pb.Poi> aoisList = geoLocation.aois;
        if (aoisList != null && !aoisList.isEmpty()) {
            locateResult.setAois(convertPois(aoisList));
        }
        return locateResult;
    }

    /**
     * Builds a new list in input order, dropping any entry that is null or has a null or empty id.
     * For example, [null, {id ""}, {id "p1"}] yields a single PoiInfo for p1, and the result may
     * be empty even for non-empty input.
     */
    private static List<PoiInfo> convertPois(List<com.bytedance.location.sdk.data.net.entity.pb.Poi> poisList) {
        List<PoiInfo> poiList = new ArrayList<>();
        int count = poisList.size();
        for (int i = 0; i < count; i++) {
            com.bytedance.location.sdk.data.net.entity.pb.Poi poi = poisList.get(i);
            if (poi == null) {
                continue;
            }
            String id = poi.id;
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.id = id;
            poiInfo.name = poi.name;
            // Coordinates are copied only when the boxed wire value is non-null, so a missing
            // latitude or longitude leaves PoiInfo's initial value rather than failing on
            // unboxing.
            if (poi.latitude != null) {
                poiInfo.latitude = poi.latitude;
            }
            if (poi.longitude != null) {
                poiInfo.longitude = poi.longitude;
            }

            poiInfo.coordinateSystem = poi.coordinateSystem;
            poiList.add(poiInfo);
        }
        return poiList;
    }


    /**
     * All three response converters share one shape: null in gives null out, and otherwise the
     * status is unboxed and narrowed with an int cast while the message is copied as is.
     */
    public static BaseResponse convertDataMiningRsp(DataMiningRsp rsp) {
        if (rsp == null) {
            return null;
        }
        BaseResponse response = new BaseResponse();
        response.status = (int) StatusCodeUtils.unbox(rsp.status);
        response.message = rsp.message;
        return response;
    }

    /**
     * Identical in body to convertDataMiningRsp but typed for the device track reply, so callers
     * keep one BaseResponse type across report kinds.
     */
    public static BaseResponse convertDeviceLocTrackRsp(DeviceLocTrackRsp rsp) {
        if (rsp == null) {
            return null;
        }
        BaseResponse response = new BaseResponse();
        response.status = (int) StatusCodeUtils.unbox(rsp.status);
        response.message = rsp.message;
        return response;
    }

    /**
     * Applies the same status and message reduction to the SDK status reply.
     */
    public static BaseResponse convertSdkStatusRsp(SDKStatusRsp rsp) {
        if (rsp == null) {
            return null;
        }
        BaseResponse response = new BaseResponse();
        response.status = (int) StatusCodeUtils.unbox(rsp.status);
        response.message = rsp.message;
        return response;
    }


    /**
     * Returns null for null input; otherwise each non-null Settings section produces its matching
     * ReportConfig section, and null sections leave that part of the config unset. Each config
     * setter is fed by the wire field named beside it, with unbox applied to numeric values.
     */
    public ReportConfig convertSettings(Settings settings) {
        if (settings == null) {
            return null;
        }
        ReportConfig config = new ReportConfig();

        if (settings.locate != null) {
            // Must be created before the unboxOrDefault calls below, because they read its getters
            // as the fallback, which is whatever LocateConfig starts with.
            ReportConfig.LocateConfig locate = new ReportConfig.LocateConfig();
            locate.setMaxWifiCount(StatusCodeUtils.unbox(settings.locate.cachedWifiNum));
            locate.setMaxCellCount(StatusCodeUtils.unbox(settings.locate.cachedCellNum));
            locate.setScanIntervalSeconds(StatusCodeUtils.unbox(settings.locate.cellCacheExpireDay));
            locate.setMinWifiCount(StatusCodeUtils.unbox(settings.locate.wifiCacheExpireDay));
            locate.setConfidenceThreshold(StatusCodeUtils.unbox(settings.locate.wifiMatched));
            // Boolean switches use unboxOrDefault with the config's own current value, while
            // numeric fields use plain unbox.
            locate.setNetworkEnabled(StatusCodeUtils.unboxOrDefault(settings.locate.allowUseWifiCache, locate.isNetworkEnabled()));
            locate.setGpsEnabled(StatusCodeUtils.unboxOrDefault(settings.locate.allowUseCellCache, locate.isGpsEnabled()));
            locate.setScoreWeight(StatusCodeUtils.unbox(settings.locate.wifiMatchedForIndoor));
            locate.setCacheEnabled(StatusCodeUtils.unboxOrDefault(settings.locate.allowUseWifiCacheForIndoor, locate.isCacheEnabled()));
            locate.setCacheSize(StatusCodeUtils.unbox(settings.locate.cachedWifiNumForIndoor));
            locate.setRetryCount(StatusCodeUtils.unbox(settings.locate.wifiCacheExpireDayForIndoor));
            // The server switches are also mirrored into the global location config.
            boolean reportEnabled = StatusCodeUtils.unboxOrDefault(settings.locate.allowWritePoiCache, locate.isReportEnabled());
            locate.setReportEnabled(reportEnabled);
            // This global write happens only when settings.locate is non-null. Calling this method
            // therefore changes process-wide state, not just the returned object; with no locate
            // section, the global flags keep their previous values.
            BDLocationConfig.setAllowWriteByteLocationToPoiCache(reportEnabled);
            boolean uploadEnabled = StatusCodeUtils.unboxOrDefault(settings.locate.allowUploadLocationInfo, locate.isUploadEnabled());
            locate.setUploadEnabled(uploadEnabled);
            BDLocationConfig.setAllowUploadByteLocationInfo(uploadEnabled);
            // The three accuracy list fields are assigned directly, with no unboxing.
            locate.setAllowList(settings.locate.gnssAccuracyMeter);
            locate.setDenyList(settings.locate.wifiAccuracyMeter);
            locate.setPriorityList(settings.locate.cellAccuracyMeter);
            config.setLocate(locate);
        }
        if (settings.geoCode != null) {
            // The geocode section carries only a cache size and an expiry, both unboxed.
            ReportConfig.GeoCodeConfig geoCode = new ReportConfig.GeoCodeConfig();
            geoCode.setMaxCacheSize(StatusCodeUtils.unbox(settings.geoCode.cacheNum));
            geoCode.setExpireDays(StatusCodeUtils.unbox(settings.geoCode.cacheExpireDay));
            config.setGeoCode(geoCode);
        }
        if (settings.dataMining != null) {
            // Five numeric wire fields are mapped here in a fixed order, each through unbox.
            ReportConfig.DataMiningConfig dataMining = new ReportConfig.DataMiningConfig();
            dataMining.setMinCellCount(StatusCodeUtils.unbox(settings.dataMining.distanceDiffMeter));
            dataMining.setConfidenceRatio(StatusCodeUtils.unbox(settings.dataMining.wifiMatched));
            dataMining.setSampleSize(StatusCodeUtils.unbox(settings.dataMining.maxNum));
            dataMining.setExpireMinutes(StatusCodeUtils.unbox(settings.dataMining.reportIntervalMinute));
            dataMining.setMaxRecords(StatusCodeUtils.unbox(settings.dataMining.bufMaxLen));
            config.setDataMining(dataMining);
        }
        if (settings.deviceLocTrack != null) {
            ReportConfig.DeviceLocTrackConfig deviceLocTrack = new ReportConfig.DeviceLocTrackConfig();
            // Interval, count and report hours come from the device track section, each unboxed.
            deviceLocTrack.setMinCount(StatusCodeUtils.unbox(settings.deviceLocTrack.recordIntervalMinute));
            deviceLocTrack.setMaxCount(StatusCodeUtils.unbox(settings.deviceLocTrack.maxNum));
            deviceLocTrack.setIntervalHours(StatusCodeUtils.unbox(settings.deviceLocTrack.reportIntervalHour));
            config.setDeviceLocTrack(deviceLocTrack);
        }
        if (settings.SDKStatusReport != null) {
            ReportConfig.SdkStatusConfig sdkStatusReport = new ReportConfig.SdkStatusConfig();
            // Unlike the sections above, the SDK status and error cache fields are passed straight
            // to the setters without unbox or unboxOrDefault.
            sdkStatusReport.setEnabled(settings.SDKStatusReport.enabled);
            sdkStatusReport.setIntervalHours(settings.SDKStatusReport.reportIntervalHour);
            config.setSdkStatusReport(sdkStatusReport);
        }
        if (settings.errCacheReport != null) {
            ReportConfig.ErrCacheConfig errCacheReport = new ReportConfig.ErrCacheConfig();
            // Cache-report and error-report switches go to separate setters: enableCacheReport
            // feeds setSendEnabled and enableErrorReport feeds setEnabled.
            errCacheReport.setSendEnabled(settings.errCacheReport.enableCacheReport);
            errCacheReport.setEnabled(settings.errCacheReport.enableErrorReport);
            errCacheReport.setMaxCount(settings.errCacheReport.maxNum);
            errCacheReport.setMaxAgeHours(settings.errCacheReport.reportIntervalHour);
            config.setErrCacheReport(errCacheReport);
        }
        // Always non-null here, though any of its sections may be unset when the matching Settings
        // section was null.
        return config;
    }

}
