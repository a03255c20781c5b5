/*
 * Wire message with no declared fields. Decode stores every field it reads as an unknown field,
 * and encode writes those bytes back exactly as they came. Equals and hashCode compare only those
 * bytes. The builder and the adapter share one rule: a RawAddress is nothing but its unknown-field
 * bytes, so decoding and re-encoding reproduces the input field for field.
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
 * Wire message for a raw address to transcode. No field of it is read or written by this SDK;
 * whatever it carries is kept as unknown fields and written back unchanged.
 */
public final class RawAddress extends Message<RawAddress, RawAddress.Builder> {
    public static final ProtoAdapter<RawAddress> ADAPTER = new ProtoAdapter_RawAddress();

    private static final long serialVersionUID = 0L;

    public RawAddress() {
        this(ByteString.EMPTY);
    }

    public RawAddress(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Copies the unknown fields into the builder because they are the message's whole content;
        // without this, newBuilder().build() would give an empty message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RawAddress)) return false;
        RawAddress o = (RawAddress) other;
        return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
        // super.hashCode caches the result and 0 means not yet computed, so a hash that really is
        // 0 is recomputed on every call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder starts empty, so replace just inserts the prefix at 0 and the result is
        // always RawAddress{}; the field bytes are never shown.
        return builder.replace(0, 2, "RawAddress{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RawAddress, Builder> {

        public Builder() {
        }


        @Override
        public RawAddress build() {
            return buildRawAddress();
        }

        public RawAddress buildRawAddress() {
            // The whole message is the unknown fields the builder collected while decoding or
            // copied in newBuilder.
            return new RawAddress(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RawAddress extends ProtoAdapter<RawAddress> {
        ProtoAdapter_RawAddress() {
            super(FieldEncoding.LENGTH_DELIMITED, RawAddress.class);
        }

        @Override
        public int encodedSize(RawAddress value) {
            // Must equal what encode writes: the unknown fields are already tag-and-value bytes,
            // so their byte length is the encoded size.
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RawAddress value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RawAddress decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the length-delimited body; the token ties the
            // two calls together, and nextTag returns -1 at the end of the body.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // No tag is known, so each field, whatever its number, is read with the raw
                    // adapter for its wire type and kept as an unknown field in arrival order.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.buildRawAddress();
        }

        @Override
        public RawAddress redact(RawAddress value) {
            Builder builder = value.newBuilder();
            // Every field is unknown, so clearing them drops everything and the redacted copy
            // encodes to zero bytes.
            builder.clearUnknownFields();
            return builder.buildRawAddress();
        }
    }
}
