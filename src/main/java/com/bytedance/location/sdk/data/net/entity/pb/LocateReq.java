/*
 * Builds the locate request as an immutable Wire protobuf message: operator codes, an optional
 * LatLng, repeated Wi-Fi and cell entries, and the geocode, language, time, scene and AOI/POI
 * options. A Builder collects the values (ISOLanguage becomes isoLanguage), and buildRequest
 * freezes its two lists into unmodifiable copies. ProtoAdapter_LocateReq, in ADAPTER, encodes each
 * Wifi and Cell through its own adapter as repeated tags 4 and 5. Decoding keeps tags this build
 * does not know, and geocode numbers it cannot map, as unknown fields. redact goes down into the
 * nested messages.
 */
package com.bytedance.location.sdk.data.net.entity.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Wire request for a location fix: operator, scanned cells and Wi-Fi, an optional GNSS position,
 * and what to geocode. Null means absent.
 */
public final class LocateReq extends Message<LocateReq, LocateReq.Builder> {
    /**
     * Every constructor hands this to Message. encode, decode and redact below all go through it.
     */
    public static final ProtoAdapter<LocateReq> ADAPTER = new ProtoAdapter_LocateReq();

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long MCC;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long MNC;

    @WireField(tag = 3, adapter = "com.bytedance.location.sdk.data.net.entity.pb.LatLng#ADAPTER")
    public final LatLng latLng;

    /**
     * The code treats both lists as non-null. equals, hashCode and encode use them without null
     * checks, toString only tests them for emptiness, and the Builder starts each as an empty
     * list.
     */
    @WireField(tag = 4, adapter = "com.bytedance.location.sdk.data.net.entity.pb.Wifi#ADAPTER", label = WireField.Label.REPEATED)
    public final List<Wifi> wifis;

    @WireField(tag = 5, adapter = "com.bytedance.location.sdk.data.net.entity.pb.Cell#ADAPTER", label = WireField.Label.REPEATED)
    public final List<Cell> cells;

    /**
     * A null here, as with the Boolean flags, leaves the tag out entirely, which is not the same
     * as sending NOGEOCODE or false explicitly.
     */
    @WireField(tag = 6, adapter = "com.bytedance.location.sdk.data.net.entity.pb.GeoCodeType#ADAPTER")
    public final GeoCodeType geoCodeType;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ISOLanguage;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long timestamp;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String scene;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean requestAois;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean requestPois;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String poiBizInfo;

    /**
     * Shortcut for a request with no unknown fields; it passes ByteString.EMPTY on to the full
     * constructor.
     */
    public LocateReq(Long MCC, Long MNC, LatLng latLng, List<Wifi> wifis, List<Cell> cells, GeoCodeType geoCodeType, String ISOLanguage, Long timestamp, String scene, Boolean requestAois, Boolean requestPois, String poiBizInfo) {
        this(MCC, MNC, latLng, wifis, cells, geoCodeType, ISOLanguage, timestamp, scene, requestAois, requestPois, poiBizInfo, ByteString.EMPTY);
    }

