/*
 * Immutable Wire protobuf message that carries a LatLng under tag 1, a RawAddress under tag 2 and
 * a language string under tag 3, plus any unknown fields read from the wire. The nested adapter
 * converts instances to bytes and back. encode and encodedSize skip null fields and then append
 * the retained unknown bytes. decode fills a Builder tag by tag and builds the message once the
 * reader reports the end. newBuilder copies an instance into the mutable Builder, which redact and
 * callers use to derive modified copies.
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

public final class TransCodeReq extends Message<TransCodeReq, TransCodeReq.Builder> {
    /**
     * One shared adapter; the constructor hands it to Message, so the base class's encoding
     * methods go through ProtoAdapter_TRANSCODEREQ.
     */
    public static final ProtoAdapter<TransCodeReq> ADAPTER = new ProtoAdapter_TRANSCODEREQ();
    /**
     * An absent tag 3 decodes to null, not to this empty string.
     */
    public static final String DEFAULT_ISOLANGUAGE = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String ISOLanguage;
    @WireField(adapter = "com.bytedance.location.sdk.data.net.entity.pb.RawAddress#ADAPTER", tag = 2)
    public final RawAddress address;
    @WireField(adapter = "com.bytedance.location.sdk.data.net.entity.pb.LatLng#ADAPTER", tag = 1)
    public final LatLng latLng;

    public TransCodeReq(LatLng latLng, RawAddress rawAddress, String str) {
        this(latLng, rawAddress, str, ByteString.EMPTY);
    }

    /**
     * byteString holds the bytes of tags other than 1 to 3 so they survive a decode and re-encode;
     * the three-argument form passes ByteString.EMPTY.
     */
    public TransCodeReq(LatLng latLng, RawAddress rawAddress, String str, ByteString byteString) {
        super(ADAPTER, byteString);
        this.latLng = latLng;
        this.address = rawAddress;
        this.ISOLanguage = str;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.latLng = this.latLng;
        builder.address = this.address;
        builder.isoLanguage = this.ISOLanguage;
        // Copying the unknown fields means a copy rebuilt through the Builder still re-emits tags
        // this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransCodeReq)) {
            return false;
        }
        TransCodeReq transCodeReq = (TransCodeReq) obj;
        // Unknown fields take part, so two requests with the same location, address and language
        // but different unknown bytes are not equal.
        if (unknownFields().equals(transCodeReq.unknownFields()) && Internal.equals(this.latLng, transCodeReq.latLng) && Internal.equals(this.address, transCodeReq.address) && Internal.equals(this.ISOLanguage, transCodeReq.ISOLanguage)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The base class caches the hash in a field where 0 means not yet computed; a hash that
        // happens to equal 0 is recomputed on every call.
        int i = super.hashCode;
        if (i != 0) {
            return i;
        }
        // Combines as ((unknown*37 + latLng)*37 + address)*37 + language, with 0 for each null
        // field, so it covers the same fields that equals compares.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.latLng != null ? this.latLng.hashCode() : 0)) * 37 + (this.address != null ? this.address.hashCode() : 0);
        String str = this.ISOLanguage;
        int hashCode2 = (hashCode * 37) + (str != null ? str.hashCode() : 0);
        super.hashCode = hashCode2;
        return hashCode2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.latLng != null) {
            sb.append(", latLng=");
            sb.append(this.latLng);
        }
        if (this.address != null) {
            sb.append(", address=");
            sb.append(this.address);
        }
        if (this.ISOLanguage != null) {
            sb.append(", ISOLanguage=");
            sb.append(this.ISOLanguage);
        }
        // Each present field adds a leading ", ", and replacing the first two characters turns the
        // first separator into the prefix. latLng alone gives "TransCodeReq{latLng=...}". With
        // every field null the builder is empty, replace clamps its end to length 0, and the
        // result is "TransCodeReq{}".
        StringBuilder replace = sb.replace(0, 2, "TransCodeReq{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_TRANSCODEREQ extends ProtoAdapter<TransCodeReq> {
        ProtoAdapter_TRANSCODEREQ() {
            super(FieldEncoding.LENGTH_DELIMITED, TransCodeReq.class);
        }

        /**
         * Must use the same null checks and tags as encode, because Wire takes this size as the
         * length prefix when the message is nested.
         */
        public int encodedSize(TransCodeReq transCodeReq) {
            return (transCodeReq.latLng != null ? LatLng.ADAPTER.encodedSizeWithTag(1, transCodeReq.latLng) : 0) + (transCodeReq.address != null ? RawAddress.ADAPTER.encodedSizeWithTag(2, transCodeReq.address) : 0) + (transCodeReq.ISOLanguage != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, transCodeReq.ISOLanguage) : 0) + transCodeReq.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, TransCodeReq transCodeReq) throws IOException {
            if (transCodeReq.latLng != null) {
                LatLng.ADAPTER.encodeWithTag(protoWriter, 1, transCodeReq.latLng);
            }
            if (transCodeReq.address != null) {
                RawAddress.ADAPTER.encodeWithTag(protoWriter, 2, transCodeReq.address);
            }
            if (transCodeReq.ISOLanguage != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, transCodeReq.ISOLanguage);
            }
            // Unknown fields are written after the known ones, so their original position among
            // the known tags is not kept.
            protoWriter.writeBytes(transCodeReq.unknownFields());
        }

        public TransCodeReq decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 when this message's bytes are used up; endMessage must
                // receive the token from beginMessage before the Builder is built.
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.buildReq();
                } else if (nextTag == 1) {
                    builder.setLatLng((LatLng) LatLng.ADAPTER.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.setAddress((RawAddress) RawAddress.ADAPTER.decode(protoReader));
                } else if (nextTag != 3) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.setIsoLanguage((String) ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        /**
         * Returns a copy whose location and address pass through their own adapters' redact. The
         * language string is kept as is, and unknown fields are dropped.
         */
        public TransCodeReq redact(TransCodeReq transCodeReq) {
            Builder newBuilder = transCodeReq.newBuilder();
            if (newBuilder.latLng != null) {
                newBuilder.latLng = (LatLng) LatLng.ADAPTER.redact(newBuilder.latLng);
            }
            if (newBuilder.address != null) {
                newBuilder.address = (RawAddress) RawAddress.ADAPTER.redact(newBuilder.address);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.buildReq();
        }
    }

    /**
     * The public mutable fields are read directly by newBuilder and redact. Setters only store the
     * value and return the builder for chaining, with no validation, so any field may be left
     * null.
     */
    public static final class Builder extends Message.Builder<TransCodeReq, Builder> {
        public RawAddress address;
        public String isoLanguage;
        public LatLng latLng;

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setAddress(RawAddress rawAddress) {
            this.address = rawAddress;
            return this;
        }

        public Builder setIsoLanguage(String str) {
            this.isoLanguage = str;
            return this;
        }

        public TransCodeReq buildReq() {
            return new TransCodeReq(this.latLng, this.address, this.isoLanguage, buildUnknownFields());
        }

        /**
         * Gives the same result as buildReq; each call makes a new immutable message from the
         * current field values.
         */
        public TransCodeReq build() {
            return buildReq();
        }
    }
}
