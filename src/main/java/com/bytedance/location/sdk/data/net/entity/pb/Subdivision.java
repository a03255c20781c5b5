/*
 * Immutable protobuf message for a subdivision record, serialized with the Wire library. It holds
 * a string code, a 64-bit geoNameID and three more strings (ASCIName, name, localID) under tags 1
 * to 5. The static ADAPTER sizes, writes and reads these fields in tag order, skipping null ones
 * and keeping unknown tags as raw bytes so they pass through unchanged. A Builder gathers values
 * during decode or editing, and newBuilder copies an existing message back into one. equals and
 * hashCode cover all five fields plus the unknown bytes.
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

public final class Subdivision extends Message<Subdivision, Subdivision.Builder> {
    public static final ProtoAdapter<Subdivision> ADAPTER;

    /**
     * Decode does not fill in these defaults. An absent field is left null, and encode writes
     * nothing for a null field, so null and "not sent" are the same state.
     */
    public static final String DEFAULT_CODE = "";
    public static final Long DEFAULT_GEONAMEID = 0L;
    public static final String DEFAULT_ASCINAME = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_LOCALID = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String code;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long geoNameID;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ASCIName;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String localID;

    public Subdivision(String code, Long geoNameID, String ASCIName, String name, String localID) {
        this(code, geoNameID, ASCIName, name, localID, ByteString.EMPTY);
    }

    /**
     * Used by the Builder and the decoder. unknownFields keeps bytes for tags outside 1 to 5 so a
     * decode-then-encode round trip does not lose them.
     */
    public Subdivision(String code, Long geoNameID, String ASCIName, String name, String localID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.geoNameID = geoNameID;
        this.ASCIName = ASCIName;
        this.name = name;
        this.localID = localID;
    }

    @Override
    public Builder newBuilder() {
        // Copies all five field references and the unknown-field bytes. A Builder built without
        // changes gives a message equal to this one.
        Builder builder = new Builder();
        builder.code = this.code;
        builder.geoNameID = this.geoNameID;
        builder.ASCIName = this.ASCIName;
        builder.name = this.name;
        builder.localID = this.localID;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean equal;
        // Any non-Subdivision, including null, falls through to false. Unknown fields are compared
        // first, and then each field is compared with Internal.equals, which treats two nulls as
        // equal.
        compare: {
            if (other == this) {
                equal = true;
            } else {
                if (other instanceof Subdivision) {
                    Subdivision subdivision = (Subdivision) other;
                    if (this.unknownFields().equals(subdivision.unknownFields()) && Internal.equals(this.code, subdivision.code) && Internal.equals(this.geoNameID, subdivision.geoNameID) && Internal.equals(this.ASCIName, subdivision.ASCIName) && Internal.equals(this.name, subdivision.name) && Internal.equals(this.localID, subdivision.localID)) {
                        equal = true;
                        break compare;
                    }
                }

                equal = false;
            }
        }

        return equal;
    }

    public int hashCode() {
        // The value is cached in the inherited hashCode field, and a result of zero is recomputed
        // on every call. With code="a" (hash 97), all other fields null and unknown hash u, the
        // steps give (u*37+97)*37*37*37*37, because each null field adds 0 after the multiply.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            int result1 = result * 37;
            String codeValue = this.code;
            result = result1 + (codeValue != null ? codeValue.hashCode() : 0);
            int result2 = result * 37;
            Long geoNameIDValue = this.geoNameID;
            result = result2 + (geoNameIDValue != null ? geoNameIDValue.hashCode() : 0);
            int result3 = result * 37;
            String asciNameValue = this.ASCIName;
            result = result3 + (asciNameValue != null ? asciNameValue.hashCode() : 0);
            int result4 = result * 37;
            String nameValue = this.name;
            result = result4 + (nameValue != null ? nameValue.hashCode() : 0);
            int result5 = result * 37;
            String localIDValue = this.localID;
            result = result5 + (localIDValue != null ? localIDValue.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Null fields are skipped. The leading ", " of the first appended field is replaced with
        // the class prefix, so code=X1 and name=Foo print as Subdivision{code=X1, name=Foo}.
        StringBuilder builder = new StringBuilder();
        if (this.code != null) {
            builder.append(", code=");
            builder.append(this.code);
        }

        if (this.geoNameID != null) {
            builder.append(", geoNameID=");
            builder.append(this.geoNameID);
        }

        if (this.ASCIName != null) {
            builder.append(", ASCIName=");
            builder.append(this.ASCIName);
        }

        if (this.name != null) {
            builder.append(", name=");
            builder.append(this.name);
        }

        if (this.localID != null) {
            builder.append(", localID=");
            builder.append(this.localID);
        }

        return builder.replace(0, 2, "Subdivision{").append('}').toString();
    }

    static {
        ADAPTER = new ProtoAdapter<Subdivision>(FieldEncoding.LENGTH_DELIMITED, Subdivision.class) {
            public int encodedSize(Subdivision value) {
                // Sums the key-plus-value size of each non-null field and the raw unknown-field
                // length, matching what encode writes. For example, geoNameID=300 alone needs 1
                // key byte plus a 2-byte varint, 3 bytes in all. Adding code="ab" adds 1 key byte,
                // 1 length byte and 2 content bytes, for 7.
                return (value.code != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.code) : 0) + (value.geoNameID != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.geoNameID) : 0) + (value.ASCIName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ASCIName) : 0) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0) + (value.localID != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.localID) : 0) + value.unknownFields().size();
            }

            public void encode(ProtoWriter writer, Subdivision value) throws IOException {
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

                // Unknown fields go last, after tags 1 to 5.
                writer.writeBytes(value.unknownFields());
            }

            public Subdivision decode(ProtoReader reader) throws IOException {
                Subdivision.Builder builder = new Subdivision.Builder();
                // The token from beginMessage must be handed back to endMessage once nextTag
                // signals the end with -1.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildSubdivision();
                    }

                    switch (tag) {
                        case 1:
                            builder.setCode(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            // geoNameID is read as an INT64 varint. As with every case here, a
                            // repeated tag simply overwrites the earlier value.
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
                        default:
                            // Tags outside 1 to 5 are read by the raw adapter for their wire
                            // encoding and stored on the builder so encode can write them back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }

            public Subdivision redact(Subdivision value) {
                // No field is passed to a redactor, so the copy keeps all five values and differs
                // only by losing its unknown fields.
                Subdivision.Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildSubdivision();
            }
        };
    }

    /**
     * Mutable collector for Subdivision. The public fields and the chained setters share the same
     * slots, and any slot left unset stays null in the built message.
     */
    public static final class Builder extends Message.Builder<Subdivision, Builder> {
        public String code;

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

        public Long geoNameID;
        public String ASCIName;
        public String name;

        public Builder() {
        }

        /**
         * build and buildSubdivision produce the same message from the current slots and the
         * collected unknown fields. The decoder uses buildSubdivision.
         */
        public Subdivision build() {
            return new Subdivision(code, geoNameID, ASCIName, name, localID, super.buildUnknownFields());
        }
        public Subdivision buildSubdivision() {
            return new Subdivision(code, geoNameID, ASCIName, name, localID, super.buildUnknownFields());
        }

        public String localID;


    }
}
