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

/**
 * Immutable message with six optional fields. A null field means it was absent on the wire; encode
 * and toString skip it, while equals and hashCode treat null as a value of its own.
 */
public final class City extends Message<City, City.Builder> {
    public static final ProtoAdapter<City> ADAPTER;
    public static final String DEFAULT_ASCINAME = "";
    public static final Long DEFAULT_GEONAMEID;
    public static final Long DEFAULT_METROPOLITANCODE;
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_LOCALID = "";
    public static final String DEFAULT_CODE = "";
    private static final long serialVersionUID = 0L;
    /**
     * Fields are identified on the wire by these tag numbers, not by name or order. Changing a tag
     * breaks decoding of bytes written with the old number.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String code;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long geoNameID;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String ASCIName;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String name;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String localID;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 6
    )
    public final Long metropolitanCode;

    /**
     * Builds a message that carries no unknown fields.
     */
    public City(String code, Long geoNameID, String ASCIName, String name, String localID, Long metropolitanCode) {
        this(code, geoNameID, ASCIName, name, localID, metropolitanCode, ByteString.EMPTY);
    }

    public City(String code, Long geoNameID, String ASCIName, String name, String localID, Long metropolitanCode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.geoNameID = geoNameID;
        this.ASCIName = ASCIName;
        this.name = name;
        this.localID = localID;
        this.metropolitanCode = metropolitanCode;
    }

    /**
     * Copies the unknown fields too, so newBuilder().build() equals the original.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = this.code;
        builder.geoNameID = this.geoNameID;
        builder.ASCIName = this.ASCIName;
        builder.name = this.name;
        builder.localID = this.localID;
        builder.metropolitanCode = this.metropolitanCode;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof City)) {
            return false;
        } else {
            City o = (City) other;
            // Unknown fields take part in equality. Two messages with equal declared fields but
            // different unrecognized data are not equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.code, o.code) && Internal.equals(this.geoNameID, o.geoNameID) && Internal.equals(this.ASCIName, o.ASCIName) && Internal.equals(this.name, o.name) && Internal.equals(this.localID, o.localID) && Internal.equals(this.metropolitanCode, o.metropolitanCode);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means "not yet computed". A message
        // whose hash really is 0 recomputes it on every call. The cache stays correct only because
        // every field is final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
            result = result * 37 + (this.geoNameID != null ? this.geoNameID.hashCode() : 0);
            result = result * 37 + (this.ASCIName != null ? this.ASCIName.hashCode() : 0);
            result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
            result = result * 37 + (this.localID != null ? this.localID.hashCode() : 0);
            result = result * 37 + (this.metropolitanCode != null ? this.metropolitanCode.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.code != null) {
            builder.append(", code=").append(this.code);
        }

        if (this.geoNameID != null) {
            builder.append(", geoNameID=").append(this.geoNameID);
        }

        if (this.ASCIName != null) {
            builder.append(", ASCIName=").append(this.ASCIName);
        }

        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }

        if (this.localID != null) {
            builder.append(", localID=").append(this.localID);
        }

        if (this.metropolitanCode != null) {
            builder.append(", metropolitanCode=").append(this.metropolitanCode);
        }

        // Each present field adds a leading ", ", and replacing the first two characters with
        // "City{" removes the first one. With only code="NY", ", code=NY" becomes "City{code=NY}".
        // With every field null the builder is empty, and the result is "City{}".
        return builder.replace(0, 2, "City{").append('}').toString();
    }

    static {
        ADAPTER = new Adapter();
        DEFAULT_GEONAMEID = 0L;
        // Both defaults hold 0.
        DEFAULT_METROPOLITANCODE = DEFAULT_GEONAMEID;
    }

    private static final class Adapter extends ProtoAdapter<City> {
        Adapter() {
            // When nested in another message, a City is written as a length prefix followed by its
            // field bytes.
            super(FieldEncoding.LENGTH_DELIMITED, City.class);
        }

        public int encodedSize(City value) {
            // This must equal exactly what encode writes, with the same null checks and tags;
            // otherwise an enclosing message's length prefix is wrong. For code="NY" the size is 1
            // tag byte + 1 length byte + 2 bytes = 4. INT64 is a plain varint, so a negative
            // geoNameID costs 1 + 10 = 11 bytes.
            return (value.code != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.code) : 0) + (value.geoNameID != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.geoNameID) : 0) + (value.ASCIName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ASCIName) : 0) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0) + (value.localID != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.localID) : 0) + (value.metropolitanCode != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.metropolitanCode) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, City value) throws IOException {
            if (value.code != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code);
            }

            if (value.geoNameID != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.geoNameID);
            }

            if (value.ASCIName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ASCIName);
            }

            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
            }

            if (value.localID != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.localID);
            }

            if (value.metropolitanCode != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.metropolitanCode);
            }

            // Unknown fields are written after the known ones, so data this class does not
            // recognize survives a decode/encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public City decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                // A tag of -1 marks the end of this message's bytes.
                int tag = reader.nextTag();
                if (tag == -1) {
                    // endMessage must be called with the token from beginMessage before returning.
                    // This leaves the reader positioned after this message.
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If a tag repeats, the later value replaces the earlier one.
                        builder.setCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setGeoNameID(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setASCIName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setLocalID(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setMetropolitanCode(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Tags not listed above are kept as raw values together with their
                        // encoding, rather than dropped, so encode can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public City redact(City value) {
            // Only unknown fields are dropped; every declared field is kept unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder for the fields. Passing null to a setter clears that field.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<City, Builder> {
        public String code;
        public Long geoNameID;
        public String ASCIName;
        public String name;
        public String localID;
        public Long metropolitanCode;

        public Builder() {
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setGeoNameID(Long geoNameID) {
            this.geoNameID = geoNameID;
            return this;
        }

        public Builder setASCIName(String ASCIName) {
            this.ASCIName = ASCIName;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLocalID(String localID) {
            this.localID = localID;
            return this;
        }

        public Builder setMetropolitanCode(Long metropolitanCode) {
            this.metropolitanCode = metropolitanCode;
            return this;
        }

        /**
         * Each call makes a new City from the current values, so the builder can be reused.
         */
        public City build() {
            return new City(this.code, this.geoNameID, this.ASCIName, this.name, this.localID, this.metropolitanCode, super.buildUnknownFields());
        }
    }
}
