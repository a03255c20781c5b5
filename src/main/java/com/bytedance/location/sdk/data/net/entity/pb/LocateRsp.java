/*
 * Holds the decoded reply to a locate call and converts it to and from protobuf bytes through the
 * Wire runtime. ProtoAdapter_LocateRsp decodes by filling a Builder tag by tag and building an
 * immutable LocateRsp. It encodes by writing the public final fields back out under the same tags,
 * 1 to 3. Tags the class does not recognise are kept as unknown-field bytes. Those bytes are
 * written back on encode and count in equals and hashCode.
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

/**
 * Wire response to a locate request: status, message and the GeoLocation found. Null means absent.
 */
public final class LocateRsp extends Message<LocateRsp, LocateRsp.Builder> {
    /**
     * One shared adapter serves encoding, decoding and redaction, and every instance hands it to
     * the Message base class through super.
     */
    public static final ProtoAdapter<LocateRsp> ADAPTER = new ProtoAdapter_LocateRsp();

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers in these annotations must match the cases in encodedSize, encode and decode.
     * Changing only one side makes bytes decode into the wrong field.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long status;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String message;

    @WireField(tag = 3, adapter = "com.bytedance.location.sdk.data.net.entity.pb.GeoLocation#ADAPTER")
    public final GeoLocation data;

    public LocateRsp(Long status, String message, GeoLocation data) {
        this(status, message, data, ByteString.EMPTY);
    }

    public LocateRsp(Long status, String message, GeoLocation data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        this.message = message;
        this.data = data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status = status;
        builder.message = message;
        builder.data = data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LocateRsp)) return false;
        LocateRsp o = (LocateRsp) other;
        // Unknown-field bytes take part in equality. Two replies with the same status, message and
        // data but different unrecognised fields are therefore not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(status, o.status)
                && Internal.equals(message, o.message)
                && Internal.equals(data, o.data);
    }

    @Override
    public int hashCode() {
        // super.hashCode caches the result, and 0 means it has not been computed yet. A hash that
        // itself comes out as 0 is simply recomputed on each call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (status != null) builder.append(", status=").append(status);
        if (message != null) builder.append(", message=").append(message);
        if (data != null) builder.append(", data=").append(data);
        // Each present field adds a leading ", ", and replace swaps those first two characters for
        // the class name. Status 0 and message "ok" give LocateRsp{status=0, message=ok}. With no
        // fields set, the empty buffer becomes LocateRsp{}.
        return builder.replace(0, 2, "LocateRsp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LocateRsp, Builder> {
        public Long status;
        public String message;
        public GeoLocation data;

        public Builder() {
        }

        public Builder setStatus(Long status) {
            this.status = status;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(GeoLocation data) {
            this.data = data;
            return this;
        }

        @Override
        public LocateRsp build() {
            return buildRsp();
        }

        public LocateRsp buildRsp() {
            // decode and redact call buildRsp directly, and build only forwards here.
            return new LocateRsp(status, message, data, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LocateRsp extends ProtoAdapter<LocateRsp> {
        ProtoAdapter_LocateRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, LocateRsp.class);
        }

        @Override
        public int encodedSize(LocateRsp value) {
            // This sum must equal the bytes encode writes, because Wire uses it as the length
            // prefix when this message is nested. For example, status 0 costs 2 bytes (key plus
            // one varint byte) and message "ok" costs 4 (key, length, two characters), for 6 in
            // total.
            return (value.status != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.status) : 0)
                    + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.message) : 0)
                    + (value.data != null ? GeoLocation.ADAPTER.encodedSizeWithTag(3, value.data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LocateRsp value) throws IOException {
            if (value.status != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.status);
            if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
            if (value.data != null) GeoLocation.ADAPTER.encodeWithTag(writer, 3, value.data);
            // Unknown fields go last as raw bytes, so fields the schema here lacks survive a
            // decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LocateRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. A tag that appears twice
            // overwrites the earlier value, and this includes data.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.status = ProtoAdapter.INT64.decode(reader); break;
                    case 2: builder.message = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.data = GeoLocation.ADAPTER.decode(reader); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage takes the token that beginMessage returned, which puts the reader back
            // into the enclosing message's bounds.
            reader.endMessage(token);
            return builder.buildRsp();
        }

        @Override
        public LocateRsp redact(LocateRsp value) {
            Builder builder = value.newBuilder();
            // Only data has a nested adapter to redact through. Status and message pass through
            // unchanged, and unknown fields are dropped next.
            if (builder.data != null) builder.data = GeoLocation.ADAPTER.redact(builder.data);
            builder.clearUnknownFields();
            return builder.buildRsp();
        }
    }
}
