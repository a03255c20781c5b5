/*
 * Wire protobuf message holding one location fix: accuracy, altitude, altitude accuracy, latitude,
 * longitude, a provider string, a timestamp and a coordinate string. Each field may be null, which
 * means absent on the wire. The message's fields are final, so changes go through newBuilder(),
 * which copies every field and the unknown fields into a mutable LatLngBuilder; buildLatLng() then
 * makes a new message. The nested adapter converts to and from protobuf bytes: encode writes only
 * the non-null fields, in tag order 1 to 8, followed by the preserved unknown bytes. Decode reads
 * tags until the message ends and keeps unrecognised tags, so they survive a decode and re-encode.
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

import okio.ByteString;

public final class LatLng extends Message<LatLng, LatLng.LatLngBuilder> {
    public static final String DEFAULT_COORDINATE = "";
    public static final String DEFAULT_PROVIDER = "";
    /**
     * The one adapter handed to the superclass by every constructor; encoding, decoding and
     * redaction all go through it.
     */
    public static final ProtoAdapter<LatLng> ADAPTER = new LatLngAdapter();
    /**
     * The double defaults chain through each other, so DEFAULT_ACCURACY, DEFAULT_ALTITUDE,
     * DEFAULT_ALTITUDEACCURACY, DEFAULT_LATITUDE and DEFAULT_LONGITUDE all end up as 0.0.
     */
    public static final Double DEFAULT_ACCURACY = 0.0;
    public static final Double DEFAULT_ALTITUDE = DEFAULT_ACCURACY;
    public static final Double DEFAULT_ALTITUDEACCURACY = DEFAULT_ALTITUDE;
    public static final Double DEFAULT_LATITUDE = DEFAULT_ALTITUDEACCURACY;
    public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    private static final long serialVersionUID = 0L;
    /**
     * Tag numbers, not field names, identify values on the wire, so renumbering a field breaks
     * compatibility with data that is already encoded.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 1
    )
    public final Double accuracy;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 2
    )
    public final Double altitude;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 3
    )
    public final Double altitudeAccuracy;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 4
    )
    public final Double latitude;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 5
    )
    public final Double longitude;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String provider;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 7
    )
    public final Long timestamp;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String coordinate;

    /**
     * Convenience constructor for messages built in code, with ByteString.EMPTY as the unknown
     * fields.
     */
    public LatLng(Double accuracy, Double altitude, Double altitudeAccuracy, Double latitude, Double longitude, String provider, Long timestamp, String coordinate) {
        this(accuracy, altitude, altitudeAccuracy, latitude, longitude, provider, timestamp, coordinate, ByteString.EMPTY);
    }

    public LatLng(Double accuracy, Double altitude, Double altitudeAccuracy, Double latitude, Double longitude, String provider, Long timestamp, String coordinate, ByteString unknownFields) {
        // The superclass keeps the unknown field bytes, which unknownFields() returns for
        // equality, hashing, encoding and builder copies.
        super(ADAPTER, unknownFields);
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.altitudeAccuracy = altitudeAccuracy;
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
        this.timestamp = timestamp;
        this.coordinate = coordinate;
    }

    public LatLngBuilder newBuilder()
    {
        LatLngBuilder builder = new LatLngBuilder();
        builder.accuracy  = this.accuracy;
        builder.altitude = this.altitude;
        builder.altitudeAccuracy = this.altitudeAccuracy;
        builder.latitude = this.latitude;
        builder.longitude = this.longitude;
        builder.provider = this.provider;
        builder.timestamp = this.timestamp;
        builder.coordinate = this.coordinate;
        // Copying the unknown fields means a modify-and-rebuild round trip keeps data from tags
        // this class does not define.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LatLng)) {
            return false;
        } else {
            LatLng o = (LatLng)other;
            // Compares unknown fields first, then each field in tag order. Internal.equals treats
            // two nulls as equal, so two messages with the same fields absent match.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.accuracy, o.accuracy) ? false : (!Internal.equals(this.altitude, o.altitude) ? false : (!Internal.equals(this.altitudeAccuracy, o.altitudeAccuracy) ? false : (!Internal.equals(this.latitude, o.latitude) ? false : (!Internal.equals(this.longitude, o.longitude) ? false : (!Internal.equals(this.provider, o.provider) ? false : (!Internal.equals(this.timestamp, o.timestamp) ? false : Internal.equals(this.coordinate, o.coordinate))))))));
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
        // yet. A message whose real hash is 0 is recomputed on every call, with the same result.
        int result = super.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Multiplies by 37 and adds each field's hash, with null adding 0, so the result
            // depends on field order as well as field values.
            result = result * 37 + (this.accuracy != null ? this.accuracy.hashCode() : 0);
            result = result * 37 + (this.altitude != null ? this.altitude.hashCode() : 0);
            result = result * 37 + (this.altitudeAccuracy != null ? this.altitudeAccuracy.hashCode() : 0);
            result = result * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
            result = result * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
            result = result * 37 + (this.provider != null ? this.provider.hashCode() : 0);
            result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            result = result * 37 + (this.coordinate != null ? this.coordinate.hashCode() : 0);
            super.hashCode = result;
        }

        return result;
    }

    /**
     * Each present field is appended with a leading ", ", and the return step replaces that first
     * separator with the prefix.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.accuracy != null) {
            builder.append(", accuracy=").append(this.accuracy);
        }

        if (this.altitude != null) {
            builder.append(", altitude=").append(this.altitude);
        }

        if (this.altitudeAccuracy != null) {
            builder.append(", altitudeAccuracy=").append(this.altitudeAccuracy);
        }

        if (this.latitude != null) {
            builder.append(", latitude=").append(this.latitude);
        }

        if (this.longitude != null) {
            builder.append(", longitude=").append(this.longitude);
        }

        if (this.provider != null) {
            builder.append(", provider=").append(this.provider);
        }

        if (this.timestamp != null) {
            builder.append(", timestamp=").append(this.timestamp);
        }

        if (this.coordinate != null) {
            builder.append(", coordinate=").append(this.coordinate);
        }

        // With only latitude 1.5 set, the builder holds ", latitude=1.5", which becomes
        // "LatLng{latitude=1.5}". With every field null the builder is empty; replace clamps its
        // end to the length, so the result is "LatLng{}".
        return builder.replace(0, 2, "LatLng{").append('}').toString();
    }

    private static final class LatLngAdapter extends ProtoAdapter<LatLng> {
        LatLngAdapter() {
            // LENGTH_DELIMITED is the wire encoding for a message embedded in another message.
            super(FieldEncoding.LENGTH_DELIMITED, LatLng.class);
        }

        public int encodedSize(LatLng value) {
            // This must equal the byte count that encode writes, because Wire sizes the length
            // prefix from it. Each double present costs a one-byte tag key plus eight fixed bytes,
            // so a value with only latitude and longitude and no unknown fields sizes to 18.
            return (value.accuracy != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.accuracy) : 0) + (value.altitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.altitude) : 0) + (value.altitudeAccuracy != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.altitudeAccuracy) : 0) + (value.latitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.latitude) : 0) + (value.longitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.longitude) : 0) + (value.provider != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.provider) : 0) + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.timestamp) : 0) + (value.coordinate != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.coordinate) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LatLng value) throws IOException {
            if (value.accuracy != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.accuracy);
            }

            if (value.altitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.altitude);
            }

            if (value.altitudeAccuracy != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.altitudeAccuracy);
            }

            if (value.latitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.latitude);
            }

            if (value.longitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.longitude);
            }

            if (value.provider != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.provider);
            }

            if (value.timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 7, value.timestamp);
            }

            if (value.coordinate != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.coordinate);
            }

            // Unknown fields are written back as raw bytes after the known ones, already carrying
            // their own tags.
            writer.writeBytes(value.unknownFields());
        }

        public LatLng decode(ProtoReader reader) throws IOException {
            LatLng.LatLngBuilder builder = new LatLng.LatLngBuilder();
            // The token from beginMessage must be passed to endMessage once nextTag returns -1,
            // which marks the end of this message's bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.buildLatLng();
                }

                switch(tag) {
                    case 1:
                        // Setters overwrite, so if a tag appears twice the later value wins.
                        builder.setAccuracy((Double)ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 2:
                        builder.setAltitude((Double)ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 3:
                        builder.setAltitudeAccuracy((Double)ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.setLatitude((Double)ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 5:
                        builder.setLongitude((Double)ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 6:
                        builder.setProvider((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setTimestamp((Long)ProtoAdapter.INT64.decode(reader));
                        break;
                    case 8:
                        builder.setCoordinate((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored in the builder, so re-encoding reproduces it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Redaction only drops unknown fields. None of the known fields is marked for redaction,
         * so all eight are kept.
         */
        public LatLng redact(LatLng value) {
            LatLngBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildLatLng();
        }
    }

    /**
     * Mutable counterpart used by decode and newBuilder. No field is required, so building never
     * fails on nulls. Each setter returns this so calls can be chained.
     */
    public static final class LatLngBuilder extends Builder<LatLng, LatLngBuilder> {
        public Double accuracy;
        public Double altitude;
        public Double altitudeAccuracy;
        public Double latitude;
        public Double longitude;
        public String provider;
        public Long timestamp;
        public String coordinate;

        public LatLngBuilder() {
        }

        public LatLngBuilder setAccuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public LatLngBuilder setAltitude(Double altitude) {
            this.altitude = altitude;
            return this;
        }

        public LatLngBuilder setAltitudeAccuracy(Double altitudeAccuracy) {
            this.altitudeAccuracy = altitudeAccuracy;
            return this;
        }

        public LatLngBuilder setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public LatLngBuilder setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public LatLngBuilder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public LatLngBuilder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public LatLngBuilder setCoordinate(String coordinate) {
            this.coordinate = coordinate;
            return this;
        }

        /**
         * The generic build() entry point from the Wire Builder; it does the same as
         * buildLatLng().
         */
        public LatLng build() {
            return buildLatLng();
        }

        public LatLng buildLatLng() {
            // buildUnknownFields() gathers everything added through addUnknownField or
            // addUnknownFields, including the bytes copied by newBuilder.
            return new LatLng(accuracy, altitude, altitudeAccuracy, latitude, longitude, provider, timestamp, coordinate, super.buildUnknownFields());
        }
    }
}