    public LocateReq(Long MCC, Long MNC, LatLng latLng, List<Wifi> wifis, List<Cell> cells, GeoCodeType geoCodeType, String ISOLanguage, Long timestamp, String scene, Boolean requestAois, Boolean requestPois, String poiBizInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.MCC = MCC;
        this.MNC = MNC;
        this.latLng = latLng;
        // Both lists are copied into unmodifiable lists. Later changes to the builder's lists do
        // not reach the message, and the message's lists cannot be altered.
        this.wifis = Internal.immutableCopyOf("wifis", wifis);
        this.cells = Internal.immutableCopyOf("cells", cells);
        this.geoCodeType = geoCodeType;
        this.ISOLanguage = ISOLanguage;
        this.timestamp = timestamp;
        this.scene = scene;
        this.requestAois = requestAois;
        this.requestPois = requestPois;
        this.poiBizInfo = poiBizInfo;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mcc = MCC;
        builder.mnc = MNC;
        builder.latLng = latLng;
        // The builder gets mutable copies of the lists, so changing or redacting builder.wifis
        // leaves this message as it was.
        builder.wifis = Internal.copyOf("wifis", wifis);
        builder.cells = Internal.copyOf("cells", cells);
        builder.geoCodeType = geoCodeType;
        builder.isoLanguage = ISOLanguage;
        builder.timestamp = timestamp;
        builder.scene = scene;
        builder.requestAois = requestAois;
        builder.requestPois = requestPois;
        builder.poiBizInfo = poiBizInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LocateReq)) return false;
        LocateReq o = (LocateReq) other;
        // Lists are compared with List.equals, which needs the same elements in the same order.
        // The same scan listed in a different order counts as a different request.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(MCC, o.MCC)
                && Internal.equals(MNC, o.MNC)
                && Internal.equals(latLng, o.latLng)
                && wifis.equals(o.wifis)
                && cells.equals(o.cells)
                && Internal.equals(geoCodeType, o.geoCodeType)
                && Internal.equals(ISOLanguage, o.ISOLanguage)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(scene, o.scene)
                && Internal.equals(requestAois, o.requestAois)
                && Internal.equals(requestPois, o.requestPois)
                && Internal.equals(poiBizInfo, o.poiBizInfo);
    }

    @Override
    public int hashCode() {
        // Caches the hash in Message's hashCode field, with 0 meaning not yet computed. Fields are
        // folded in tag order with multiplier 37. The list hashes are always included, and a null
        // scalar adds 0.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (MCC != null ? MCC.hashCode() : 0);
            result = result * 37 + (MNC != null ? MNC.hashCode() : 0);
            result = result * 37 + (latLng != null ? latLng.hashCode() : 0);
            result = result * 37 + wifis.hashCode();
            result = result * 37 + cells.hashCode();
            result = result * 37 + (geoCodeType != null ? geoCodeType.hashCode() : 0);
            result = result * 37 + (ISOLanguage != null ? ISOLanguage.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (scene != null ? scene.hashCode() : 0);
            result = result * 37 + (requestAois != null ? requestAois.hashCode() : 0);
            result = result * 37 + (requestPois != null ? requestPois.hashCode() : 0);
            result = result * 37 + (poiBizInfo != null ? poiBizInfo.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (MCC != null) builder.append(", MCC=").append(MCC);
        if (MNC != null) builder.append(", MNC=").append(MNC);
        if (latLng != null) builder.append(", latLng=").append(latLng);
        if (!wifis.isEmpty()) builder.append(", wifis=").append(wifis);
        if (!cells.isEmpty()) builder.append(", cells=").append(cells);
        if (geoCodeType != null) builder.append(", geoCodeType=").append(geoCodeType);
        if (ISOLanguage != null) builder.append(", ISOLanguage=").append(ISOLanguage);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        if (scene != null) builder.append(", scene=").append(scene);
        if (requestAois != null) builder.append(", requestAois=").append(requestAois);
        if (requestPois != null) builder.append(", requestPois=").append(requestPois);
        if (poiBizInfo != null) builder.append(", poiBizInfo=").append(poiBizInfo);
        // Each non-null field and each non-empty list appended ", NAME=value", and replace(0, 2)
        // turns the first comma and space into "LocateReq{". With only MCC=1 set, the result is
        // "LocateReq{MCC=1}".
        return builder.replace(0, 2, "LocateReq{").append('}').toString();
    }

    /**
     * Mutable accumulator for one LocateReq, with no synchronisation. Scalar fields start null,
     * meaning absent. decode assigns the fields directly and adds to the lists.
     */
    public static final class Builder extends Message.Builder<LocateReq, Builder> {
        public Long mcc;
        public Long mnc;
        public LatLng latLng;
        /**
         * Both lists start empty and mutable, so decode can append to them and a request built
         * without setWifis or setCells still has empty lists.
         */
        public List<Wifi> wifis = Internal.newMutableList();
        public List<Cell> cells = Internal.newMutableList();
        public GeoCodeType geoCodeType;
        public String isoLanguage;
        public Long timestamp;
        public String scene;
        public Boolean requestAois;
        public Boolean requestPois;
        public String poiBizInfo;

        public Builder() {
        }

        /**
         * The scalar setters take primitives, so the int and long values of the locate model pass
         * straight in.
         */
        public Builder setMcc(long mcc) {
            this.mcc = mcc;
            return this;
        }

        public Builder setMnc(long mnc) {
            this.mnc = mnc;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        /**
         * Checks that no element is null, then keeps the caller's list itself rather than a copy.
         * Changes the caller makes before buildRequest will appear in the request; buildRequest
         * copies the list, so later changes do not.
         */
        public Builder setWifis(List<Wifi> wifis) {
            Internal.checkElementsNotNull(wifis);
            this.wifis = wifis;
            return this;
        }

        /**
         * Same rule as setWifis: only the elements are checked, and the caller's list is shared
         * until buildRequest copies it.
         */
        public Builder setCells(List<Cell> cells) {
            Internal.checkElementsNotNull(cells);
            this.cells = cells;
            return this;
        }

        public Builder setGeoCodeType(GeoCodeType geoCodeType) {
            this.geoCodeType = geoCodeType;
            return this;
        }

        public Builder setIsoLanguage(String isoLanguage) {
            this.isoLanguage = isoLanguage;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setRequestAoi(boolean requestAois) {
            this.requestAois = requestAois;
            return this;
        }

        public Builder setRequestPoi(boolean requestPois) {
            this.requestPois = requestPois;
            return this;
        }

        public Builder setPoiBizInfo(String poiBizInfo) {
            this.poiBizInfo = poiBizInfo;
            return this;
        }

        /**
         * Every call makes a new request from the current values, with fresh copies of the lists,
         * so the builder can be reused.
         */
        @Override
        public LocateReq build() {
            return buildRequest();
        }

        /**
         * decode and redact call this directly. Arguments go in tag order, plus the unknown fields
         * gathered by addUnknownField or addUnknownFields.
         */
        public LocateReq buildRequest() {
            return new LocateReq(mcc, mnc, latLng, wifis, cells, geoCodeType, isoLanguage, timestamp, scene, requestAois, requestPois, poiBizInfo, super.buildUnknownFields());
        }
    }

    /**
     * Hand-written codec for LocateReq. The nested LatLng, Wifi and Cell messages are sized,
     * written, read and redacted through their own ADAPTERs.
     */
    private static final class ProtoAdapter_LocateReq extends ProtoAdapter<LocateReq> {
        ProtoAdapter_LocateReq() {
            super(FieldEncoding.LENGTH_DELIMITED, LocateReq.class);
        }

        @Override
        public int encodedSize(LocateReq value) {
            // Must match what encode writes. Each repeated term comes from asRepeated, which adds
            // up the tagged, length-prefixed size of each element and gives 0 for an empty list,
            // so those terms need no null guard.
            return (value.MCC != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.MCC) : 0)
                    + (value.MNC != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.MNC) : 0)
                    + (value.latLng != null ? LatLng.ADAPTER.encodedSizeWithTag(3, value.latLng) : 0)
                    + Wifi.ADAPTER.asRepeated().encodedSizeWithTag(4, value.wifis)
                    + Cell.ADAPTER.asRepeated().encodedSizeWithTag(5, value.cells)
                    + (value.geoCodeType != null ? GeoCodeType.ADAPTER.encodedSizeWithTag(6, value.geoCodeType) : 0)
                    + (value.ISOLanguage != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.ISOLanguage) : 0)
                    + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.timestamp) : 0)
                    + (value.scene != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.scene) : 0)
                    + (value.requestAois != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.requestAois) : 0)
                    + (value.requestPois != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.requestPois) : 0)
                    + (value.poiBizInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.poiBizInfo) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LocateReq value) throws IOException {
            if (value.MCC != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.MCC);
            if (value.MNC != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.MNC);
            if (value.latLng != null) LatLng.ADAPTER.encodeWithTag(writer, 3, value.latLng);
            // Always called. An empty list writes nothing, and otherwise each Wifi and each Cell
            // is written as its own tag-4 or tag-5 field, in list order.
            Wifi.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.wifis);
            Cell.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.cells);
            if (value.geoCodeType != null) GeoCodeType.ADAPTER.encodeWithTag(writer, 6, value.geoCodeType);
            if (value.ISOLanguage != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ISOLanguage);
            if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.timestamp);
            if (value.scene != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.scene);
            if (value.requestAois != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.requestAois);
            if (value.requestPois != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.requestPois);
            if (value.poiBizInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.poiBizInfo);
            // Unknown fields are copied back byte for byte after all known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LocateReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1 at the end of this message's bounds. A repeated
            // scalar tag overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.mcc = ProtoAdapter.INT64.decode(reader); break;
                    case 2: builder.mnc = ProtoAdapter.INT64.decode(reader); break;
                    case 3: builder.latLng = LatLng.ADAPTER.decode(reader); break;
                    // Each tag-4 or tag-5 field adds one element, so three tag-4 entries in the
                    // bytes give a three-element wifis list in the order they were read.
                    case 4: builder.wifis.add(Wifi.ADAPTER.decode(reader)); break;
                    case 5: builder.cells.add(Cell.ADAPTER.decode(reader)); break;
                    case 6:
                        try {
                            builder.geoCodeType = GeoCodeType.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // A geocode number that GeoCodeType cannot map is kept as a VARINT
                            // unknown field under tag 6. geoCodeType stays null, but re-encoding
                            // writes the number back.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 7: builder.isoLanguage = ProtoAdapter.STRING.decode(reader); break;
                    case 8: builder.timestamp = ProtoAdapter.INT64.decode(reader); break;
                    case 9: builder.scene = ProtoAdapter.STRING.decode(reader); break;
                    case 10: builder.requestAois = ProtoAdapter.BOOL.decode(reader); break;
                    case 11: builder.requestPois = ProtoAdapter.BOOL.decode(reader); break;
                    case 12: builder.poiBizInfo = ProtoAdapter.STRING.decode(reader); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Decoding the raw value moves the reader past the field. The field is
                        // then kept as an unknown field instead of being dropped.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // The token from beginMessage has to come back here so the reader returns to the
            // enclosing bounds.
            reader.endMessage(token);
            return builder.buildRequest();
        }

        @Override
        public LocateReq redact(LocateReq value) {
            Builder builder = value.newBuilder();
            if (builder.latLng != null) builder.latLng = LatLng.ADAPTER.redact(builder.latLng);
            Internal.redactElements(builder.wifis, Wifi.ADAPTER);
            Internal.redactElements(builder.cells, Cell.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }
}
