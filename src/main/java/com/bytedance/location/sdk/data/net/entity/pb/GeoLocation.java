/*
 * Holds one geographic location result as an immutable protocol-buffer message built on the Wire
 * library. It carries nested region messages (continent, country, subdivisions, city, district,
 * place), a coordinate, an ISP string, a disputed flag, a locate type, a timestamp and two Poi
 * lists. Instances come from GeoLocationBuilder, filled either by hand or by
 * GeoLocationAdapter.decode reading wire bytes field by field; buildGeoLocation hands every value
 * to the constructor, which freezes the lists. The shared ADAPTER writes instances back out
 * through encodedSize and encode, which must agree tag for tag, and redact strips nested data and
 * unknown fields. Fields with tags this class does not declare are kept in unknownFields, so they
 * survive a decode-encode round trip.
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

public final class GeoLocation extends Message<GeoLocation, GeoLocation.GeoLocationBuilder> {
    /**
     * Single adapter shared by every instance; it is passed to the Message superclass, so
     * inherited serialisation methods route through GeoLocationAdapter.
     */
    public static final ProtoAdapter<GeoLocation> ADAPTER = new GeoLocationAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Default values for the scalar fields: an empty string, false, NOLOCATE and zero. Decoding
     * does not fill them in, so a field missing from the input stays null on the message.
     */
    public static final String DEFAULT_ISP = "";

    public static final Boolean DEFAULT_ISDISPUTED = false;

    public static final LocateType DEFAULT_LOCATETYPE = LocateType.NOLOCATE;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * Tags 1 to 8 and 11 to 15 are declared; tags 9 and 10 are not, so input carrying them lands
     * in unknown fields through the default branch of decode.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Continent#ADAPTER"
    )
    public final Continent continent;

    @WireField(
            tag = 2,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Country#ADAPTER"
    )
    public final Country country;

    /**
     * Repeated field: on a built message it is an immutable list, and an absent tag yields an
     * empty list rather than null.
     */
    @WireField(
            tag = 3,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Subdivision#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Subdivision> subdivisions;

    @WireField(
            tag = 4,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.City#ADAPTER"
    )
    public final City city;

    @WireField(
            tag = 5,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.District#ADAPTER"
    )
    public final District district;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Place#ADAPTER"
    )
    public final Place place;

    @WireField(
            tag = 7,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.LatLng#ADAPTER"
    )
    public final LatLng latLng;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ISP;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean isDisputed;

    @WireField(
            tag = 12,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.LocateType#ADAPTER"
    )
    public final LocateType locateType;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long timestamp;

    /**
     * pois and aois share the Poi adapter and differ only by tag, 14 versus 15, so swapping the
     * tags would silently swap the contents of the two lists.
     */
    @WireField(
            tag = 14,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Poi#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Poi> pois;

    @WireField(
            tag = 15,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Poi#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Poi> aois;

    /**
     * Convenience form for messages with no unknown fields; it passes ByteString.EMPTY to the full
     * constructor.
     */
    public GeoLocation(Continent continent, Country country, List<Subdivision> subdivisions, City city, District district, Place place, LatLng latLng, String ISP, Boolean isDisputed, LocateType locateType, Long timestamp, List<Poi> pois, List<Poi> aois) {
        this(continent, country, subdivisions, city, district, place, latLng, ISP, isDisputed, locateType, timestamp, pois, aois, ByteString.EMPTY);
    }

    /**
     * Repeated lists are copied into immutable lists, so later edits to a builder's list do not
     * reach this message. Singular fields are stored as given and may be null, which means absent.
     */
    public GeoLocation(Continent continent, Country country, List<Subdivision> subdivisions, City city, District district, Place place, LatLng latLng, String ISP, Boolean isDisputed, LocateType locateType, Long timestamp, List<Poi> pois, List<Poi> aois, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.continent = continent;
        this.country = country;
        this.subdivisions = Internal.immutableCopyOf("subdivisions", subdivisions);
        this.city = city;
        this.district = district;
        this.place = place;
        this.latLng = latLng;
        this.ISP = ISP;
        this.isDisputed = isDisputed;
        this.locateType = locateType;
        this.timestamp = timestamp;
        this.pois = Internal.immutableCopyOf("pois", pois);
        this.aois = Internal.immutableCopyOf("aois", aois);
    }

    /**
     * Returns a builder seeded with this message's values. Repeated lists are copied into fresh
     * mutable lists because the message's own lists are immutable. Unknown fields are carried
     * over, so rebuilding without changes gives an equal message.
     */
    public GeoLocationBuilder newBuilder() {
        GeoLocationBuilder builder = new GeoLocationBuilder();
        builder.continent = this.continent;
        builder.country = this.country;
        builder.subdivisions = Internal.copyOf("subdivisions", this.subdivisions);
        builder.city = this.city;
        builder.district = this.district;
        builder.place = this.place;
        builder.latLng = this.latLng;
        builder.isp = this.ISP;
        builder.isDisputed = this.isDisputed;
        builder.locateType = this.locateType;
        builder.timestamp = this.timestamp;
        builder.pois = Internal.copyOf("pois", this.pois);
        builder.aois = Internal.copyOf("aois", this.aois);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GeoLocation)) {
            return false;
        }
        GeoLocation o = (GeoLocation)other;
        // Compares unknown fields first, then every field; Internal.equals treats two nulls as
        // equal. Lists are compared with List.equals, so the same elements in a different order
        // make the messages unequal.
        return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.continent, o.continent) && Internal.equals(this.country, o.country) && this.subdivisions.equals(o.subdivisions) && Internal.equals(this.city, o.city) && Internal.equals(this.district, o.district) && Internal.equals(this.place, o.place) && Internal.equals(this.latLng, o.latLng) && Internal.equals(this.ISP, o.ISP) && Internal.equals(this.isDisputed, o.isDisputed) && Internal.equals(this.locateType, o.locateType) && Internal.equals(this.timestamp, o.timestamp) && this.pois.equals(o.pois) && this.aois.equals(o.aois);
    }

    /**
     * Caches the hash in the inherited hashCode field, where 0 means not yet computed; a message
     * whose hash really is 0 therefore recomputes it on each call. This caching relies on every
     * field being final and every list immutable.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Starts from the unknown-field hash, then for each field multiplies by 37 and adds
            // that field's hash, counting null as 0, in the same order as equals.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.continent != null ? this.continent.hashCode() : 0);
            result = result * 37 + (this.country != null ? this.country.hashCode() : 0);
            result = result * 37 + this.subdivisions.hashCode();
            result = result * 37 + (this.city != null ? this.city.hashCode() : 0);
            result = result * 37 + (this.district != null ? this.district.hashCode() : 0);
            result = result * 37 + (this.place != null ? this.place.hashCode() : 0);
            result = result * 37 + (this.latLng != null ? this.latLng.hashCode() : 0);
            result = result * 37 + (this.ISP != null ? this.ISP.hashCode() : 0);
            result = result * 37 + (this.isDisputed != null ? this.isDisputed.hashCode() : 0);
            result = result * 37 + (this.locateType != null ? this.locateType.hashCode() : 0);
            result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            result = result * 37 + this.pois.hashCode();
            result = result * 37 + this.aois.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each present field appends ", name=value", skipping null singular fields and empty lists.
     * The final step replaces the first two characters, the leading ", ", with "GeoLocation{".
     * With only city set, ", city=X" becomes "GeoLocation{city=X}". With nothing set, the buffer
     * is empty, StringBuilder.replace clamps the range to length 0, and the result is
     * "GeoLocation{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.continent != null) {
            builder.append(", continent=");
            builder.append(this.continent);
        }

        if (this.country != null) {
            builder.append(", country=");
            builder.append(this.country);
        }

        if (!this.subdivisions.isEmpty()) {
            builder.append(", subdivisions=");
            builder.append(this.subdivisions);
        }

        if (this.city != null) {
            builder.append(", city=");
            builder.append(this.city);
        }

        if (this.district != null) {
            builder.append(", district=");
            builder.append(this.district);
        }

        if (this.place != null) {
            builder.append(", place=");
            builder.append(this.place);
        }

        if (this.latLng != null) {
            builder.append(", latLng=");
            builder.append(this.latLng);
        }

        if (this.ISP != null) {
            builder.append(", ISP=");
            builder.append(this.ISP);
        }

        if (this.isDisputed != null) {
            builder.append(", isDisputed=");
            builder.append(this.isDisputed);
        }

        if (this.locateType != null) {
            builder.append(", locateType=");
            builder.append(this.locateType);
        }

        if (this.timestamp != null) {
            builder.append(", timestamp=");
            builder.append(this.timestamp);
        }

        if (!this.pois.isEmpty()) {
            builder.append(", pois=");
            builder.append(this.pois);
        }

        if (!this.aois.isEmpty()) {
            builder.append(", aois=");
            builder.append(this.aois);
        }

        return builder.replace(0, 2, "GeoLocation{").append('}').toString();
    }

    /**
     * Reads and writes GeoLocation as a length-delimited message. encodedSize and encode must
     * cover the same fields with the same tags; otherwise the length prefix a parent message
     * writes would not match the bytes that follow it.
     */
    private static final class GeoLocationAdapter extends ProtoAdapter<GeoLocation> {
        GeoLocationAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GeoLocation.class);
        }

        /**
         * Sums the tagged size of each present field plus the raw unknown bytes; null fields and
         * empty repeated lists add 0. For ISP = "ab", the key byte (8 << 3 | 2 = 66), one length
         * byte and two data bytes give 4. For isDisputed = true at tag 11, the key byte 88 plus
         * one value byte give 2.
         */
        public int encodedSize(GeoLocation value) {
            return (value.continent != null ? Continent.ADAPTER.encodedSizeWithTag(1, value.continent) : 0) + (value.country != null ? Country.ADAPTER.encodedSizeWithTag(2, value.country) : 0) + Subdivision.ADAPTER.asRepeated().encodedSizeWithTag(3, value.subdivisions) + (value.city != null ? City.ADAPTER.encodedSizeWithTag(4, value.city) : 0) + (value.district != null ? District.ADAPTER.encodedSizeWithTag(5, value.district) : 0) + (value.place != null ? Place.ADAPTER.encodedSizeWithTag(6, value.place) : 0) + (value.latLng != null ? LatLng.ADAPTER.encodedSizeWithTag(7, value.latLng) : 0) + (value.ISP != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.ISP) : 0) + (value.isDisputed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.isDisputed) : 0) + (value.locateType != null ? LocateType.ADAPTER.encodedSizeWithTag(12, value.locateType) : 0) + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(13, value.timestamp) : 0) + Poi.ADAPTER.asRepeated().encodedSizeWithTag(14, value.pois) + Poi.ADAPTER.asRepeated().encodedSizeWithTag(15, value.aois) + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and skips nulls; repeated lists write one tagged
         * entry per element and nothing when empty.
         */
        public void encode(ProtoWriter writer, GeoLocation value) throws IOException {
            if (value.continent != null) {
                Continent.ADAPTER.encodeWithTag(writer, 1, value.continent);
            }

            if (value.country != null) {
                Country.ADAPTER.encodeWithTag(writer, 2, value.country);
            }

            Subdivision.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.subdivisions);
            if (value.city != null) {
                City.ADAPTER.encodeWithTag(writer, 4, value.city);
            }

            if (value.district != null) {
                District.ADAPTER.encodeWithTag(writer, 5, value.district);
            }

            if (value.place != null) {
                Place.ADAPTER.encodeWithTag(writer, 6, value.place);
            }

            if (value.latLng != null) {
                LatLng.ADAPTER.encodeWithTag(writer, 7, value.latLng);
            }

            if (value.ISP != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.ISP);
            }

            if (value.isDisputed != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.isDisputed);
            }

            if (value.locateType != null) {
                LocateType.ADAPTER.encodeWithTag(writer, 12, value.locateType);
            }

            if (value.timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 13, value.timestamp);
            }

            Poi.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.pois);
            Poi.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.aois);
            // Unknown fields are appended last as raw bytes that already include their own keys,
            // so they need no tag here.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1, then closes the message with the token from
         * beginMessage and builds it. A singular tag overwrites any earlier value, so the last
         * occurrence wins. A repeated tag appends, so element order follows the input.
         */
        public GeoLocation decode(ProtoReader reader) throws IOException {
            GeoLocation.GeoLocationBuilder builder = new GeoLocation.GeoLocationBuilder();
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag;
                    if ((tag = reader.nextTag()) == -1) {
                        reader.endMessage(token);
                        return builder.buildGeoLocation();
                    }

                    switch (tag) {
                        case 1:
                            builder.setContinent(Continent.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.setCountry(Country.ADAPTER.decode(reader));
                            break;
                        case 3:
                            // Appends straight to the builder's list, which starts as an empty
                            // mutable list, rather than replacing it through setSubdivisions.
                            builder.subdivisions.add(Subdivision.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setCity(City.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.setDistrict(District.ADAPTER.decode(reader));
                            break;
                        case 6:
                            builder.setPlace(Place.ADAPTER.decode(reader));
                            break;
                        case 7:
                            builder.setLatLng(LatLng.ADAPTER.decode(reader));
                            break;
                        case 8:
                            builder.setIsp(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 11:
                            builder.setIsDisputed(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 12:
                            // A LocateType number with no matching constant does not fail
                            // decoding. The number is kept as an unknown varint field under tag
                            // 12, so re-encoding still writes it, and locateType keeps its earlier
                            // value, or null if none was set.
                            try {
                                builder.setLocateType(LocateType.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        case 13:
                            builder.setTimestamp(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 14:
                            builder.pois.add(Poi.ADAPTER.decode(reader));
                            break;
                        case 15:
                            builder.aois.add(Poi.ADAPTER.decode(reader));
                            break;
                        // Any other tag, such as 9 or 10, is read with the encoding its key
                        // declares and stored as an unknown field, so its bytes are kept for
                        // re-encoding.
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        /**
         * Returns a copy in which nested messages and list elements are redacted by their own
         * adapters. ISP, isDisputed, locateType and timestamp are copied unchanged, and all
         * unknown fields are dropped.
         */
        public GeoLocation redact(GeoLocation value) {
            GeoLocation.GeoLocationBuilder builder = value.newBuilder();
            if (builder.continent != null) {
                builder.continent = Continent.ADAPTER.redact(builder.continent);
            }

            if (builder.country != null) {
                builder.country = Country.ADAPTER.redact(builder.country);
            }

            // Redacts each element in place. This leaves the source message untouched because
            // newBuilder gave the builder mutable copies of the lists.
            Internal.redactElements(builder.subdivisions, Subdivision.ADAPTER);
            if (builder.city != null) {
                builder.city = City.ADAPTER.redact(builder.city);
            }

            if (builder.district != null) {
                builder.district = District.ADAPTER.redact(builder.district);
            }

            if (builder.place != null) {
                builder.place = Place.ADAPTER.redact(builder.place);
            }

            if (builder.latLng != null) {
                builder.latLng = LatLng.ADAPTER.redact(builder.latLng);
            }

            Internal.redactElements(builder.pois, Poi.ADAPTER);
            Internal.redactElements(builder.aois, Poi.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildGeoLocation();
        }
    }

    /**
     * Mutable holder for field values; its setters return this so calls can be chained.
     * buildGeoLocation turns the current state into an immutable message. The builder can be
     * reused, and because the constructor copies the lists, later edits to them do not change
     * messages already built.
     */
    public static final class GeoLocationBuilder extends Builder<GeoLocation, GeoLocation.GeoLocationBuilder> {
        public Continent continent;

        public Country country;

        /**
         * The repeated fields start as empty mutable lists so decode can add elements without
         * calling a setter first.
         */
        public List<Subdivision> subdivisions = Internal.newMutableList();

        public City city;

        public District district;

        public Place place;

        public LatLng latLng;

        public String isp;

        public Boolean isDisputed;

        public LocateType locateType;

        public Long timestamp;

        public List<Poi> pois = Internal.newMutableList();

        public List<Poi> aois = Internal.newMutableList();

        public GeoLocationBuilder() {
        }

        /**
         * Generic Message.Builder entry point; it gives the same result as buildGeoLocation.
         */
        public GeoLocation build() {
            return buildGeoLocation();
        }

        /**
         * The singular setters accept null, which clears the field, so encode omits it and
         * toString leaves it out.
         */
        public GeoLocation.GeoLocationBuilder setContinent(Continent continent) {
            this.continent = continent;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setCountry(Country country) {
            this.country = country;
            return this;
        }

        /**
         * Throws on a null element before storing the list. The caller's list object is kept as
         * is, not copied, until build.
         */
        public GeoLocation.GeoLocationBuilder setSubdivisions(List<Subdivision> subdivisions) {
            Internal.checkElementsNotNull(subdivisions);
            this.subdivisions = subdivisions;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setCity(City city) {
            this.city = city;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setDistrict(District district) {
            this.district = district;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setPlace(Place place) {
            this.place = place;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setIsp(String isp) {
            this.isp = isp;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setIsDisputed(Boolean isDisputed) {
            this.isDisputed = isDisputed;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setLocateType(LocateType locateType) {
            this.locateType = locateType;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Performs the same null-element check as setSubdivisions, and setAois below does
         * likewise. The pois and aois lists stay separate even though both hold Poi values.
         */
        public GeoLocation.GeoLocationBuilder setPois(List<Poi> pois) {
            Internal.checkElementsNotNull(pois);
            this.pois = pois;
            return this;
        }

        public GeoLocation.GeoLocationBuilder setAois(List<Poi> aois) {
            Internal.checkElementsNotNull(aois);
            this.aois = aois;
            return this;
        }

        /**
         * Passes the gathered unknown fields to the full constructor, which copies the three
         * lists. These come from addUnknownField during decode or from addUnknownFields in
         * newBuilder.
         */
        public GeoLocation buildGeoLocation() {
            return new GeoLocation(this.continent, this.country, this.subdivisions, this.city, this.district, this.place, this.latLng, this.isp, this.isDisputed, this.locateType, this.timestamp, this.pois, this.aois, super.buildUnknownFields());
        }
    }
}
