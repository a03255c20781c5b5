/*
 * Holds a point with an id, a name, latitude, longitude and a coordinate-system string as an
 * immutable Wire protocol-buffer message, and converts it to and from protobuf bytes. PoiBuilder
 * collects the values and buildPoi makes the message. PoiAdapter writes each non-null field under
 * tags 1 to 5 and reads them back into a fresh PoiBuilder. Unrecognised tags are kept as
 * unknown-field bytes so they survive a round trip. A null field means absent: it is skipped on
 * the wire and in toString, and it adds zero to hashCode.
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

public final class Poi extends Message<Poi,Poi.PoiBuilder> {

    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<Poi> ADAPTER = new PoiAdapter();
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_NAME = "";
    public static final Double DEFAULT_LATITUDE = 0.0;
    /**
     * Both coordinate defaults are the same boxed 0.0. These DEFAULT_ constants are not applied by
     * the constructors or by decode, so an absent field stays null.
     */
    public static final Double DEFAULT_LONGITUDE = Poi.DEFAULT_LATITUDE;
    public static final String DEFAULT_COORDINATESYSTEM = "";
    /**
     * Each tag number here must match the literal tag that PoiAdapter uses in encodedSize, encode
     * and decode, because the adapter reads and writes each field by hand.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String name;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 3
    )
    public final Double latitude;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 4
    )
    public final Double longitude;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String coordinateSystem;

    public Poi(String id, String name, Double latitude, Double longitude, String coordinateSystem) {
        this(id, name, latitude, longitude, coordinateSystem, ByteString.EMPTY);
    }

    public Poi(String id, String name, Double latitude, Double longitude, String coordinateSystem, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordinateSystem = coordinateSystem;
    }

    /**
     * Copies every field and the unknown-field bytes, so building the result at once gives a Poi
     * equal to this one. redact relies on this copy and then clears only the unknown part.
     */
    public PoiBuilder newBuilder() {
        PoiBuilder builder = new PoiBuilder();
        builder.id = this.id;
        builder.name = this.name;
        builder.latitude = this.latitude;
        builder.longitude = this.longitude;
        builder.coordinateSystem = this.coordinateSystem;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Poi)) {
            return false;
        } else {
            Poi o = (Poi)other;
            // Unknown bytes take part in equality, so a Poi that carried an extra tag through
            // decode differs from one built with the same five fields.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.id, o.id)?false:(!Internal.equals(this.name, o.name)?false:(!Internal.equals(this.latitude, o.latitude)?false:(!Internal.equals(this.longitude, o.longitude)?false:Internal.equals(this.coordinateSystem, o.coordinateSystem)))));
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field. A computed value of 0 cannot be
        // told apart from "not yet computed", so such an instance recomputes on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.id != null?this.id.hashCode():0);
            result = result * 37 + (this.name != null?this.name.hashCode():0);
            result = result * 37 + (this.latitude != null?this.latitude.hashCode():0);
            result = result * 37 + (this.longitude != null?this.longitude.hashCode():0);
            result = result * 37 + (this.coordinateSystem != null?this.coordinateSystem.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.id != null) {
            builder.append(", id=").append(this.id);
        }

        if(this.name != null) {
            builder.append(", name=").append(this.name);
        }

        if(this.latitude != null) {
            builder.append(", latitude=").append(this.latitude);
        }

        if(this.longitude != null) {
            builder.append(", longitude=").append(this.longitude);
        }

        if(this.coordinateSystem != null) {
            builder.append(", coordinateSystem=").append(this.coordinateSystem);
        }

        // Each present field adds a leading ", ", and replacing the first two characters turns it
        // into "Poi{". For id "a" alone, ", id=a" becomes "Poi{id=a}". With every field null, the
        // empty builder gives "Poi{}".
        return builder.replace(0, 2, "Poi{").append('}').toString();
    }

    private static final class PoiAdapter extends ProtoAdapter<Poi> {
        PoiAdapter() {
            // LENGTH_DELIMITED, so a Poi nested in another message is written as a length-prefixed
            // byte run.
            super(FieldEncoding.LENGTH_DELIMITED, Poi.class);
        }

        public int encodedSize(Poi value) {
            // Must agree byte for byte with encode, because Wire writes this size as the length
            // prefix when the message is nested. A latitude under tag 3 costs a 1-byte key plus 8
            // bytes, which is 9. An id "abc" costs 1 key + 1 length + 3 = 5.
            return (value.id != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.id):0) + (value.name != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.name):0) + (value.latitude != null?ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.latitude):0) + (value.longitude != null?ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.longitude):0) + (value.coordinateSystem != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.coordinateSystem):0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Poi value) throws IOException {
            if(value.id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            }

            if(value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }

            if(value.latitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.latitude);
            }

            if(value.longitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.longitude);
            }

            if(value.coordinateSystem != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.coordinateSystem);
            }

            // Unknown fields kept from decode are appended after the known ones and written back
            // unchanged.
            writer.writeBytes(value.unknownFields());
        }

        public Poi decode(ProtoReader reader) throws IOException {
            PoiBuilder builder = new PoiBuilder();
            // beginMessage and endMessage bracket the loop so that reading stops at this message's
            // end. nextTag returns -1 there.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.buildPoi();
                }

                // A tag seen twice overwrites the earlier value, since each setter only assigns.
                switch(tag) {
                    case 1:
                        builder.setId((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setName((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setLatitude((Double)ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.setLongitude((Double)ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 5:
                        builder.setCoordinateSystem((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // stored on the builder, so fields this class does not know are kept, not
                        // lost.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * No Poi field is redacted, so only the unknown-field bytes are removed.
         */
        public Poi redact(Poi value) {
            PoiBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildPoi();
        }

    }

    public static final class PoiBuilder extends Message.Builder<Poi,Poi.PoiBuilder> {
        public String id;
        public String name;
        public Double latitude;
        public Double longitude;
        public String coordinateSystem;

        public PoiBuilder() {
        }

        public PoiBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public PoiBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public PoiBuilder setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public PoiBuilder setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public PoiBuilder setCoordinateSystem(String coordinateSystem) {
            this.coordinateSystem = coordinateSystem;
            return this;
        }

        /**
         * Attaches the unknown fields that decode gathered through addUnknownField.
         */
        public Poi buildPoi() {
            return new Poi(this.id, this.name, this.latitude, this.longitude, this.coordinateSystem, super.buildUnknownFields());
        }

        public Poi build() {
            return this.buildPoi();
        }
    }
}
