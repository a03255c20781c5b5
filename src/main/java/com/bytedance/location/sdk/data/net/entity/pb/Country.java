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
 * Immutable message with four optional fields. A null field means it was absent on the wire and is
 * not encoded.
 */
public final class Country extends Message<Country, Country.Builder> {
    public static final ProtoAdapter<Country> ADAPTER;
    public static final String DEFAULT_ASCINAME = "";
    public static final Long DEFAULT_GEONAMEID;
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_CODE = "";
    private static final long serialVersionUID = 0L;
    /**
     * Fields are identified on the wire by these tag numbers, not by name. Changing one breaks
     * decoding of bytes written with the old number.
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

    public Country(String code, Long geoNameID, String ASCIName, String name) {
        this(code, geoNameID, ASCIName, name, ByteString.EMPTY);
    }

    public Country(String code, Long geoNameID, String ASCIName, String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.geoNameID = geoNameID;
        this.ASCIName = ASCIName;
        this.name = name;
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
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Country)) {
            return false;
        } else {
            Country o = (Country) other;
            // Unknown fields take part in equality, as well as the four declared fields.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.code, o.code) && Internal.equals(this.geoNameID, o.geoNameID) && Internal.equals(this.ASCIName, o.ASCIName) && Internal.equals(this.name, o.name);
        }
    }

    public int hashCode() {
        // The hash is cached, and 0 means "not yet computed", so a true hash of 0 is recomputed on
        // every call. The cache stays correct only because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
            result = result * 37 + (this.geoNameID != null ? this.geoNameID.hashCode() : 0);
            result = result * 37 + (this.ASCIName != null ? this.ASCIName.hashCode() : 0);
            result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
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

        // The first two characters, the leading ", " of the first present field, are replaced with
        // "Country{". With code="FR" the result is "Country{code=FR}"; with no fields set it is
        // "Country{}".
        return builder.replace(0, 2, "Country{").append('}').toString();
    }

    static {
        ADAPTER = new Adapter();
        DEFAULT_GEONAMEID = 0L;
    }

    private static final class Adapter extends ProtoAdapter<Country> {
        Adapter() {
            // When nested in another message, a Country is written as a length prefix followed by
            // its field bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Country.class);
        }

        public int encodedSize(Country value) {
            // This must equal exactly what encode writes, with the same null checks and tags. For
            // code="FR" the size is 1 + 1 + 2 = 4 bytes; a negative geoNameID takes 11.
            return (value.code != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.code) : 0) + (value.geoNameID != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.geoNameID) : 0) + (value.ASCIName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ASCIName) : 0) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Country value) throws IOException {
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

            // Unknown fields are appended last so they survive a decode/encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public Country decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    // A tag of -1 ends this message. endMessage must be called with the
                    // beginMessage token before building.
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If a tag repeats, the later value wins.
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
                    default:
                        // Unrecognized tags are kept with their encoding so encode can write them
                        // back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public Country redact(Country value) {
            // Only unknown fields are removed; declared fields stay as they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Country, Builder> {
        public String code;
        public Long geoNameID;
        public String ASCIName;
        public String name;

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

        /**
         * Each call makes a new Country from the current values.
         */
        public Country build() {
            return new Country(this.code, this.geoNameID, this.ASCIName, this.name, super.buildUnknownFields());
        }
    }
}
