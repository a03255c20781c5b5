/*
 * Pairs a LatLng with an int64 timestamp as an immutable Wire protocol-buffer message and converts
 * it to and from protobuf bytes. PositionTraceBuilder gathers the two values and
 * buildPositionTrace makes the message. PositionTraceAdapter writes the LatLng under tag 1 through
 * LatLng.ADAPTER and the timestamp under tag 2, reads them back into a fresh builder, and keeps
 * unrecognised tags as unknown-field bytes. Redaction goes through newBuilder, hands the nested
 * LatLng to that type's own adapter, and drops the unknown bytes.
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

public final class PositionTrace extends Message<PositionTrace,PositionTrace.PositionTraceBuilder> {

    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<PositionTrace> ADAPTER = new PositionTraceAdapter();
    /**
     * Not applied by the constructors or by decode, so an absent timestamp stays null.
     */
    public static final Long DEFAULT_TIMESTAMP = 0L;
    @WireField(
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.LatLng#ADAPTER",
            tag = 1
    )
    public final LatLng latLng;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long timestamp;

    public PositionTrace(LatLng latLng, Long timestamp) {
        this(latLng, timestamp, ByteString.EMPTY);
    }

    public PositionTrace(LatLng latLng, Long timestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.latLng = latLng;
        this.timestamp = timestamp;
    }

    public PositionTraceBuilder newBuilder() {
        PositionTraceBuilder builder = new PositionTraceBuilder();
        builder.latLng = this.latLng;
        builder.timestamp = this.timestamp;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof PositionTrace)) {
            return false;
        } else {
            PositionTrace o = (PositionTrace)other;
            // Equality checks the unknown bytes first, then the nested LatLng by its own equals,
            // then the timestamp.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.latLng, o.latLng)?false:Internal.equals(this.timestamp, o.timestamp));
        }
    }

    public int hashCode() {
        // Cached in the inherited field, where 0 means "not yet computed". A result that happens
        // to be 0 is therefore recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.latLng != null?this.latLng.hashCode():0);
            result = result * 37 + (this.timestamp != null?this.timestamp.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.latLng != null) {
            builder.append(", latLng=").append(this.latLng);
        }

        if(this.timestamp != null) {
            builder.append(", timestamp=").append(this.timestamp);
        }

        // With both fields null, the empty builder gives "PositionTrace{}". With only timestamp 5,
        // it gives "PositionTrace{timestamp=5}".
        return builder.replace(0, 2, "PositionTrace{").append('}').toString();
    }

    private static final class PositionTraceAdapter extends ProtoAdapter<PositionTrace> {
        PositionTraceAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PositionTrace.class);
        }

        public int encodedSize(PositionTrace value) {
            // encodedSizeWithTag for LatLng includes its key and length prefix. INT64 is a varint,
            // so timestamp 0 costs 1 key + 1 byte = 2, and 1,000,000 costs 1 + 3 = 4. This sum
            // must match what encode writes.
            return (value.latLng != null? LatLng.ADAPTER.encodedSizeWithTag(1, value.latLng):0) + (value.timestamp != null?ProtoAdapter.INT64.encodedSizeWithTag(2, value.timestamp):0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, PositionTrace value) throws IOException {
            // Fields are written in tag order, and a null field writes nothing at all.
            if(value.latLng != null) {
                LatLng.ADAPTER.encodeWithTag(writer, 1, value.latLng);
            }

            if(value.timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timestamp);
            }

            writer.writeBytes(value.unknownFields());
        }

        public PositionTrace decode(ProtoReader reader) throws IOException {
            PositionTraceBuilder builder = new PositionTraceBuilder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.buildPositionTrace();
                }

                switch(tag) {
                    case 1:
                        // LatLng.ADAPTER reads the nested length-delimited message. A second tag 1
                        // replaces the first LatLng; it is not merged into it.
                        builder.setLatLng((LatLng)LatLng.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setTimestamp((Long)ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept as unknown fields, so re-encoding writes them
                        // back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public PositionTrace redact(PositionTrace value) {
            PositionTraceBuilder builder = value.newBuilder();
            // The nested LatLng is redacted by its own adapter. A null LatLng is skipped, since
            // there is nothing to redact.
            if(builder.latLng != null) {
                builder.latLng = (LatLng)LatLng.ADAPTER.redact(builder.latLng);
            }

            builder.clearUnknownFields();
            return builder.buildPositionTrace();
        }

    }

    /**
     * Fields are public and start null. Set them directly or through the chaining setters before
     * building.
     */
    public static final class PositionTraceBuilder extends Message.Builder<PositionTrace,PositionTraceBuilder> {
        public LatLng latLng;
        public Long timestamp;

        public PositionTraceBuilder() {
        }

        public PositionTraceBuilder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public PositionTraceBuilder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Attaches the unknown fields gathered during decode.
         */
        public PositionTrace buildPositionTrace() {
            return new PositionTrace(this.latLng, this.timestamp, super.buildUnknownFields());
        }

        /**
         * build is the Message.Builder entry point and gives the same result as
         * buildPositionTrace.
         */
        public PositionTrace build() {
            return this.buildPositionTrace();
        }
    }
}
