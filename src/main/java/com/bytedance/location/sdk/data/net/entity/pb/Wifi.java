/*
 * Immutable Wire protobuf message of six scalar fields: SSID and BSSID strings under tags 1 and 2,
 * RSSI and channel as INT64 under tags 3 and 4, an isCurrent flag under tag 5 and a Timestamp as
 * INT64 under tag 6. It also keeps any unknown fields read from the wire. The nested adapter
 * encodes the non-null fields in tag order followed by the unknown bytes. It decodes by feeding
 * each tag into a Builder until the reader reports the end. newBuilder copies an instance into the
 * mutable Builder, which redact also uses to produce a new instance.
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

public final class Wifi extends Message<Wifi, Wifi.Builder> {
    public static final ProtoAdapter<Wifi> ADAPTER = new ProtoAdapter_WIFI();
    public static final String DEFAULT_BSSID = "";
    /**
     * Absent tags decode to null rather than to these DEFAULT_ values, so boxed fields such as
     * channel must be null-checked before unboxing.
     */
    public static final Long DEFAULT_CHANNEL = 0L;
    public static final Boolean DEFAULT_ISCURRENT = Boolean.valueOf(false);
    public static final Long DEFAULT_RSSI = 0L;
    public static final String DEFAULT_SSID = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String BSSID;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
    public final Long Timestamp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long channel;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 5)
    public final Boolean isCurrent;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
    public final Long RSSI;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String SSID;

    /**
     * Arguments follow tag order 1 to 6. rssi, channel and timestamp are all Long, so swapping two
     * of them still compiles but mislabels the values.
     */
    public Wifi(String ssid, String bssid, Long rssi, Long channel, Boolean isCurrent, Long timestamp) {
        this(ssid, bssid, rssi, channel, isCurrent, timestamp, ByteString.EMPTY);
    }

    /**
     * byteString carries tags outside 1 to 6 so that encode writes them back.
     */
    public Wifi(String ssid, String bssid, Long rssi, Long channel, Boolean isCurrent, Long timestamp, ByteString byteString) {
        super(ADAPTER, byteString);
        this.SSID = ssid;
        this.BSSID = bssid;
        this.RSSI = rssi;
        this.channel = channel;
        this.isCurrent = isCurrent;
        this.Timestamp = timestamp;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ssid = this.SSID;
        builder.bssid = this.BSSID;
        builder.rssi = this.RSSI;
        builder.channel = this.channel;
        builder.isCurrent = this.isCurrent;
        builder.timestamp = this.Timestamp;
        // Carrying the unknown fields over keeps tags this class does not know through a Builder
        // round trip.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Wifi)) {
            return false;
        }
        Wifi wifi = (Wifi) obj;
        // Equality requires all six fields and the unknown bytes to match. A null field matches
        // only another null, so a message with RSSI 0 is not equal to one with RSSI unset.
        if (unknownFields().equals(wifi.unknownFields()) && Internal.equals(this.SSID, wifi.SSID) && Internal.equals(this.BSSID, wifi.BSSID) && Internal.equals(this.RSSI, wifi.RSSI) && Internal.equals(this.channel, wifi.channel) && Internal.equals(this.isCurrent, wifi.isCurrent) && Internal.equals(this.Timestamp, wifi.Timestamp)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A nonzero cached value is returned directly; a computed hash of 0 is never cached, so it
        // is recomputed on each call.
        int i = super.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds the fields in tag order as h = h*37 + fieldHash, starting from the unknown fields'
        // hash and using 0 for a null field. For example, when only SSID is set, each of the five
        // later steps just multiplies by 37 and adds 0.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.SSID != null ? this.SSID.hashCode() : 0)) * 37;
        String str = this.BSSID;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        Long l = this.RSSI;
        int hashCode3 = (hashCode2 + (l != null ? l.hashCode() : 0)) * 37;
        Long l2 = this.channel;
        int hashCode4 = (hashCode3 + (l2 != null ? l2.hashCode() : 0)) * 37;
        Boolean bool = this.isCurrent;
        int hashCode5 = (hashCode4 + (bool != null ? bool.hashCode() : 0)) * 37;
        Long l3 = this.Timestamp;
        int hashCode6 = hashCode5 + (l3 != null ? l3.hashCode() : 0);
        super.hashCode = hashCode6;
        return hashCode6;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.SSID != null) {
            sb.append(", SSID=");
            sb.append(this.SSID);
        }
        if (this.BSSID != null) {
            sb.append(", BSSID=");
            sb.append(this.BSSID);
        }
        if (this.RSSI != null) {
            sb.append(", RSSI=");
            sb.append(this.RSSI);
        }
        if (this.channel != null) {
            sb.append(", channel=");
            sb.append(this.channel);
        }
        if (this.isCurrent != null) {
            sb.append(", isCurrent=");
            sb.append(this.isCurrent);
        }
        if (this.Timestamp != null) {
            sb.append(", Timestamp=");
            sb.append(this.Timestamp);
        }
        // Each present field adds ", name=value", and replacing the first two characters swaps the
        // first separator for "Wifi{". SSID "a" with RSSI -50 gives Wifi{SSID=a, RSSI=-50}, and no
        // fields give Wifi{}.
        StringBuilder replace = sb.replace(0, 2, "Wifi{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_WIFI extends ProtoAdapter<Wifi> {
        ProtoAdapter_WIFI() {
            super(FieldEncoding.LENGTH_DELIMITED, Wifi.class);
        }

        public int encodedSize(Wifi wifi) {
            // Adds the tagged size of each non-null field plus the unknown bytes, matching encode
            // check for check. Under INT64 a negative value such as an RSSI of -50 takes a
            // ten-byte varint plus one tag byte, eleven bytes in all.
            return (wifi.SSID != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, wifi.SSID) : 0) + (wifi.BSSID != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, wifi.BSSID) : 0) + (wifi.RSSI != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, wifi.RSSI) : 0) + (wifi.channel != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, wifi.channel) : 0) + (wifi.isCurrent != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, wifi.isCurrent) : 0) + (wifi.Timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, wifi.Timestamp) : 0) + wifi.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Wifi wifi) throws IOException {
            if (wifi.SSID != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, wifi.SSID);
            }
            if (wifi.BSSID != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, wifi.BSSID);
            }
            if (wifi.RSSI != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, wifi.RSSI);
            }
            if (wifi.channel != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, wifi.channel);
            }
            if (wifi.isCurrent != null) {
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, wifi.isCurrent);
            }
            if (wifi.Timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, wifi.Timestamp);
            }
            // The unknown bytes go last, after tag 6, whatever their position in the decoded
            // input.
            protoWriter.writeBytes(wifi.unknownFields());
        }

        public Wifi decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 means this message's bytes are used up; endMessage needs the token from
                // beginMessage to return the reader to the enclosing message.
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.buildWifi();
                } else if (nextTag == 1) {
                    builder.setSsid((String) ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.setBssid((String) ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.setRssi((Long) ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 4) {
                    builder.setChannel((Long) ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 5) {
                    builder.setIsCurrent((Boolean) ProtoAdapter.BOOL.decode(protoReader));
                } else if (nextTag != 6) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.setTimestamp((Long) ProtoAdapter.INT64.decode(protoReader));
                }
            }
        }

        /**
         * No field is masked here: the copy keeps all six values and only drops the unknown
         * fields.
         */
        public Wifi redact(Wifi wifi) {
            Builder newBuilder = wifi.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildWifi();
        }
    }

    /**
     * The public fields let newBuilder and redact assign directly. Setters only store the value
     * and return this, with no checks, so any field may stay null.
     */
    public static final class Builder extends Message.Builder<Wifi, Builder> {
        public String bssid;
        public Long channel;
        public Boolean isCurrent;
        public Long rssi;
        public String ssid;
        public Long timestamp;

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setBssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        public Builder setRssi(Long rssi) {
            this.rssi = rssi;
            return this;
        }

        public Builder setChannel(Long channel) {
            this.channel = channel;
            return this;
        }

        public Builder setIsCurrent(Boolean isCurrent) {
            this.isCurrent = isCurrent;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Wifi buildWifi() {
            return new Wifi(this.ssid, this.bssid, this.rssi, this.channel, this.isCurrent, this.timestamp, buildUnknownFields());
        }

        /**
         * Same as buildWifi. Each call creates a new Wifi from the current values, so a Builder
         * can be changed and built again.
         */
        public Wifi build() {
            return buildWifi();
        }
    }
}
