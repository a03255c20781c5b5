/*
 * Holds one place record and converts it to and from protobuf bytes through the Wire runtime. It
 * has eleven optional scalar fields, which are null when absent, and two repeated string lists,
 * which are empty rather than null when absent. ProtoAdapter_Place decodes by filling a Builder
 * tag by tag and then building an immutable Place. It encodes by writing the fields back in tag
 * order 1 to 13 and appending any unrecognised tags last. newBuilder and redact both start from a
 * copy of an existing Place, and only buildPlace turns a Builder into a message.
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
 * Wire message for the street-level place of a GeoLocation: names of the address parts, its
 * GeoNames id, time zone, address lines and areas of interest.
 */
public final class Place extends Message<Place, Place.Builder> {
    /**
     * The single adapter instance is handed to the Message base class by every constructor call
     * and drives encodedSize, encode, decode and redact.
     */
    public static final ProtoAdapter<Place> ADAPTER = new ProtoAdapter_Place();

    private static final long serialVersionUID = 0L;

    /**
     * A new field needs the same tag in its annotation and in encodedSize, encode and decode. It
     * also belongs in the constructor, newBuilder, equals, hashCode, toString and Builder, or it
     * is silently lost in one of those paths.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;

    /**
     * INT64 is a plain varint. A negative id therefore always takes 10 bytes on the wire, while a
     * small positive one takes 1.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long geoNameID;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String featureCode;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String thoroughfare;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String subThoroughfare;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String locality;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String subLocality;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String adminArea;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String subAdminArea;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String postalCode;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String timeZone;

    /**
     * Repeated strings are written as one tag-12 entry per element, not packed. An empty list
     * writes nothing, and decoding an absent field gives an empty list, not null.
     */
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> addressLines;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> areasOfInterest;

    /**
     * This constructor is for callers with no unrecognised fields and passes ByteString.EMPTY for
     * them.
     */
    public Place(String name, Long geoNameID, String featureCode, String thoroughfare, String subThoroughfare, String locality, String subLocality, String adminArea, String subAdminArea, String postalCode, String timeZone, List<String> addressLines, List<String> areasOfInterest) {
        this(name, geoNameID, featureCode, thoroughfare, subThoroughfare, locality, subLocality, adminArea, subAdminArea, postalCode, timeZone, addressLines, areasOfInterest, ByteString.EMPTY);
    }

