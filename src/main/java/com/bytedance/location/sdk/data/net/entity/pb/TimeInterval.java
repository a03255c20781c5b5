/*
 * Immutable protobuf message holding a start and an end value, both 64-bit integers under tags 1
 * and 2, serialized with the Wire library. The static ADAPTER sizes, writes and reads these two
 * fields, skipping null ones and keeping unknown tags so they are written back unchanged. A
 * Builder is filled during decode or via newBuilder, and equals and hashCode cover both values
 * plus the unknown bytes.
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

public final class TimeInterval extends Message<TimeInterval, TimeInterval.Builder> {
    public static final ProtoAdapter<TimeInterval> ADAPTER;

    public static final Long DEFAULT_START = 0L;
    /**
     * A blank final assigned at the end of the static initializer. Until that assignment runs, it
     * reads as null.
     */
    public static final Long DEFAULT_END;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long start;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long end;

    public TimeInterval(Long start, Long end) {
        this(start, end, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps bytes for tags other than 1 and 2 so a round trip through decode and
     * encode preserves them.
     */
    public TimeInterval(Long start, Long end, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.start = start;
        this.end = end;
    }

    @Override
    public Builder newBuilder() {
        // Copies both values and the unknown-field bytes, so building the result unchanged gives
        // an equal message.
        Builder builder = new Builder();
        builder.start = this.start;
        builder.end = this.end;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean equal;
        // Null or a different type ends as false. Otherwise the unknown bytes and both values must
        // match, with two nulls counting as equal.
        compare: {
            if (other == this) {
                equal = true;
            } else {
                if (other instanceof TimeInterval) {
                    TimeInterval interval = (TimeInterval) other;
                    if (this.unknownFields().equals(interval.unknownFields()) && Internal.equals(this.start, interval.start) && Internal.equals(this.end, interval.end)) {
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
        // Cached in the inherited hashCode field, and recomputed whenever the stored value is
        // zero. For start=1, end=null and unknown hash u, the result is (u*37+1)*37.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            int result1 = result * 37;
            Long startValue = this.start;
            result = result1 + (startValue != null ? startValue.hashCode() : 0);
            int result2 = result * 37;
            Long endValue = this.end;
            result = result2 + (endValue != null ? endValue.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // The check is for null, not zero, so start=0 is still printed. start=0 with end=60 gives
        // TimeInterval{start=0, end=60}, and both null gives TimeInterval{}.
        StringBuilder builder = new StringBuilder();
        if (this.start != null) {
            builder.append(", start=");
            builder.append(this.start);
        }

        if (this.end != null) {
            builder.append(", end=");
            builder.append(this.end);
        }

        return builder.replace(0, 2, "TimeInterval{").append('}').toString();
    }

    static {
        ADAPTER = new ProtoAdapter<TimeInterval>(FieldEncoding.LENGTH_DELIMITED, TimeInterval.class) {
            public int encodedSize(TimeInterval value) {
                // Must equal the bytes encode writes. start=1 takes 1 key byte and 1 varint byte,
                // and end=300 takes 1 key byte and 2 varint bytes, for 5 in total. A negative
                // value takes a 10-byte varint plus its key.
                return (value.start != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.start) : 0) + (value.end != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.end) : 0) + value.unknownFields().size();
            }

            public void encode(ProtoWriter writer, TimeInterval value) throws IOException {
                if (value.start != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start);
                }

                if (value.end != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.end);
                }

                // Unknown fields are written after the two known tags.
                writer.writeBytes(value.unknownFields());
            }

            public TimeInterval decode(ProtoReader reader) throws IOException {
                TimeInterval.Builder builder = new TimeInterval.Builder();
                // beginMessage returns the token that endMessage needs once nextTag reports -1.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildTimeInterval();
                    }

                    switch (tag) {
                        case 1:
                            // A repeated tag overwrites the earlier value, so the last start or
                            // end in the input wins.
                            builder.setStart(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setEnd(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            // Other tags are decoded raw according to their wire encoding and
                            // stored on the builder so they are re-encoded later.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }

            public TimeInterval redact(TimeInterval value) {
                // Both values are kept as they are; the copy only loses its unknown fields.
                TimeInterval.Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildTimeInterval();
            }
        };
        // Runs after ADAPTER is created, which sets DEFAULT_END to the same 0L value as
        // DEFAULT_START.
        DEFAULT_END = DEFAULT_START;
    }

    /**
     * Mutable collector for TimeInterval. Either the public fields or the setters may be used, and
     * unset values stay null in the built message.
     */
    public static final class Builder extends Message.Builder<TimeInterval, Builder> {
        public Builder setStart(Long start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(Long end) {
            this.end = end;
            return this;
        }

        public Long start;
        public Long end;

        public Builder() {
        }

        /**
         * build and buildTimeInterval produce the same message from the current values and the
         * collected unknown fields. The decoder calls buildTimeInterval.
         */
        public TimeInterval build() {
            return new TimeInterval(start, end, super.buildUnknownFields());
        }
        public TimeInterval buildTimeInterval() {
            return new TimeInterval(start, end, super.buildUnknownFields());
        }


    }
}
