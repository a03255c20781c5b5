/*
 * A Wire protobuf message with five optional Boolean fields and an optional int64 timestamp, plus
 * any unrecognized fields kept as unknownFields so that they survive a decode and re-encode. The
 * nested adapter converts between this class and the wire format, using tags 1 to 6. It writes
 * only non-null fields, and on decode it fills a Builder and then calls build. The fields are
 * final, so a changed copy is made by calling newBuilder, setting values, and calling build. The
 * Builder carries the field values and the unknown fields from one instance to the next.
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

public final class SDKPermission extends Message<SDKPermission, SDKPermission.Builder> {
    /**
     * The constructor passes this adapter to the Message superclass, so every instance is tied to
     * the same codec.
     */
    public static final ProtoAdapter<SDKPermission> ADAPTER = new SDKPermission.SDKPermissionAdapter();
    private static final long serialVersionUID = 0L;
    public static final Boolean DEFAULT_SYSLBSENABLED;
    public static final Boolean DEFAULT_SDKLBSENABLED;
    public static final Boolean DEFAULT_ACCESSWIFIENABLED;
    public static final Boolean DEFAULT_ACCESSCELLENABLED;
    public static final Boolean DEFAULT_ACCESSGNSSENABLED;
    public static final Long DEFAULT_TIMESTAMP;

    static {
        // Every Boolean default resolves to FALSE through this chain, and the timestamp default is
        // 0. The shown decode and build leave absent fields null rather than filling in these
        // constants.
        DEFAULT_SYSLBSENABLED = Boolean.FALSE;
        DEFAULT_SDKLBSENABLED = DEFAULT_SYSLBSENABLED;
        DEFAULT_ACCESSWIFIENABLED = DEFAULT_SDKLBSENABLED;
        DEFAULT_ACCESSCELLENABLED = DEFAULT_ACCESSWIFIENABLED;
        DEFAULT_ACCESSGNSSENABLED = DEFAULT_ACCESSCELLENABLED;
        DEFAULT_TIMESTAMP = 0L;
    }

    /**
     * The tag numbers in these annotations must match the literal tags in the adapter's
     * encodedSize, encode and decode, or reflection-based and hand-written paths would disagree.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean sysLbsEnabled;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean SDKLbsEnabled;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean accessWifiEnabled;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean accessCellEnabled;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean accessGNSSEnabled;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long timestamp;

    /**
     * Convenience form for fresh messages, which starts with no unknown fields.
     */
    public SDKPermission(Boolean sysLbsEnabled, Boolean sDKLbsEnabled, Boolean accessWifiEnabled, Boolean accessCellEnabled, Boolean accessGNSSEnabled, Long timestamp) {
        this(sysLbsEnabled, sDKLbsEnabled, accessWifiEnabled, accessCellEnabled, accessGNSSEnabled, timestamp, ByteString.EMPTY);
    }

    /**
     * Values are stored as given. A null means the field is absent and will not be written on
     * encode.
     */
    public SDKPermission(Boolean sysLbsEnabled, Boolean sDKLbsEnabled, Boolean accessWifiEnabled, Boolean accessCellEnabled, Boolean accessGNSSEnabled, Long timestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sysLbsEnabled = sysLbsEnabled;
        this.SDKLbsEnabled = sDKLbsEnabled;
        this.accessWifiEnabled = accessWifiEnabled;
        this.accessCellEnabled = accessCellEnabled;
        this.accessGNSSEnabled = accessGNSSEnabled;
        this.timestamp = timestamp;
    }

    /**
     * The message field SDKLbsEnabled maps to the builder field sdkLbsEnabled, and the two differ
     * only in case. Unknown fields are copied too, so a rebuilt message re-encodes them.
     */
    public Builder newBuilder() {
        SDKPermission.Builder builder = new SDKPermission.Builder();
        builder.sysLbsEnabled = this.sysLbsEnabled;
        builder.sdkLbsEnabled = this.SDKLbsEnabled;
        builder.accessWifiEnabled = this.accessWifiEnabled;
        builder.accessCellEnabled = this.accessCellEnabled;
        builder.accessGNSSEnabled = this.accessGNSSEnabled;
        builder.timestamp = this.timestamp;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SDKPermission)) {
            return false;
        } else {
            SDKPermission o = (SDKPermission)other;
            // Unknown fields are compared first, then each field in tag order with
            // Internal.equals, which treats two nulls as equal. The first mismatch returns false.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.sysLbsEnabled, o.sysLbsEnabled) ? false : (!Internal.equals(this.SDKLbsEnabled, o.SDKLbsEnabled) ? false : (!Internal.equals(this.accessWifiEnabled, o.accessWifiEnabled) ? false : (!Internal.equals(this.accessCellEnabled, o.accessCellEnabled) ? false : (!Internal.equals(this.accessGNSSEnabled, o.accessGNSSEnabled) ? false : Internal.equals(this.timestamp, o.timestamp))))));
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A
        // message whose hash really comes out as 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, with null counting as 0. For
            // example, with unknown-field hash h and sysLbsEnabled TRUE, whose Boolean hash is
            // 1231, the result after this line is h*37+1231.
            result = result * 37 + (this.sysLbsEnabled != null ? this.sysLbsEnabled.hashCode() : 0);
            result = result * 37 + (this.SDKLbsEnabled != null ? this.SDKLbsEnabled.hashCode() : 0);
            result = result * 37 + (this.accessWifiEnabled != null ? this.accessWifiEnabled.hashCode() : 0);
            result = result * 37 + (this.accessCellEnabled != null ? this.accessCellEnabled.hashCode() : 0);
            result = result * 37 + (this.accessGNSSEnabled != null ? this.accessGNSSEnabled.hashCode() : 0);
            result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.sysLbsEnabled != null) {
            builder.append(", sysLbsEnabled=");
            builder.append(this.sysLbsEnabled);
        }

        if (this.SDKLbsEnabled != null) {
            builder.append(", SDKLbsEnabled=");
            builder.append(this.SDKLbsEnabled);
        }

        if (this.accessWifiEnabled != null) {
            builder.append(", accessWifiEnabled=");
            builder.append(this.accessWifiEnabled);
        }

        if (this.accessCellEnabled != null) {
            builder.append(", accessCellEnabled=");
            builder.append(this.accessCellEnabled);
        }

        if (this.accessGNSSEnabled != null) {
            builder.append(", accessGNSSEnabled=");
            builder.append(this.accessGNSSEnabled);
        }

        if (this.timestamp != null) {
            builder.append(", timestamp=");
            builder.append(this.timestamp);
        }

        // Each present field adds a leading ", " that is swapped here for "SDKPermission{". When
        // every field is null the builder is empty, and replace clamps the end to length 0, giving
        // "SDKPermission{}".
        return builder.replace(0, 2, "SDKPermission{").append('}').toString();
    }

    private static final class SDKPermissionAdapter extends ProtoAdapter<SDKPermission> {
        SDKPermissionAdapter() {
            // LENGTH_DELIMITED is the encoding used when this message is embedded as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, SDKPermission.class);
        }

        public int encodedSize(SDKPermission value) {
            // The sum must equal the bytes that encode writes: each non-null field's tag plus its
            // value, plus the raw length of the unknown fields.
            return (value.sysLbsEnabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.sysLbsEnabled) : 0) + (value.SDKLbsEnabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.SDKLbsEnabled) : 0) + (value.accessWifiEnabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.accessWifiEnabled) : 0) + (value.accessCellEnabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.accessCellEnabled) : 0) + (value.accessGNSSEnabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.accessGNSSEnabled) : 0) + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.timestamp) : 0) + value.unknownFields().size();
        }

        /**
         * Known fields are written in tag order 1 to 6, and the stored unknown-field bytes are
         * then appended verbatim.
         */
        public void encode(ProtoWriter writer, SDKPermission value) throws IOException {
            if (value.sysLbsEnabled != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.sysLbsEnabled);
            }

            if (value.SDKLbsEnabled != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.SDKLbsEnabled);
            }

            if (value.accessWifiEnabled != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.accessWifiEnabled);
            }

            if (value.accessCellEnabled != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.accessCellEnabled);
            }

            if (value.accessGNSSEnabled != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.accessGNSSEnabled);
            }

            if (value.timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.timestamp);
            }

            writer.writeBytes(value.unknownFields());
        }

        public SDKPermission decode(ProtoReader reader) throws IOException {
            SDKPermission.Builder builder = new SDKPermission.Builder();
            // The token from beginMessage must be handed back to endMessage, which closes this
            // message's bounds in the reader.
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 once the message's bytes are used up, so this is the only
                    // way out of the loop.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    // If a tag appears more than once, the later value replaces the earlier one
                    // through the setter.
                    switch(tag) {
                        case 1:
                            builder.setSysLbsEnabled(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 2:
                            builder.setSdkLbsEnabled(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 3:
                            builder.setAccessWifiEnabled(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 4:
                            builder.setAccessCellEnabled(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 5:
                            builder.setAccessGNSSEnabled(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 6:
                            builder.setTimestamp(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            // An unrecognized tag is read with the raw adapter for its wire type
                            // and stored on the builder, so build keeps it and encode writes it
                            // back out.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        /**
         * Only the unknown fields are removed; every known field is copied unchanged into the
         * result.
         */
        public SDKPermission redact(SDKPermission value) {
            SDKPermission.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Fields start as null, meaning absent. Each setter returns this, so calls can be chained
     * before build.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SDKPermission, Builder> {
        public Boolean sysLbsEnabled;
        public Boolean sdkLbsEnabled;
        public Boolean accessWifiEnabled;
        public Boolean accessCellEnabled;
        public Boolean accessGNSSEnabled;
        public Long timestamp;

        public Builder() {
        }

        public Builder setSysLbsEnabled(Boolean sysLbsEnabled) {
            this.sysLbsEnabled = sysLbsEnabled;
            return this;
        }

        public Builder setSdkLbsEnabled(Boolean sdkLbsEnabled) {
            this.sdkLbsEnabled = sdkLbsEnabled;
            return this;
        }

        public Builder setAccessWifiEnabled(Boolean accessWifiEnabled) {
            this.accessWifiEnabled = accessWifiEnabled;
            return this;
        }

        public Builder setAccessCellEnabled(Boolean accessCellEnabled) {
            this.accessCellEnabled = accessCellEnabled;
            return this;
        }

        public Builder setAccessGNSSEnabled(Boolean accessGNSSEnabled) {
            this.accessGNSSEnabled = accessGNSSEnabled;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public SDKPermission build() {
            // Nothing is validated and nulls pass straight through. The unknown fields gathered by
            // addUnknownField or addUnknownFields are attached to the new message.
            return new SDKPermission(this.sysLbsEnabled, this.sdkLbsEnabled, this.accessWifiEnabled, this.accessCellEnabled, this.accessGNSSEnabled, this.timestamp, super.buildUnknownFields());
        }
    }
}