    public Place(String name, Long geoNameID, String featureCode, String thoroughfare, String subThoroughfare, String locality, String subLocality, String adminArea, String subAdminArea, String postalCode, String timeZone, List<String> addressLines, List<String> areasOfInterest, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.geoNameID = geoNameID;
        this.featureCode = featureCode;
        this.thoroughfare = thoroughfare;
        this.subThoroughfare = subThoroughfare;
        this.locality = locality;
        this.subLocality = subLocality;
        this.adminArea = adminArea;
        this.subAdminArea = subAdminArea;
        this.postalCode = postalCode;
        this.timeZone = timeZone;
        // Both lists are stored through Internal.immutableCopyOf. equals, hashCode, toString and
        // the adapter use them with no null check.
        this.addressLines = Internal.immutableCopyOf("addressLines", addressLines);
        this.areasOfInterest = Internal.immutableCopyOf("areasOfInterest", areasOfInterest);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = name;
        builder.geoNameID = geoNameID;
        builder.featureCode = featureCode;
        builder.thoroughfare = thoroughfare;
        builder.subThoroughfare = subThoroughfare;
        builder.locality = locality;
        builder.subLocality = subLocality;
        builder.adminArea = adminArea;
        builder.subAdminArea = subAdminArea;
        builder.postalCode = postalCode;
        builder.timeZone = timeZone;
        // The builder gets its lists through Internal.copyOf, so appending to the builder's lists
        // does not reach this message's lists.
        builder.addressLines = Internal.copyOf("addressLines", addressLines);
        builder.areasOfInterest = Internal.copyOf("areasOfInterest", areasOfInterest);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Place)) return false;
        Place o = (Place) other;
        // The lists are compared with List.equals, so element order matters. ["a","b"] and
        // ["b","a"] make two Place values unequal, just as different unknown-field bytes do.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(name, o.name)
                && Internal.equals(geoNameID, o.geoNameID)
                && Internal.equals(featureCode, o.featureCode)
                && Internal.equals(thoroughfare, o.thoroughfare)
                && Internal.equals(subThoroughfare, o.subThoroughfare)
                && Internal.equals(locality, o.locality)
                && Internal.equals(subLocality, o.subLocality)
                && Internal.equals(adminArea, o.adminArea)
                && Internal.equals(subAdminArea, o.subAdminArea)
                && Internal.equals(postalCode, o.postalCode)
                && Internal.equals(timeZone, o.timeZone)
                && addressLines.equals(o.addressLines)
                && areasOfInterest.equals(o.areasOfInterest);
    }

    @Override
    public int hashCode() {
        // super.hashCode is a cache in which 0 means not yet computed. A result that happens to be
        // 0 is recomputed on every call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (geoNameID != null ? geoNameID.hashCode() : 0);
            result = result * 37 + (featureCode != null ? featureCode.hashCode() : 0);
            result = result * 37 + (thoroughfare != null ? thoroughfare.hashCode() : 0);
            result = result * 37 + (subThoroughfare != null ? subThoroughfare.hashCode() : 0);
            result = result * 37 + (locality != null ? locality.hashCode() : 0);
            result = result * 37 + (subLocality != null ? subLocality.hashCode() : 0);
            result = result * 37 + (adminArea != null ? adminArea.hashCode() : 0);
            result = result * 37 + (subAdminArea != null ? subAdminArea.hashCode() : 0);
            result = result * 37 + (postalCode != null ? postalCode.hashCode() : 0);
            result = result * 37 + (timeZone != null ? timeZone.hashCode() : 0);
            // Unlike the nullable scalars, the lists always contribute. An empty list hashes to 1
            // under the List contract, so empty lists still change the result.
            result = result * 37 + addressLines.hashCode();
            result = result * 37 + areasOfInterest.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(", name=").append(name);
        if (geoNameID != null) builder.append(", geoNameID=").append(geoNameID);
        if (featureCode != null) builder.append(", featureCode=").append(featureCode);
        if (thoroughfare != null) builder.append(", thoroughfare=").append(thoroughfare);
        if (subThoroughfare != null) builder.append(", subThoroughfare=").append(subThoroughfare);
        if (locality != null) builder.append(", locality=").append(locality);
        if (subLocality != null) builder.append(", subLocality=").append(subLocality);
        if (adminArea != null) builder.append(", adminArea=").append(adminArea);
        if (subAdminArea != null) builder.append(", subAdminArea=").append(subAdminArea);
        if (postalCode != null) builder.append(", postalCode=").append(postalCode);
        if (timeZone != null) builder.append(", timeZone=").append(timeZone);
        // Lists are printed only when non-empty. Name "X" with addressLines ["a"] gives
        // Place{name=X, addressLines=[a]}.
        if (!addressLines.isEmpty()) builder.append(", addressLines=").append(addressLines);
        if (!areasOfInterest.isEmpty()) builder.append(", areasOfInterest=").append(areasOfInterest);
        return builder.replace(0, 2, "Place{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Place, Builder> {
        public String name;
        public Long geoNameID;
        public String featureCode;
        public String thoroughfare;
        public String subThoroughfare;
        public String locality;
        public String subLocality;
        public String adminArea;
        public String subAdminArea;
        public String postalCode;
        public String timeZone;
        /**
         * The lists start as empty mutable lists, so decode can append repeated elements without a
         * null check.
         */
        public List<String> addressLines = Internal.newMutableList();
        public List<String> areasOfInterest = Internal.newMutableList();

        public Builder() {
        }

        /**
         * Setters exist only for name, geoNameID and addressLines. The other fields, including
         * areasOfInterest, are assigned through the public builder fields, as decode does.
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setGeoNameID(Long geoNameID) {
            this.geoNameID = geoNameID;
            return this;
        }

        public Builder setAddressLines(List<String> addressLines) {
            // Each element is checked for null before the list is accepted. The caller's list
            // reference is then stored, so later changes the caller makes to it are still seen
            // when buildPlace runs.
            Internal.checkElementsNotNull(addressLines);
            this.addressLines = addressLines;
            return this;
        }

        @Override
        public Place build() {
            return buildPlace();
        }

        public Place buildPlace() {
            // The builder's lists pass through the constructor's immutableCopyOf. Further changes
            // to this builder therefore do not alter a Place already built.
            return new Place(name, geoNameID, featureCode, thoroughfare, subThoroughfare, locality, subLocality, adminArea, subAdminArea, postalCode, timeZone, addressLines, areasOfInterest, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Place extends ProtoAdapter<Place> {
        ProtoAdapter_Place() {
            super(FieldEncoding.LENGTH_DELIMITED, Place.class);
        }

        @Override
        public int encodedSize(Place value) {
            // This size must match exactly what encode writes, because Wire uses it as the length
            // prefix when a Place is nested. For example, addressLines ["a","bc"] adds two tagged
            // entries of 1+1+1 and 1+1+2 bytes, 7 in total.
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
                    + (value.geoNameID != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.geoNameID) : 0)
                    + (value.featureCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.featureCode) : 0)
                    + (value.thoroughfare != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.thoroughfare) : 0)
                    + (value.subThoroughfare != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.subThoroughfare) : 0)
                    + (value.locality != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.locality) : 0)
                    + (value.subLocality != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.subLocality) : 0)
                    + (value.adminArea != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.adminArea) : 0)
                    + (value.subAdminArea != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.subAdminArea) : 0)
                    + (value.postalCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.postalCode) : 0)
                    + (value.timeZone != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.timeZone) : 0)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.addressLines)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.areasOfInterest)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Place value) throws IOException {
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            if (value.geoNameID != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.geoNameID);
            if (value.featureCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.featureCode);
            if (value.thoroughfare != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.thoroughfare);
            if (value.subThoroughfare != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.subThoroughfare);
            if (value.locality != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.locality);
            if (value.subLocality != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.subLocality);
            if (value.adminArea != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.adminArea);
            if (value.subAdminArea != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.subAdminArea);
            if (value.postalCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.postalCode);
            if (value.timeZone != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.timeZone);
            // The repeated adapter writes each element under tag 12 in list order and writes
            // nothing for an empty list, so no null check is needed here.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.addressLines);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.areasOfInterest);
            // Unrecognised fields are written last as the raw bytes captured during decode, so
            // they survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Place decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. For scalar tags 1 to 11, a
            // repeat of the same tag overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.name = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.geoNameID = ProtoAdapter.INT64.decode(reader); break;
                    case 3: builder.featureCode = ProtoAdapter.STRING.decode(reader); break;
                    case 4: builder.thoroughfare = ProtoAdapter.STRING.decode(reader); break;
                    case 5: builder.subThoroughfare = ProtoAdapter.STRING.decode(reader); break;
                    case 6: builder.locality = ProtoAdapter.STRING.decode(reader); break;
                    case 7: builder.subLocality = ProtoAdapter.STRING.decode(reader); break;
                    case 8: builder.adminArea = ProtoAdapter.STRING.decode(reader); break;
                    case 9: builder.subAdminArea = ProtoAdapter.STRING.decode(reader); break;
                    case 10: builder.postalCode = ProtoAdapter.STRING.decode(reader); break;
                    case 11: builder.timeZone = ProtoAdapter.STRING.decode(reader); break;
                    // Each tag-12 or tag-13 entry appends one string, so interleaved entries keep
                    // their relative order within each list.
                    case 12: builder.addressLines.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.areasOfInterest.add(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Any other tag is read with the raw adapter for its wire encoding. It is
                        // kept as an unknown field rather than skipped, so encode can write it
                        // back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage takes the token from beginMessage, which returns the reader to the
            // enclosing message's bounds before the Place is built.
            reader.endMessage(token);
            return builder.buildPlace();
        }

        @Override
        public Place redact(Place value) {
            // Place has no nested message fields, so redaction here only drops the unknown fields.
            // Every named field and both lists are kept as they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildPlace();
        }
    }
}
