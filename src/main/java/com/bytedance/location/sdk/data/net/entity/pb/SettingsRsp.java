/*
 * Immutable protobuf response message that carries a 64-bit status, a text message and a nested
 * Settings payload, serialized with the Wire library. The static ADAPTER writes each non-null
 * field under its tag (1, 2, 3), then any unknown fields kept from an earlier decode. Its decode
 * loop fills a Builder field by field and then builds the message. newBuilder, the Builder setters
 * and build form the copy-and-modify path. equals and hashCode both cover the same three fields
 * plus the unknown-field bytes.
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

public final class SettingsRsp extends Message<SettingsRsp, SettingsRsp.Builder> {
    public static final ProtoAdapter<SettingsRsp> ADAPTER;

    /**
     * Decode does not apply these defaults. A field missing from the input stays null in the built
     * message, and encode then writes nothing for it.
     */
    public static final Long DEFAULT_STATUS = 0L;
    public static final String DEFAULT_MESSAGE = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long status;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Settings#ADAPTER"
    )
    public final Settings data;

    public SettingsRsp(Long status, String message, Settings data) {
        this(status, message, data, ByteString.EMPTY);
    }

    /**
     * Full constructor used by the Builder and the decoder. unknownFields holds bytes for tags
     * this class does not know, so they survive a decode-then-encode round trip. The Settings
     * reference is stored as given.
     */
    public SettingsRsp(Long status, String message, Settings data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        this.message = message;
        this.data = data;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown-field bytes. Building the returned Builder unchanged
        // therefore yields a message equal to this one.
        Builder builder = new Builder();
        builder.status = this.status;
        builder.message = this.message;
        builder.data = this.data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean equal;
        // The labeled block lets a full match jump past the fallthrough that sets false, so any
        // non-SettingsRsp, including null, ends as false. Unknown fields take part: two messages
        // with the same known fields but different extra bytes are unequal.
        compare: {
            if (other == this) {
                equal = true;
            } else {
                if (other instanceof SettingsRsp) {
                    SettingsRsp rsp = (SettingsRsp) other;
                    if (this.unknownFields().equals(rsp.unknownFields()) && Internal.equals(this.status, rsp.status) && Internal.equals(this.message, rsp.message) && Internal.equals(this.data, rsp.data)) {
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
        // The hash is cached in the inherited hashCode field. A computed value of zero looks the
        // same as not-yet-computed, so it is simply recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null adding 0. For status=2, message and data null, and unknown-field hash u, the
            // result is ((u*37+2)*37)*37.
            result = this.unknownFields().hashCode();
            int result1 = result * 37;
            Long statusValue = this.status;
            result = result1 + (statusValue != null ? statusValue.hashCode() : 0);
            int result2 = result * 37;
            String messageValue = this.message;
            result = result2 + (messageValue != null ? messageValue.hashCode() : 0);
            int result3 = result * 37;
            Settings dataValue = this.data;
            result = result3 + (dataValue != null ? dataValue.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field is appended with a leading ", ". The final replace swaps the first
        // two characters for the class prefix, so status=5 and message=ok give
        // SettingsRsp{status=5, message=ok}. An all-null message gives SettingsRsp{} because
        // replace clamps to the empty length.
        StringBuilder builder = new StringBuilder();
        if (this.status != null) {
            builder.append(", status=");
            builder.append(this.status);
        }

        if (this.message != null) {
            builder.append(", message=");
            builder.append(this.message);
        }

        if (this.data != null) {
            builder.append(", data=");
            builder.append(this.data);
        }

        return builder.replace(0, 2, "SettingsRsp{").append('}').toString();
    }

    static {
        ADAPTER = new ProtoAdapter<SettingsRsp>(FieldEncoding.LENGTH_DELIMITED, SettingsRsp.class) {
            public int encodedSize(SettingsRsp value) {
                // Must match encode byte for byte: each non-null field counts its tag key plus its
                // value, and unknown fields count their raw length. For status=1 alone this is 2
                // bytes: one key byte and one varint byte.
                return (value.status != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.status) : 0) + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.message) : 0) + (value.data != null ? Settings.ADAPTER.encodedSizeWithTag(3, value.data) : 0) + value.unknownFields().size();
            }

            public void encode(ProtoWriter writer, SettingsRsp value) throws IOException {
                if (value.status != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.status);
                }

                if (value.message != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
                }

                if (value.data != null) {
                    Settings.ADAPTER.encodeWithTag(writer, 3, value.data);
                }

                // Unknown fields are appended after the known ones, so re-encoding a decoded
                // message keeps data this schema does not describe.
                writer.writeBytes(value.unknownFields());
            }

            public SettingsRsp decode(ProtoReader reader) throws IOException {
                SettingsRsp.Builder builder = new SettingsRsp.Builder();
                // beginMessage and endMessage bracket the read so the reader knows where this
                // message ends. nextTag returns -1 once that point is reached.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildSettingsRsp();
                    }

                    switch (tag) {
                        case 1:
                            // If a tag appears more than once, the setter lets the later value
                            // replace the earlier one. A repeated tag 3 replaces the whole
                            // Settings instead of merging it.
                            builder.setStatus(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setMessage(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setData(Settings.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognized tags are read with the raw adapter for their wire
                            // encoding and stored on the builder, which lets encode reproduce them
                            // later.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }

            public SettingsRsp redact(SettingsRsp value) {
                SettingsRsp.Builder builder = value.newBuilder();
                // Only the nested Settings is passed on for redaction; status and message are
                // copied unchanged. The unknown fields are then dropped from the copy.
                if (builder.data != null) {
                    builder.data = Settings.ADAPTER.redact(builder.data);
                }

                builder.clearUnknownFields();
                return builder.buildSettingsRsp();
            }
        };
    }

    /**
     * Mutable collector for SettingsRsp fields. The public fields and the chained setters write
     * the same slots, and any slot left unset stays null in the built message.
     */
    public static final class Builder extends Message.Builder<SettingsRsp, Builder> {
        public Long status;

        public String message;

        public Builder setStatus(Long status) {
            this.status = status;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(Settings data) {
            this.data = data;
            return this;
        }


        public Builder() {
        }

        /**
         * build and buildSettingsRsp construct the same message from the current fields and the
         * collected unknown fields. The decoder calls buildSettingsRsp.
         */
        public SettingsRsp build() {
            return new SettingsRsp(status, message, data, super.buildUnknownFields());
        }
        public SettingsRsp buildSettingsRsp() {
            return new SettingsRsp(status, message, data, super.buildUnknownFields());
        }

        public Settings data;


    }
}
