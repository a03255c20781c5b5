/*
 * Immutable Wire protobuf message holding an INT64 status under tag 1, a message string under tag
 * 2 and a GeoLocation under tag 3, plus unknown fields kept from the wire. Its adapter writes the
 * non-null fields in tag order, followed by the retained unknown bytes. It reads by filling a
 * Builder until the reader signals the end, so fields absent on the wire come back null.
 * newBuilder and the Builder produce modified copies, and redact uses them to pass the GeoLocation
 * through that type's own redaction.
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

public final class TransCodeRsp extends Message<TransCodeRsp, TransCodeRsp.Builder> {
    public static final ProtoAdapter<TransCodeRsp> ADAPTER = new ProtoAdapter_TRANSCODERSP();
    public static final String DEFAULT_MESSAGE = "";
    /**
     * An absent status decodes to null, not to this zero, so callers must check for null before
     * unboxing, or they get a NullPointerException.
     */
    public static final Long DEFAULT_STATUS = Long.valueOf(0);
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.bytedance.location.sdk.data.net.entity.pb.GeoLocation#ADAPTER", tag = 3)
    public final GeoLocation data;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String message;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long status;

    public TransCodeRsp(Long status, String message, GeoLocation geoLocation) {
        this(status, message, geoLocation, ByteString.EMPTY);
    }

    /**
     * Stores the three values without checks; byteString holds tags other than 1 to 3 so they are
     * re-emitted on encode.
     */
    public TransCodeRsp(Long status, String message, GeoLocation geoLocation, ByteString byteString) {
        super(ADAPTER, byteString);
        this.status = status;
        this.message = message;
        this.data = geoLocation;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status = this.status;
        builder.message = this.message;
        builder.data = this.data;
        // Copying the unknown fields means a copy changed through the Builder still writes back
        // tags this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransCodeRsp)) {
            return false;
        }
        TransCodeRsp transCodeRsp = (TransCodeRsp) obj;
        // Compares unknown fields first and then each known field with null-safe equality, so a
        // null status is not equal to a status of 0.
        if (unknownFields().equals(transCodeRsp.unknownFields()) && Internal.equals(this.status, transCodeRsp.status) && Internal.equals(this.message, transCodeRsp.message) && Internal.equals(this.data, transCodeRsp.data)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = super.hashCode;
        if (i != 0) {
            return i;
        }
        // The hash is ((unknown*37 + status)*37 + message)*37 + data, with 0 for a null field; the
        // result is cached in the base class field and reused while it is nonzero.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.status != null ? this.status.hashCode() : 0)) * 37;
        String str = this.message;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        GeoLocation geoLocation = this.data;
        int hashCode3 = hashCode2 + (geoLocation != null ? geoLocation.hashCode() : 0);
        super.hashCode = hashCode3;
        return hashCode3;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.status != null) {
            sb.append(", status=");
            sb.append(this.status);
        }
        if (this.message != null) {
            sb.append(", message=");
            sb.append(this.message);
        }
        if (this.data != null) {
            sb.append(", data=");
            sb.append(this.data);
        }
        // Replacing the first two characters drops the leading ", " of the first present field.
        // Status 0 with message "ok" gives TransCodeRsp{status=0, message=ok}, and an all-null
        // response gives TransCodeRsp{}.
        StringBuilder replace = sb.replace(0, 2, "TransCodeRsp{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_TRANSCODERSP extends ProtoAdapter<TransCodeRsp> {
        ProtoAdapter_TRANSCODERSP() {
            super(FieldEncoding.LENGTH_DELIMITED, TransCodeRsp.class);
        }

        public int encodedSize(TransCodeRsp transCodeRsp) {
            // Sums each non-null field's tagged size plus the raw unknown bytes. It must stay in
            // step with encode, because the length prefix written for nested use comes from here.
            return (transCodeRsp.status != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, transCodeRsp.status) : 0) + (transCodeRsp.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, transCodeRsp.message) : 0) + (transCodeRsp.data != null ? GeoLocation.ADAPTER.encodedSizeWithTag(3, transCodeRsp.data) : 0) + transCodeRsp.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, TransCodeRsp transCodeRsp) throws IOException {
            if (transCodeRsp.status != null) {
                // Under INT64 a negative status is written as a ten-byte varint, while small
                // non-negative values take one byte.
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, transCodeRsp.status);
            }
            if (transCodeRsp.message != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, transCodeRsp.message);
            }
            if (transCodeRsp.data != null) {
                GeoLocation.ADAPTER.encodeWithTag(protoWriter, 3, transCodeRsp.data);
            }
            protoWriter.writeBytes(transCodeRsp.unknownFields());
        }

        public TransCodeRsp decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message. The reader's message scope is closed with the
                // token from beginMessage before the Builder is turned into a message.
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.buildRsp();
                } else if (nextTag == 1) {
                    builder.setStatus((Long) ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.setMessage((String) ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 3) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.setData((GeoLocation) GeoLocation.ADAPTER.decode(protoReader));
                }
            }
        }

        /**
         * Only the GeoLocation goes through its adapter's redact. Status and message are copied
         * unchanged, and unknown fields are cleared.
         */
        public TransCodeRsp redact(TransCodeRsp transCodeRsp) {
            Builder newBuilder = transCodeRsp.newBuilder();
            if (newBuilder.data != null) {
                newBuilder.data = (GeoLocation) GeoLocation.ADAPTER.redact(newBuilder.data);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.buildRsp();
        }
    }

    /**
     * The fields are public so that newBuilder and redact can assign them directly. Nothing is
     * required, and build and buildRsp give the same result.
     */
    public static final class Builder extends Message.Builder<TransCodeRsp, Builder> {
        public GeoLocation data;
        public String message;
        public Long status;

        public Builder setStatus(Long status) {
            this.status = status;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(GeoLocation geoLocation) {
            this.data = geoLocation;
            return this;
        }

        public TransCodeRsp buildRsp() {
            return new TransCodeRsp(this.status, this.message, this.data, buildUnknownFields());
        }

        public TransCodeRsp build() {
            return buildRsp();
        }
    }
}
