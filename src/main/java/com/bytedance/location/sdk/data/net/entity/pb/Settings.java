/*
 * Models a tree of immutable protocol-buffer messages on the Wire runtime: a root message holding
 * seven optional groups, each group a nested message type carrying numeric, boolean, string or
 * list values. Decoding enters through the root ADAPTER, which walks the field tags, hands each
 * known tag to the matching nested type's ADAPTER, and keeps unrecognized tags as unknown fields
 * that encode writes back after the known ones. Every message is made by its builder's build
 * method, and because all message fields are final, a change goes newBuilder, edit, build. equals,
 * hashCode and toString each treat a null field as absent.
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
import java.util.List;

import okio.ByteString;

/**
 * Root message: each of its seven fields is an optional nested message at tags 1 to 7, and null
 * means the group was absent from decoded input or never set on the builder. A Settings with all
 * seven groups null is valid and encodes to nothing but its unknown-field bytes, so readers of any
 * group must be ready for null.
 */
public final class Settings extends Message<Settings, Settings.SettingsBuilder> {
    /**
     * The tag number is what goes on the wire, so changing it stops this code from reading data
     * encoded with the old number. The adapter attribute names the nested class and its ADAPTER
     * field as plain text, which nothing checks at compile time, so it has to be kept in step by
     * hand if either is renamed.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Settings$LocateSetting#ADAPTER"
    )
    public final Settings.LocateSetting locate;
    @WireField(
            tag = 2,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Settings$GeoCodeSetting#ADAPTER"
    )
    public final Settings.GeoCodeSetting geoCode;
    @WireField(
            tag = 3,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Settings$TransCodeSetting#ADAPTER"
    )
    public final Settings.TransCodeSetting transCode;
    @WireField(
            tag = 4,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Settings$DataMiningSetting#ADAPTER"
    )
    public final Settings.DataMiningSetting dataMining;
    @WireField(
            tag = 5,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Settings$DeviceLocTrackSetting#ADAPTER"
    )
    public final Settings.DeviceLocTrackSetting deviceLocTrack;
    /**
     * Unlike its siblings this field name begins with capitals; the builder field, the setter
     * setSDKStatusReport and the toString label all use the same spelling, so a rename has to
     * touch each of them together.
     */
    @WireField(
            tag = 6,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Settings$SDKStatusReportSetting#ADAPTER"
    )
    public final Settings.SDKStatusReportSetting SDKStatusReport;
    @WireField(
            tag = 7,
            adapter = "com.bytedance.location.sdk.data.net.entity.pb.Settings$ErrCacheReportSetting#ADAPTER"
    )
    public final Settings.ErrCacheReportSetting errCacheReport;
    /**
     * Shared codec for the root message. It is passed to the Message base constructor below, so
     * the base class's own encode and decode entry points run through it, and it in turn calls
     * each nested type's ADAPTER for that group's bytes.
     */
    public static final ProtoAdapter<Settings> ADAPTER = new Settings.SettingsAdapter();
    /**
     * Pins the Java serialization identifier at 0 so it is not computed from the class shape;
     * changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 0L;


    /**
     * Convenience form for building a message by hand: the unknown bytes are empty, so encoding
     * writes only the seven known groups.
     */
    public Settings(Settings.LocateSetting locate, Settings.GeoCodeSetting geoCode, Settings.TransCodeSetting transCode, Settings.DataMiningSetting dataMining, Settings.DeviceLocTrackSetting deviceLocTrack, Settings.SDKStatusReportSetting SDKStatusReport, Settings.ErrCacheReportSetting errCacheReport) {
        this(locate, geoCode, transCode, dataMining, deviceLocTrack, SDKStatusReport, errCacheReport, ByteString.EMPTY);
    }


    /**
     * Main constructor, used by the builder and by the one above. Group objects are stored by
     * reference, which is enough because each nested type has only final fields. The unknown bytes
     * go to the base class, which returns them from unknownFields() for equals, hashCode, encode
     * and newBuilder.
     */
    public Settings(Settings.LocateSetting locate, Settings.GeoCodeSetting geoCode, Settings.TransCodeSetting transCode, Settings.DataMiningSetting dataMining, Settings.DeviceLocTrackSetting deviceLocTrack, Settings.SDKStatusReportSetting SDKStatusReport, Settings.ErrCacheReportSetting errCacheReport, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.locate = locate;
        this.geoCode = geoCode;
        this.transCode = transCode;
        this.dataMining = dataMining;
        this.deviceLocTrack = deviceLocTrack;
        this.SDKStatusReport = SDKStatusReport;
        this.errCacheReport = errCacheReport;
    }


    /**
     * Starts an edit: copies every group reference and the unknown bytes into a fresh builder, so
     * setting a field there and calling build yields a new message while this one stays as it is.
     * Example: newBuilder().setGeoCode(null).build() gives a copy with only the tag-2 group
     * dropped.
     */
    public Settings.SettingsBuilder newBuilder() {
        Settings.SettingsBuilder builder = new Settings.SettingsBuilder();
        builder.locate = this.locate;
        builder.geoCode = this.geoCode;
        builder.transCode = this.transCode;
        builder.dataMining = this.dataMining;
        builder.deviceLocTrack = this.deviceLocTrack;
        builder.SDKStatusReport = this.SDKStatusReport;
        builder.errCacheReport = this.errCacheReport;
        // Without this step, a message edited through its builder would lose every field decoded
        // from tags this code does not recognize.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Value equality over the unknown bytes and all seven groups. Two messages decoded from inputs
     * that differ only in an unrecognized tag compare unequal, because unknownFields() is compared
     * byte for byte before any group.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Settings)) {
            return false;
        } else {
            Settings o = (Settings) other;
            // Internal.equals lets two null groups match while a null never matches a set group;
            // each set group is compared with its own equals, so equality runs down the whole
            // tree.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.locate, o.locate) && Internal.equals(this.geoCode, o.geoCode) && Internal.equals(this.transCode, o.transCode) && Internal.equals(this.dataMining, o.dataMining) && Internal.equals(this.deviceLocTrack, o.deviceLocTrack) && Internal.equals(this.SDKStatusReport, o.SDKStatusReport) && Internal.equals(this.errCacheReport, o.errCacheReport);
        }
    }


    /**
     * Computes the hash once and keeps it in the hashCode field inherited from Message; reuse is
     * sound because every field is final. Example of the fold: from h for the unknown bytes, a
     * message with only locate set gives h*37^7 + L*37^6 in wrapping int arithmetic, where L is
     * the locate hash, since each of the six null groups adds 0 after its multiply.
     */
    public int hashCode() {
        int result = this.hashCode;
        // Zero doubles as not yet computed, so a message whose hash happens to come out 0
        // recomputes it on every call; the value returned is still the same each time.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.locate != null ? this.locate.hashCode() : 0);
            result = result * 37 + (this.geoCode != null ? this.geoCode.hashCode() : 0);
            result = result * 37 + (this.transCode != null ? this.transCode.hashCode() : 0);
            result = result * 37 + (this.dataMining != null ? this.dataMining.hashCode() : 0);
            result = result * 37 + (this.deviceLocTrack != null ? this.deviceLocTrack.hashCode() : 0);
            result = result * 37 + (this.SDKStatusReport != null ? this.SDKStatusReport.hashCode() : 0);
            result = result * 37 + (this.errCacheReport != null ? this.errCacheReport.hashCode() : 0);
            // Storing without a lock is fine across threads: a racing caller computes the same int
            // from the same final fields, and an int write is atomic.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Builds text from ", name=value" pieces for set groups only, then swaps the leading two
     * characters for the type's prefix. Example: with only geoCode set the buffer holds ",
     * geoCode=GeoCodeSetting{...}", and replace(0, 2, ...) turns it into
     * "Settings{geoCode=GeoCodeSetting{...}}" once the closing brace is added.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.locate != null) {
            builder.append(", locate=").append(this.locate);
        }

        if (this.geoCode != null) {
            builder.append(", geoCode=").append(this.geoCode);
        }

        if (this.transCode != null) {
            builder.append(", transCode=").append(this.transCode);
        }

        if (this.dataMining != null) {
            builder.append(", dataMining=").append(this.dataMining);
        }

        if (this.deviceLocTrack != null) {
            builder.append(", deviceLocTrack=").append(this.deviceLocTrack);
        }

        if (this.SDKStatusReport != null) {
            builder.append(", SDKStatusReport=").append(this.SDKStatusReport);
        }

        if (this.errCacheReport != null) {
            builder.append(", errCacheReport=").append(this.errCacheReport);
        }

        // When no group is set the buffer is empty; StringBuilder.replace clamps the end index to
        // the current length, so replace(0, 2, ...) just inserts the prefix and the result is
        // Settings{}. Unknown fields never appear in this text.
        return builder.replace(0, 2, "Settings{").append('}').toString();
    }

    /**
     * Codec for the root message: sizes, writes, reads and redacts a Settings by passing each
     * present group to that group's ADAPTER. It holds no state, so the single instance in ADAPTER
     * serves every caller and thread.
     */
    private static final class SettingsAdapter extends ProtoAdapter<Settings> {
        SettingsAdapter() {
            // LENGTH_DELIMITED is the wire type used when a Settings is embedded as a field of
            // another message: its bytes follow a length prefix. Settings.class is the Java type
            // this adapter handles.
            super(FieldEncoding.LENGTH_DELIMITED, Settings.class);
        }


        /**
         * Returns the exact byte count encode will write; it must match encode, since an enclosing
         * message writes this number as the length prefix. Each present group costs key, length
         * varint and body: a geoCode holding only cacheNum = 5 has a 2-byte body, so it adds 1 + 1
         * + 2 = 4 bytes. Null groups add 0, and the unknown bytes count at their stored size.
         */
        public int encodedSize(Settings value) {
            return (value.locate != null ? Settings.LocateSetting.ADAPTER.encodedSizeWithTag(1, value.locate) : 0) + (value.geoCode != null ? Settings.GeoCodeSetting.ADAPTER.encodedSizeWithTag(2, value.geoCode) : 0) + (value.transCode != null ? Settings.TransCodeSetting.ADAPTER.encodedSizeWithTag(3, value.transCode) : 0) + (value.dataMining != null ? Settings.DataMiningSetting.ADAPTER.encodedSizeWithTag(4, value.dataMining) : 0) + (value.deviceLocTrack != null ? Settings.DeviceLocTrackSetting.ADAPTER.encodedSizeWithTag(5, value.deviceLocTrack) : 0) + (value.SDKStatusReport != null ? Settings.SDKStatusReportSetting.ADAPTER.encodedSizeWithTag(6, value.SDKStatusReport) : 0) + (value.errCacheReport != null ? Settings.ErrCacheReportSetting.ADAPTER.encodedSizeWithTag(7, value.errCacheReport) : 0) + value.unknownFields().size();
        }


        /**
         * Writes present groups in ascending tag order 1 to 7, each through its nested ADAPTER
         * with the tag as key. A null group writes nothing, so on the wire a group set to null and
         * a group never set look the same.
         */
        public void encode(ProtoWriter writer, Settings value) throws IOException {
            if (value.locate != null) {
                Settings.LocateSetting.ADAPTER.encodeWithTag(writer, 1, value.locate);
            }

            if (value.geoCode != null) {
                Settings.GeoCodeSetting.ADAPTER.encodeWithTag(writer, 2, value.geoCode);
            }

            if (value.transCode != null) {
                Settings.TransCodeSetting.ADAPTER.encodeWithTag(writer, 3, value.transCode);
            }

            if (value.dataMining != null) {
                Settings.DataMiningSetting.ADAPTER.encodeWithTag(writer, 4, value.dataMining);
            }

            if (value.deviceLocTrack != null) {
                Settings.DeviceLocTrackSetting.ADAPTER.encodeWithTag(writer, 5, value.deviceLocTrack);
            }

            if (value.SDKStatusReport != null) {
                Settings.SDKStatusReportSetting.ADAPTER.encodeWithTag(writer, 6, value.SDKStatusReport);
            }

            if (value.errCacheReport != null) {
                Settings.ErrCacheReportSetting.ADAPTER.encodeWithTag(writer, 7, value.errCacheReport);
            }

            // The saved unknown bytes go last, as stored, which is how tags this code does not
            // understand survive a decode followed by an encode. They are not interleaved with the
            // known fields by tag number.
            writer.writeBytes(value.unknownFields());
        }


        /**
         * Reads one Settings from the reader's current position into a new builder and builds it
         * when this message's bytes end. A group missing from the input stays null in the result;
         * nothing here substitutes a default.
         */
        public Settings decode(ProtoReader reader) throws IOException {
            Settings.SettingsBuilder builder = new Settings.SettingsBuilder();
            // beginMessage marks where this message's bytes start and returns a token; the
            // matching endMessage call with that token, made once the tags run out, returns the
            // reader to the bounds of whatever encloses this message.
            long token = reader.beginMessage();

            while (true) {
                // nextTag yields the next field number, or -1 when this message's bytes are used
                // up, which is the loop's only normal exit; a read failure leaves through the
                // IOException instead.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.buildSettings();
                }

                // Known tags decode through the nested adapter and go to the builder's setter. If
                // the same tag appears twice, the second setter call replaces the first group
                // outright; the two groups are not merged.
                switch (tag) {
                    case 1:
                        builder.setLocate(Settings.LocateSetting.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setGeoCode(Settings.GeoCodeSetting.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setTransCode(Settings.TransCodeSetting.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setDataMining(Settings.DataMiningSetting.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setDeviceLocTrack(Settings.DeviceLocTrackSetting.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.setSDKStatusReport(Settings.SDKStatusReportSetting.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.setErrCacheReport(Settings.ErrCacheReportSetting.ADAPTER.decode(reader));
                        break;
                    // Any other tag, for example 8, is kept rather than dropped: its wire type is
                    // peeked, the raw value is read with the basic adapter for that wire type, and
                    // tag, type and value are stored on the builder so buildSettings carries them
                    // into unknownFields().
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }


        /**
         * Returns a redacted copy: every present group is redacted by its own adapter, then
         * unknown fields are cleared at this level. No field in this tree is marked as redacted,
         * so every known value comes through unchanged and only unknown bytes, at each level, are
         * removed.
         */
        public Settings redact(Settings value) {
            Settings.SettingsBuilder builder = value.newBuilder();
            // The null checks are needed because each nested redact starts by calling newBuilder
            // on its argument, which would fail on null.
            if (builder.locate != null) {
                builder.locate = Settings.LocateSetting.ADAPTER.redact(builder.locate);
            }

            if (builder.geoCode != null) {
                builder.geoCode = Settings.GeoCodeSetting.ADAPTER.redact(builder.geoCode);
            }

            if (builder.transCode != null) {
                builder.transCode = Settings.TransCodeSetting.ADAPTER.redact(builder.transCode);
            }

            if (builder.dataMining != null) {
                builder.dataMining = Settings.DataMiningSetting.ADAPTER.redact(builder.dataMining);
            }

            if (builder.deviceLocTrack != null) {
                builder.deviceLocTrack = Settings.DeviceLocTrackSetting.ADAPTER.redact(builder.deviceLocTrack);
            }

            if (builder.SDKStatusReport != null) {
                builder.SDKStatusReport = Settings.SDKStatusReportSetting.ADAPTER.redact(builder.SDKStatusReport);
            }

            if (builder.errCacheReport != null) {
                builder.errCacheReport = Settings.ErrCacheReportSetting.ADAPTER.redact(builder.errCacheReport);
            }

            // Clearing comes after newBuilder copied the unknown bytes in, so that copy is undone
            // here; the message passed in keeps its own unknown bytes.
            builder.clearUnknownFields();
            return builder.buildSettings();
        }
    }

    /**
     * Nested message with eighteen fields: fifteen single values of type Long, Double or String,
     * and three repeated Long lists at tags 7, 8 and 9. Tags run 1 to 17 and then jump to 100, so
     * any field numbered 18 to 99 in the input lands in the default branch of decode and is kept
     * as unknown bytes.
     */
    public static final class LocateSetting extends Message<LocateSetting, LocateSetting.LocateSettingBuilder> {
        /**
         * INT64 values are written as plain varints, so small non-negative numbers are short (5
         * takes one byte) while any negative number, such as -1, always takes ten bytes plus the
         * key.
         */
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long cachedWifiNum;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long cachedCellNum;
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long cellCacheExpireDay;
        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long wifiCacheExpireDay;
        @WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long iosWifiCacheExpireMinute;
        /**
         * DOUBLE is written as a fixed 8-byte value, so this field costs 9 bytes whenever it is
         * set, 1 key byte plus 8, whatever the number.
         */
        @WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double wifiMatched;
        /**
         * Repeated field: the message always holds a list here, possibly empty, never null;
         * equals, hashCode and toString depend on that, since they call list methods on it with no
         * null check.
         */
        @WireField(
                tag = 7,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                label = WireField.Label.REPEATED
        )
        public final List<Long> gnssAccuracyMeter;
        @WireField(
                tag = 8,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                label = WireField.Label.REPEATED
        )
        public final List<Long> wifiAccuracyMeter;
        @WireField(
                tag = 9,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                label = WireField.Label.REPEATED
        )
        public final List<Long> cellAccuracyMeter;
        /**
         * String fields go through the STRING adapter as length-prefixed UTF-8. Nothing in this
         * class reads or checks the text, so any meaning given to its contents lives in the code
         * that consumes the message.
         */
        @WireField(
                tag = 10,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String allowUseWifiCache;
        @WireField(
                tag = 11,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String allowUseCellCache;
        @WireField(
                tag = 12,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String allowUseWifiCacheForIndoor;
        @WireField(
                tag = 13,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double wifiMatchedForIndoor;
        @WireField(
                tag = 14,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long cachedWifiNumForIndoor;
        @WireField(
                tag = 15,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long wifiCacheExpireDayForIndoor;
        @WireField(
                tag = 16,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String allowWritePoiCache;
        @WireField(
                tag = 17,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String allowUploadLocationInfo;
        /**
         * Tag 100 needs a two-byte key (100 shifted left by three is 800, which needs two varint
         * bytes), so a set value of 5 here costs 3 bytes, against 2 bytes for the same value at
         * any tag from 1 to 15.
         */
        @WireField(
                tag = 100,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long allowUseWifiCachePercent;
        /**
         * Shared codec for this group; it is the value passed to super by the constructor and the
         * target the root message's tag-1 annotation names.
         */
        public static final ProtoAdapter<Settings.LocateSetting> ADAPTER = new Settings.LocateSetting.LocateSettingAdapter();
        /**
         * One default constant for each of the fifteen single-valued fields; the lists have none.
         * decode below leaves an absent field null rather than filling in these constants, so a
         * reader that wants a value for an absent field has to fall back to them itself after a
         * null check.
         */
        public static final Long DEFAULT_CACHEDWIFINUM = 0L;
        public static final Long DEFAULT_CACHEDCELLNUM = 0L;
        public static final Long DEFAULT_CELLCACHEEXPIREDAY = 0L;
        public static final Long DEFAULT_WIFICACHEEXPIREDAY = 0L;
        public static final Long DEFAULT_IOSWIFICACHEEXPIREMINUTE = 0L;
        public static final Double DEFAULT_WIFIMATCHED = 0.0D;
        public static final String DEFAULT_ALLOWUSEWIFICACHE = "";
        public static final String DEFAULT_ALLOWUSECELLCACHE = "";
        public static final String DEFAULT_ALLOWUSEWIFICACHEFORINDOOR = "";
        public static final Double DEFAULT_WIFIMATCHEDFORINDOOR = 0.0D;
        public static final Long DEFAULT_CACHEDWIFINUMFORINDOOR = 0L;
        public static final Long DEFAULT_WIFICACHEEXPIREDAYFORINDOOR = 0L;
        public static final String DEFAULT_ALLOWWRITEPOICACHE = "";
        public static final String DEFAULT_ALLOWUPLOADLOCATIONINFO = "";
        public static final Long DEFAULT_ALLOWUSEWIFICACHEPERCENT = 0L;
        private static final long serialVersionUID = 0L;


        /**
         * Hand-construction form with arguments in ascending tag order, lists included at their
         * positions 7 to 9 and the tag-100 value last; the unknown bytes start empty.
         */
        public LocateSetting(Long cachedWifiNum, Long cachedCellNum, Long cellCacheExpireDay, Long wifiCacheExpireDay, Long iosWifiCacheExpireMinute, Double wifiMatched, List<Long> gnssAccuracyMeter, List<Long> wifiAccuracyMeter, List<Long> cellAccuracyMeter, String allowUseWifiCache, String allowUseCellCache, String allowUseWifiCacheForIndoor, Double wifiMatchedForIndoor, Long cachedWifiNumForIndoor, Long wifiCacheExpireDayForIndoor, String allowWritePoiCache, String allowUploadLocationInfo, Long allowUseWifiCachePercent) {
            this(cachedWifiNum, cachedCellNum, cellCacheExpireDay, wifiCacheExpireDay, iosWifiCacheExpireMinute, wifiMatched, gnssAccuracyMeter, wifiAccuracyMeter, cellAccuracyMeter, allowUseWifiCache, allowUseCellCache, allowUseWifiCacheForIndoor, wifiMatchedForIndoor, cachedWifiNumForIndoor, wifiCacheExpireDayForIndoor, allowWritePoiCache, allowUploadLocationInfo, allowUseWifiCachePercent, ByteString.EMPTY);
        }


        /**
         * Main constructor, used by the builder. Single values are stored as given, null included,
         * while the three lists go through the copy step below.
         */
        public LocateSetting(Long cachedWifiNum, Long cachedCellNum, Long cellCacheExpireDay, Long wifiCacheExpireDay, Long iosWifiCacheExpireMinute, Double wifiMatched, List<Long> gnssAccuracyMeter, List<Long> wifiAccuracyMeter, List<Long> cellAccuracyMeter, String allowUseWifiCache, String allowUseCellCache, String allowUseWifiCacheForIndoor, Double wifiMatchedForIndoor, Long cachedWifiNumForIndoor, Long wifiCacheExpireDayForIndoor, String allowWritePoiCache, String allowUploadLocationInfo, Long allowUseWifiCachePercent, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.cachedWifiNum = cachedWifiNum;
            this.cachedCellNum = cachedCellNum;
            this.cellCacheExpireDay = cellCacheExpireDay;
            this.wifiCacheExpireDay = wifiCacheExpireDay;
            this.iosWifiCacheExpireMinute = iosWifiCacheExpireMinute;
            this.wifiMatched = wifiMatched;
            // Each list passes through Internal.immutableCopyOf with its field name, so the
            // message keeps a list that cannot be changed through it and the name can appear in
            // any error raised; that keeps the final field fixed, which the cached hash relies on.
            this.gnssAccuracyMeter = Internal.immutableCopyOf("gnssAccuracyMeter", gnssAccuracyMeter);
            this.wifiAccuracyMeter = Internal.immutableCopyOf("wifiAccuracyMeter", wifiAccuracyMeter);
            this.cellAccuracyMeter = Internal.immutableCopyOf("cellAccuracyMeter", cellAccuracyMeter);
            this.allowUseWifiCache = allowUseWifiCache;
            this.allowUseCellCache = allowUseCellCache;
            this.allowUseWifiCacheForIndoor = allowUseWifiCacheForIndoor;
            this.wifiMatchedForIndoor = wifiMatchedForIndoor;
            this.cachedWifiNumForIndoor = cachedWifiNumForIndoor;
            this.wifiCacheExpireDayForIndoor = wifiCacheExpireDayForIndoor;
            this.allowWritePoiCache = allowWritePoiCache;
            this.allowUploadLocationInfo = allowUploadLocationInfo;
            this.allowUseWifiCachePercent = allowUseWifiCachePercent;
        }


        /**
         * Seeds a builder from this message so it can be edited and rebuilt; single values and
         * unknown bytes are copied over as they are.
         */
        public Settings.LocateSetting.LocateSettingBuilder newBuilder() {
            Settings.LocateSetting.LocateSettingBuilder builder = new Settings.LocateSetting.LocateSettingBuilder();
            builder.cachedWifiNum = this.cachedWifiNum;
            builder.cachedCellNum = this.cachedCellNum;
            builder.cellCacheExpireDay = this.cellCacheExpireDay;
            builder.wifiCacheExpireDay = this.wifiCacheExpireDay;
            builder.iosWifiCacheExpireMinute = this.iosWifiCacheExpireMinute;
            builder.wifiMatched = this.wifiMatched;
            // Internal.copyOf gives the builder a list of its own, so later add calls or setters
            // on the builder do not reach back into this message's list.
            builder.gnssAccuracyMeter = Internal.copyOf("gnssAccuracyMeter", this.gnssAccuracyMeter);
            builder.wifiAccuracyMeter = Internal.copyOf("wifiAccuracyMeter", this.wifiAccuracyMeter);
            builder.cellAccuracyMeter = Internal.copyOf("cellAccuracyMeter", this.cellAccuracyMeter);
            builder.allowUseWifiCache = this.allowUseWifiCache;
            builder.allowUseCellCache = this.allowUseCellCache;
            builder.allowUseWifiCacheForIndoor = this.allowUseWifiCacheForIndoor;
            builder.wifiMatchedForIndoor = this.wifiMatchedForIndoor;
            builder.cachedWifiNumForIndoor = this.cachedWifiNumForIndoor;
            builder.wifiCacheExpireDayForIndoor = this.wifiCacheExpireDayForIndoor;
            builder.allowWritePoiCache = this.allowWritePoiCache;
            builder.allowUploadLocationInfo = this.allowUploadLocationInfo;
            builder.allowUseWifiCachePercent = this.allowUseWifiCachePercent;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        /**
         * Lists are compared with List.equals, which is order-sensitive: [5, 10] and [10, 5] are
         * unequal. Double fields compare through Double.equals, so two NaN values match while 0.0
         * and -0.0 do not.
         */
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Settings.LocateSetting)) {
                return false;
            } else {
                Settings.LocateSetting o = (Settings.LocateSetting) other;
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.cachedWifiNum, o.cachedWifiNum) && Internal.equals(this.cachedCellNum, o.cachedCellNum) && Internal.equals(this.cellCacheExpireDay, o.cellCacheExpireDay) && Internal.equals(this.wifiCacheExpireDay, o.wifiCacheExpireDay) && Internal.equals(this.iosWifiCacheExpireMinute, o.iosWifiCacheExpireMinute) && Internal.equals(this.wifiMatched, o.wifiMatched) && this.gnssAccuracyMeter.equals(o.gnssAccuracyMeter) && this.wifiAccuracyMeter.equals(o.wifiAccuracyMeter) && this.cellAccuracyMeter.equals(o.cellAccuracyMeter) && Internal.equals(this.allowUseWifiCache, o.allowUseWifiCache) && Internal.equals(this.allowUseCellCache, o.allowUseCellCache) && Internal.equals(this.allowUseWifiCacheForIndoor, o.allowUseWifiCacheForIndoor) && Internal.equals(this.wifiMatchedForIndoor, o.wifiMatchedForIndoor) && Internal.equals(this.cachedWifiNumForIndoor, o.cachedWifiNumForIndoor) && Internal.equals(this.wifiCacheExpireDayForIndoor, o.wifiCacheExpireDayForIndoor) && Internal.equals(this.allowWritePoiCache, o.allowWritePoiCache) && Internal.equals(this.allowUploadLocationInfo, o.allowUploadLocationInfo) && Internal.equals(this.allowUseWifiCachePercent, o.allowUseWifiCachePercent);
            }
        }


        /**
         * Each list adds its List.hashCode, which is 1 for an empty list rather than 0, so an
         * empty list and a null single value move the hash differently; the slot order, tags 1 to
         * 17 then 100, fixes where each term lands.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.cachedWifiNum != null ? this.cachedWifiNum.hashCode() : 0);
                result = result * 37 + (this.cachedCellNum != null ? this.cachedCellNum.hashCode() : 0);
                result = result * 37 + (this.cellCacheExpireDay != null ? this.cellCacheExpireDay.hashCode() : 0);
                result = result * 37 + (this.wifiCacheExpireDay != null ? this.wifiCacheExpireDay.hashCode() : 0);
                result = result * 37 + (this.iosWifiCacheExpireMinute != null ? this.iosWifiCacheExpireMinute.hashCode() : 0);
                result = result * 37 + (this.wifiMatched != null ? this.wifiMatched.hashCode() : 0);
                result = result * 37 + this.gnssAccuracyMeter.hashCode();
                result = result * 37 + this.wifiAccuracyMeter.hashCode();
                result = result * 37 + this.cellAccuracyMeter.hashCode();
                result = result * 37 + (this.allowUseWifiCache != null ? this.allowUseWifiCache.hashCode() : 0);
                result = result * 37 + (this.allowUseCellCache != null ? this.allowUseCellCache.hashCode() : 0);
                result = result * 37 + (this.allowUseWifiCacheForIndoor != null ? this.allowUseWifiCacheForIndoor.hashCode() : 0);
                result = result * 37 + (this.wifiMatchedForIndoor != null ? this.wifiMatchedForIndoor.hashCode() : 0);
                result = result * 37 + (this.cachedWifiNumForIndoor != null ? this.cachedWifiNumForIndoor.hashCode() : 0);
                result = result * 37 + (this.wifiCacheExpireDayForIndoor != null ? this.wifiCacheExpireDayForIndoor.hashCode() : 0);
                result = result * 37 + (this.allowWritePoiCache != null ? this.allowWritePoiCache.hashCode() : 0);
                result = result * 37 + (this.allowUploadLocationInfo != null ? this.allowUploadLocationInfo.hashCode() : 0);
                result = result * 37 + (this.allowUseWifiCachePercent != null ? this.allowUseWifiCachePercent.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        /**
         * Empty lists are left out just as null single values are, so a message with nothing set
         * prints as LocateSetting{} through the same replace step used by the root.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.cachedWifiNum != null) {
                builder.append(", cachedWifiNum=").append(this.cachedWifiNum);
            }

            if (this.cachedCellNum != null) {
                builder.append(", cachedCellNum=").append(this.cachedCellNum);
            }

            if (this.cellCacheExpireDay != null) {
                builder.append(", cellCacheExpireDay=").append(this.cellCacheExpireDay);
            }

            if (this.wifiCacheExpireDay != null) {
                builder.append(", wifiCacheExpireDay=").append(this.wifiCacheExpireDay);
            }

            if (this.iosWifiCacheExpireMinute != null) {
                builder.append(", iosWifiCacheExpireMinute=").append(this.iosWifiCacheExpireMinute);
            }

            if (this.wifiMatched != null) {
                builder.append(", wifiMatched=").append(this.wifiMatched);
            }

            if (!this.gnssAccuracyMeter.isEmpty()) {
                builder.append(", gnssAccuracyMeter=").append(this.gnssAccuracyMeter);
            }

            if (!this.wifiAccuracyMeter.isEmpty()) {
                builder.append(", wifiAccuracyMeter=").append(this.wifiAccuracyMeter);
            }

            if (!this.cellAccuracyMeter.isEmpty()) {
                builder.append(", cellAccuracyMeter=").append(this.cellAccuracyMeter);
            }

            if (this.allowUseWifiCache != null) {
                builder.append(", allowUseWifiCache=").append(this.allowUseWifiCache);
            }

            if (this.allowUseCellCache != null) {
                builder.append(", allowUseCellCache=").append(this.allowUseCellCache);
            }

            if (this.allowUseWifiCacheForIndoor != null) {
                builder.append(", allowUseWifiCacheForIndoor=").append(this.allowUseWifiCacheForIndoor);
            }

            if (this.wifiMatchedForIndoor != null) {
                builder.append(", wifiMatchedForIndoor=").append(this.wifiMatchedForIndoor);
            }

            if (this.cachedWifiNumForIndoor != null) {
                builder.append(", cachedWifiNumForIndoor=").append(this.cachedWifiNumForIndoor);
            }

            if (this.wifiCacheExpireDayForIndoor != null) {
                builder.append(", wifiCacheExpireDayForIndoor=").append(this.wifiCacheExpireDayForIndoor);
            }

            if (this.allowWritePoiCache != null) {
                builder.append(", allowWritePoiCache=").append(this.allowWritePoiCache);
            }

            if (this.allowUploadLocationInfo != null) {
                builder.append(", allowUploadLocationInfo=").append(this.allowUploadLocationInfo);
            }

            if (this.allowUseWifiCachePercent != null) {
                builder.append(", allowUseWifiCachePercent=").append(this.allowUseWifiCachePercent);
            }

            return builder.replace(0, 2, "LocateSetting{").append('}').toString();
        }

        /**
         * Codec for this group. Single values use the INT64, DOUBLE or STRING base adapters; the
         * lists use INT64.asRepeated(), which handles a whole list at once under one tag.
         */
        private static final class LocateSettingAdapter extends ProtoAdapter<Settings.LocateSetting> {
            LocateSettingAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, Settings.LocateSetting.class);
            }


            /**
             * Sums each present single value's keyed size, each list's per-element sizes and the
             * unknown bytes. Example: gnssAccuracyMeter [5, 10] adds 1 + 1 bytes per element, 4 in
             * all, because asRepeated gives every element its own key; an empty list adds 0.
             */
            public int encodedSize(Settings.LocateSetting value) {
                return (value.cachedWifiNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.cachedWifiNum) : 0) + (value.cachedCellNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.cachedCellNum) : 0) + (value.cellCacheExpireDay != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.cellCacheExpireDay) : 0) + (value.wifiCacheExpireDay != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.wifiCacheExpireDay) : 0) + (value.iosWifiCacheExpireMinute != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.iosWifiCacheExpireMinute) : 0) + (value.wifiMatched != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.wifiMatched) : 0) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(7, value.gnssAccuracyMeter) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(8, value.wifiAccuracyMeter) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(9, value.cellAccuracyMeter) + (value.allowUseWifiCache != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.allowUseWifiCache) : 0) + (value.allowUseCellCache != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.allowUseCellCache) : 0) + (value.allowUseWifiCacheForIndoor != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.allowUseWifiCacheForIndoor) : 0) + (value.wifiMatchedForIndoor != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.wifiMatchedForIndoor) : 0) + (value.cachedWifiNumForIndoor != null ? ProtoAdapter.INT64.encodedSizeWithTag(14, value.cachedWifiNumForIndoor) : 0) + (value.wifiCacheExpireDayForIndoor != null ? ProtoAdapter.INT64.encodedSizeWithTag(15, value.wifiCacheExpireDayForIndoor) : 0) + (value.allowWritePoiCache != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.allowWritePoiCache) : 0) + (value.allowUploadLocationInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.allowUploadLocationInfo) : 0) + (value.allowUseWifiCachePercent != null ? ProtoAdapter.INT64.encodedSizeWithTag(100, value.allowUseWifiCachePercent) : 0) + value.unknownFields().size();
            }


            /**
             * Writes fields in ascending tag order, 1 to 17 and then 100, followed by the unknown
             * bytes; a null single value writes nothing at all.
             */
            public void encode(ProtoWriter writer, Settings.LocateSetting value) throws IOException {
                if (value.cachedWifiNum != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cachedWifiNum);
                }

                if (value.cachedCellNum != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.cachedCellNum);
                }

                if (value.cellCacheExpireDay != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.cellCacheExpireDay);
                }

                if (value.wifiCacheExpireDay != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.wifiCacheExpireDay);
                }

                if (value.iosWifiCacheExpireMinute != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 5, value.iosWifiCacheExpireMinute);
                }

                if (value.wifiMatched != null) {
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.wifiMatched);
                }

                // Lists are written without a guard: an empty list produces no bytes, and each
                // element becomes its own tagged entry, so [5, 10] at tag 7 turns into two tag-7
                // entries in list order.
                ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 7, value.gnssAccuracyMeter);
                ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 8, value.wifiAccuracyMeter);
                ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 9, value.cellAccuracyMeter);
                if (value.allowUseWifiCache != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 10, value.allowUseWifiCache);
                }

                if (value.allowUseCellCache != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 11, value.allowUseCellCache);
                }

                if (value.allowUseWifiCacheForIndoor != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 12, value.allowUseWifiCacheForIndoor);
                }

                if (value.wifiMatchedForIndoor != null) {
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.wifiMatchedForIndoor);
                }

                if (value.cachedWifiNumForIndoor != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 14, value.cachedWifiNumForIndoor);
                }

                if (value.wifiCacheExpireDayForIndoor != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 15, value.wifiCacheExpireDayForIndoor);
                }

                if (value.allowWritePoiCache != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 16, value.allowWritePoiCache);
                }

                if (value.allowUploadLocationInfo != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 17, value.allowUploadLocationInfo);
                }

                if (value.allowUseWifiCachePercent != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 100, value.allowUseWifiCachePercent);
                }

                writer.writeBytes(value.unknownFields());
            }


            /**
             * Reads one LocateSetting into a new builder, bounded by the begin and end tokens, and
             * builds it when nextTag returns -1.
             */
            public Settings.LocateSetting decode(ProtoReader reader) throws IOException {
                Settings.LocateSetting.LocateSettingBuilder builder = new Settings.LocateSetting.LocateSettingBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildLocateSetting();
                    }

                    switch (tag) {
                        case 1:
                            builder.setCachedWifiNum(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setCachedCellNum(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.setCellCacheExpireDay(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 4:
                            builder.setWifiCacheExpireDay(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 5:
                            builder.setIosWifiCacheExpireMinute(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 6:
                            builder.setWifiMatched(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 7:
                            // Repeated tags append instead of replacing: two tag-7 entries
                            // carrying 5 then 10 leave [5, 10], in input order. The builder's list
                            // is used directly here, which is why the builder constructor starts
                            // every list as a new mutable list.
                            builder.gnssAccuracyMeter.add(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 8:
                            builder.wifiAccuracyMeter.add(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 9:
                            builder.cellAccuracyMeter.add(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 10:
                            builder.setAllowUseWifiCache(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 11:
                            builder.setAllowUseCellCache(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 12:
                            builder.setAllowUseWifiCacheForIndoor(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 13:
                            builder.setWifiMatchedForIndoor(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 14:
                            builder.setCachedWifiNumForIndoor(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 15:
                            builder.setWifiCacheExpireDayForIndoor(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 16:
                            builder.setAllowWritePoiCache(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 17:
                            builder.setAllowUploadLocationInfo(ProtoAdapter.STRING.decode(reader));
                            break;
                        // Tag 100 is matched on its own; tags 18 to 99, and any above 100, fall
                        // through to the default branch.
                        case 100:
                            builder.setAllowUseWifiCachePercent(ProtoAdapter.INT64.decode(reader));
                            break;
                        // Unrecognized tags are stored with their wire type and raw value so
                        // encode can write them back after the known fields.
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }


            /**
             * LocateSetting has no message-typed fields, so redaction only drops the unknown
             * bytes; every known value, the lists included, passes through unchanged.
             */
            public Settings.LocateSetting redact(Settings.LocateSetting value) {
                Settings.LocateSetting.LocateSettingBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildLocateSetting();
            }
        }

        /**
         * Mutable staging area for a LocateSetting. Fields are public, so decode and newBuilder
         * write them directly, and each setter returns this so calls can chain. One builder can
         * build any number of messages; each build takes the state at that moment.
         */
        public static final class LocateSettingBuilder extends Message.Builder<Settings.LocateSetting, Settings.LocateSetting.LocateSettingBuilder> {
            public Long cachedWifiNum;
            public Long cachedCellNum;
            public Long cellCacheExpireDay;
            public Long wifiCacheExpireDay;
            public Long iosWifiCacheExpireMinute;
            public Double wifiMatched;
            public List<Long> gnssAccuracyMeter;
            public List<Long> wifiAccuracyMeter;
            public List<Long> cellAccuracyMeter;
            public String allowUseWifiCache;
            public String allowUseCellCache;
            public String allowUseWifiCacheForIndoor;
            public Double wifiMatchedForIndoor;
            public Long cachedWifiNumForIndoor;
            public Long wifiCacheExpireDayForIndoor;
            public String allowWritePoiCache;
            public String allowUploadLocationInfo;
            public Long allowUseWifiCachePercent;


            /**
             * The three lists must start non-null: decode adds to them without checking, and the
             * message constructor takes them as they are.
             */
            public LocateSettingBuilder() {
                this.gnssAccuracyMeter = Internal.newMutableList();
                this.wifiAccuracyMeter = Internal.newMutableList();
                this.cellAccuracyMeter = Internal.newMutableList();
            }

            /**
             * Setters store the value as given, null included; a null single value means the field
             * is left out when the built message is encoded.
             */
            public Settings.LocateSetting.LocateSettingBuilder setCachedWifiNum(Long cachedWifiNum) {
                this.cachedWifiNum = cachedWifiNum;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setCachedCellNum(Long cachedCellNum) {
                this.cachedCellNum = cachedCellNum;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setCellCacheExpireDay(Long cellCacheExpireDay) {
                this.cellCacheExpireDay = cellCacheExpireDay;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setWifiCacheExpireDay(Long wifiCacheExpireDay) {
                this.wifiCacheExpireDay = wifiCacheExpireDay;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setIosWifiCacheExpireMinute(Long iosWifiCacheExpireMinute) {
                this.iosWifiCacheExpireMinute = iosWifiCacheExpireMinute;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setWifiMatched(Double wifiMatched) {
                this.wifiMatched = wifiMatched;
                return this;
            }

            /**
             * Fails on a list containing a null element. The list object itself is stored rather
             * than copied, so changes the caller makes to it afterwards show up in the next build.
             */
            public Settings.LocateSetting.LocateSettingBuilder setGnssAccuracyMeter(List<Long> gnssAccuracyMeter) {
                Internal.checkElementsNotNull(gnssAccuracyMeter);
                this.gnssAccuracyMeter = gnssAccuracyMeter;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setWifiAccuracyMeter(List<Long> wifiAccuracyMeter) {
                Internal.checkElementsNotNull(wifiAccuracyMeter);
                this.wifiAccuracyMeter = wifiAccuracyMeter;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setCellAccuracyMeter(List<Long> cellAccuracyMeter) {
                Internal.checkElementsNotNull(cellAccuracyMeter);
                this.cellAccuracyMeter = cellAccuracyMeter;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setAllowUseWifiCache(String allowUseWifiCache) {
                this.allowUseWifiCache = allowUseWifiCache;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setAllowUseCellCache(String allowUseCellCache) {
                this.allowUseCellCache = allowUseCellCache;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setAllowUseWifiCacheForIndoor(String allowUseWifiCacheForIndoor) {
                this.allowUseWifiCacheForIndoor = allowUseWifiCacheForIndoor;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setWifiMatchedForIndoor(Double wifiMatchedForIndoor) {
                this.wifiMatchedForIndoor = wifiMatchedForIndoor;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setCachedWifiNumForIndoor(Long cachedWifiNumForIndoor) {
                this.cachedWifiNumForIndoor = cachedWifiNumForIndoor;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setWifiCacheExpireDayForIndoor(Long wifiCacheExpireDayForIndoor) {
                this.wifiCacheExpireDayForIndoor = wifiCacheExpireDayForIndoor;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setAllowWritePoiCache(String allowWritePoiCache) {
                this.allowWritePoiCache = allowWritePoiCache;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setAllowUploadLocationInfo(String allowUploadLocationInfo) {
                this.allowUploadLocationInfo = allowUploadLocationInfo;
                return this;
            }

            public Settings.LocateSetting.LocateSettingBuilder setAllowUseWifiCachePercent(Long allowUseWifiCachePercent) {
                this.allowUseWifiCachePercent = allowUseWifiCachePercent;
                return this;
            }

            /**
             * Assembles the message from the current field values plus whatever unknown fields
             * have been collected through addUnknownField or addUnknownFields.
             */
            public Settings.LocateSetting buildLocateSetting() {
                return new Settings.LocateSetting(this.cachedWifiNum, this.cachedCellNum, this.cellCacheExpireDay, this.wifiCacheExpireDay, this.iosWifiCacheExpireMinute, this.wifiMatched, this.gnssAccuracyMeter, this.wifiAccuracyMeter, this.cellAccuracyMeter, this.allowUseWifiCache, this.allowUseCellCache, this.allowUseWifiCacheForIndoor, this.wifiMatchedForIndoor, this.cachedWifiNumForIndoor, this.wifiCacheExpireDayForIndoor, this.allowWritePoiCache, this.allowUploadLocationInfo, this.allowUseWifiCachePercent, super.buildUnknownFields());
            }

            /**
             * Entry point required by Message.Builder; it forwards to buildLocateSetting, so
             * generic code and typed callers get the same result.
             */
            public Settings.LocateSetting build() {
                return this.buildLocateSetting();
            }
        }
    }

    /**
     * Nested message carried at tag 2 of the root, holding two optional INT64 counts at tags 1 and
     * 2. Like the other groups it is final and unchangeable once built, and its adapter keeps
     * unknown tags.
     */
    public static final class GeoCodeSetting extends Message<GeoCodeSetting, GeoCodeSetting.GeoCodeSettingBuilder> {
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long cacheNum;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long cacheExpireDay;
        public static final ProtoAdapter<Settings.GeoCodeSetting> ADAPTER = new Settings.GeoCodeSetting.GeoCodeSettingAdapter();
        /**
         * Defaults for the two fields; decode does not apply them, so an absent field reads as
         * null.
         */
        public static final Long DEFAULT_CACHENUM = 0L;
        public static final Long DEFAULT_CACHEEXPIREDAY = 0L;
        private static final long serialVersionUID = 0L;


        /**
         * Hand-construction form with empty unknown bytes.
         */
        public GeoCodeSetting(Long cacheNum, Long cacheExpireDay) {
            this(cacheNum, cacheExpireDay, ByteString.EMPTY);
        }


        /**
         * Main constructor, used by the builder; both values are stored as given, null included.
         */
        public GeoCodeSetting(Long cacheNum, Long cacheExpireDay, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.cacheNum = cacheNum;
            this.cacheExpireDay = cacheExpireDay;
        }


        /**
         * Copies both values and the unknown bytes into a fresh builder, so an edited rebuild
         * keeps tags this code does not recognize.
         */
        public Settings.GeoCodeSetting.GeoCodeSettingBuilder newBuilder() {
            Settings.GeoCodeSetting.GeoCodeSettingBuilder builder = new Settings.GeoCodeSetting.GeoCodeSettingBuilder();
            builder.cacheNum = this.cacheNum;
            builder.cacheExpireDay = this.cacheExpireDay;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        /**
         * Equal only when the unknown bytes match and both values match, with two nulls counting
         * as a match.
         */
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Settings.GeoCodeSetting)) {
                return false;
            } else {
                Settings.GeoCodeSetting o = (Settings.GeoCodeSetting) other;
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.cacheNum, o.cacheNum) && Internal.equals(this.cacheExpireDay, o.cacheExpireDay);
            }
        }


        /**
         * Cached hash. Worked example: with unknown-bytes hash h, cacheNum = 5 and cacheExpireDay
         * null, the result is (h*37 + 5)*37 + 0, since Long.hashCode(5) is 5; int overflow simply
         * wraps.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.cacheNum != null ? this.cacheNum.hashCode() : 0);
                result = result * 37 + (this.cacheExpireDay != null ? this.cacheExpireDay.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        /**
         * Prints only set values: cacheNum = 5 alone gives GeoCodeSetting{cacheNum=5}.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.cacheNum != null) {
                builder.append(", cacheNum=").append(this.cacheNum);
            }

            if (this.cacheExpireDay != null) {
                builder.append(", cacheExpireDay=").append(this.cacheExpireDay);
            }

            return builder.replace(0, 2, "GeoCodeSetting{").append('}').toString();
        }

        /**
         * Codec for this group; stateless, so the single ADAPTER instance is shared by every
         * caller.
         */
        private static final class GeoCodeSettingAdapter extends ProtoAdapter<Settings.GeoCodeSetting> {
            GeoCodeSettingAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, Settings.GeoCodeSetting.class);
            }


            /**
             * Example: cacheNum = 5 and cacheExpireDay = 30 cost 2 bytes each, one key byte plus a
             * one-byte varint, so the body is 4 bytes; a value of 200 needs a two-byte varint and
             * would cost 3.
             */
            public int encodedSize(Settings.GeoCodeSetting value) {
                return (value.cacheNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.cacheNum) : 0) + (value.cacheExpireDay != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.cacheExpireDay) : 0) + value.unknownFields().size();
            }


            /**
             * Writes tag 1 then tag 2 when set, then the unknown bytes as stored.
             */
            public void encode(ProtoWriter writer, Settings.GeoCodeSetting value) throws IOException {
                if (value.cacheNum != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cacheNum);
                }

                if (value.cacheExpireDay != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.cacheExpireDay);
                }

                writer.writeBytes(value.unknownFields());
            }


            /**
             * Reads tags 1 and 2 as INT64; a repeated tag overwrites, so the last value read wins,
             * and any other tag is kept as an unknown field.
             */
            public Settings.GeoCodeSetting decode(ProtoReader reader) throws IOException {
                Settings.GeoCodeSetting.GeoCodeSettingBuilder builder = new Settings.GeoCodeSetting.GeoCodeSettingBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildGeoCodeSetting();
                    }

                    switch (tag) {
                        case 1:
                            builder.setCacheNum(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setCacheExpireDay(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }


            /**
             * No field is marked as redacted, so only the unknown bytes are removed and both
             * counts pass through.
             */
            public Settings.GeoCodeSetting redact(Settings.GeoCodeSetting value) {
                Settings.GeoCodeSetting.GeoCodeSettingBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildGeoCodeSetting();
            }
        }

        /**
         * Builder with public fields for the two values; setters chain and accept null.
         */
        public static final class GeoCodeSettingBuilder extends Message.Builder<Settings.GeoCodeSetting, Settings.GeoCodeSetting.GeoCodeSettingBuilder> {
            public Long cacheNum;
            public Long cacheExpireDay;


            public GeoCodeSettingBuilder() {
            }

            public Settings.GeoCodeSetting.GeoCodeSettingBuilder setCacheNum(Long cacheNum) {
                this.cacheNum = cacheNum;
                return this;
            }

            public Settings.GeoCodeSetting.GeoCodeSettingBuilder setCacheExpireDay(Long cacheExpireDay) {
                this.cacheExpireDay = cacheExpireDay;
                return this;
            }

            /**
             * Combines the two current values with the unknown fields collected so far into a new
             * message.
             */
            public Settings.GeoCodeSetting buildGeoCodeSetting() {
                return new Settings.GeoCodeSetting(this.cacheNum, this.cacheExpireDay, super.buildUnknownFields());
            }

            /**
             * Forwards to buildGeoCodeSetting so Message.Builder callers and typed callers get the
             * same result.
             */
            public Settings.GeoCodeSetting build() {
                return this.buildGeoCodeSetting();
            }
        }
    }

    /**
     * Nested message carried at tag 3 of the root, with the same layout as GeoCodeSetting: two
     * optional INT64 values at tags 1 and 2, a builder for changes, and an adapter that keeps
     * unknown tags.
     */
    public static final class TransCodeSetting extends Message<TransCodeSetting, TransCodeSetting.TransCodeSettingBuilder> {
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long iosCacheNum;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long iosCacheExpireMinute;
        public static final ProtoAdapter<Settings.TransCodeSetting> ADAPTER = new Settings.TransCodeSetting.TransCodeSettingAdapter();
        /**
         * Defaults for the two fields; an absent field still decodes as null, not as these values.
         */
        public static final Long DEFAULT_IOSCACHENUM = 0L;
        public static final Long DEFAULT_IOSCACHEEXPIREMINUTE = 0L;
        private static final long serialVersionUID = 0L;


        /**
         * Hand-construction form with empty unknown bytes.
         */
        public TransCodeSetting(Long iosCacheNum, Long iosCacheExpireMinute) {
            this(iosCacheNum, iosCacheExpireMinute, ByteString.EMPTY);
        }


        /**
         * Main constructor, used by the builder; values are stored as given, null included.
         */
        public TransCodeSetting(Long iosCacheNum, Long iosCacheExpireMinute, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.iosCacheNum = iosCacheNum;
            this.iosCacheExpireMinute = iosCacheExpireMinute;
        }


        /**
         * Copies both values and the unknown bytes into a fresh builder for editing.
         */
        public Settings.TransCodeSetting.TransCodeSettingBuilder newBuilder() {
            Settings.TransCodeSetting.TransCodeSettingBuilder builder = new Settings.TransCodeSetting.TransCodeSettingBuilder();
            builder.iosCacheNum = this.iosCacheNum;
            builder.iosCacheExpireMinute = this.iosCacheExpireMinute;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        /**
         * Equal only to another TransCodeSetting with matching unknown bytes and matching values,
         * null matching null.
         */
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Settings.TransCodeSetting)) {
                return false;
            } else {
                Settings.TransCodeSetting o = (Settings.TransCodeSetting) other;
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.iosCacheNum, o.iosCacheNum) && Internal.equals(this.iosCacheExpireMinute, o.iosCacheExpireMinute);
            }
        }


        /**
         * Cached hash. Example: iosCacheNum null and iosCacheExpireMinute = 60 give (h*37 + 0)*37
         * + 60, where h is the unknown-bytes hash.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.iosCacheNum != null ? this.iosCacheNum.hashCode() : 0);
                result = result * 37 + (this.iosCacheExpireMinute != null ? this.iosCacheExpireMinute.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        /**
         * Lists only the set values after the TransCodeSetting prefix; nothing set prints
         * TransCodeSetting{}.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.iosCacheNum != null) {
                builder.append(", iosCacheNum=").append(this.iosCacheNum);
            }

            if (this.iosCacheExpireMinute != null) {
                builder.append(", iosCacheExpireMinute=").append(this.iosCacheExpireMinute);
            }

            return builder.replace(0, 2, "TransCodeSetting{").append('}').toString();
        }

        /**
         * Stateless codec for this group, shared through ADAPTER.
         */
        private static final class TransCodeSettingAdapter extends ProtoAdapter<Settings.TransCodeSetting> {
            TransCodeSettingAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, Settings.TransCodeSetting.class);
            }


            /**
             * Example: iosCacheNum = 10 costs 2 bytes, but iosCacheNum = -1 costs 11, because a
             * negative INT64 always takes a ten-byte varint after the one-byte key.
             */
            public int encodedSize(Settings.TransCodeSetting value) {
                return (value.iosCacheNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.iosCacheNum) : 0) + (value.iosCacheExpireMinute != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.iosCacheExpireMinute) : 0) + value.unknownFields().size();
            }


            /**
             * Writes tag 1 then tag 2 when non-null, then the unknown bytes.
             */
            public void encode(ProtoWriter writer, Settings.TransCodeSetting value) throws IOException {
                if (value.iosCacheNum != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.iosCacheNum);
                }

                if (value.iosCacheExpireMinute != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.iosCacheExpireMinute);
                }

                writer.writeBytes(value.unknownFields());
            }


            /**
             * Reads tags 1 and 2 as INT64, last value winning on repeats; any other tag is stored
             * with its wire type as an unknown field.
             */
            public Settings.TransCodeSetting decode(ProtoReader reader) throws IOException {
                Settings.TransCodeSetting.TransCodeSettingBuilder builder = new Settings.TransCodeSetting.TransCodeSettingBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildTransCodeSetting();
                    }

                    switch (tag) {
                        case 1:
                            builder.setIosCacheNum(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setIosCacheExpireMinute(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }


            /**
             * Drops only the unknown bytes; both known values come through unchanged.
             */
            public Settings.TransCodeSetting redact(Settings.TransCodeSetting value) {
                Settings.TransCodeSetting.TransCodeSettingBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildTransCodeSetting();
            }
        }

        /**
         * Builder with public fields; setters chain and store null as given.
         */
        public static final class TransCodeSettingBuilder extends Message.Builder<Settings.TransCodeSetting, Settings.TransCodeSetting.TransCodeSettingBuilder> {
            public Long iosCacheNum;
            public Long iosCacheExpireMinute;


            public TransCodeSettingBuilder() {
            }

            public Settings.TransCodeSetting.TransCodeSettingBuilder setIosCacheNum(Long iosCacheNum) {
                this.iosCacheNum = iosCacheNum;
                return this;
            }

            public Settings.TransCodeSetting.TransCodeSettingBuilder setIosCacheExpireMinute(Long iosCacheExpireMinute) {
                this.iosCacheExpireMinute = iosCacheExpireMinute;
                return this;
            }

            /**
             * Builds from the current values plus the unknown fields collected so far.
             */
            public Settings.TransCodeSetting buildTransCodeSetting() {
                return new Settings.TransCodeSetting(this.iosCacheNum, this.iosCacheExpireMinute, super.buildUnknownFields());
            }

            /**
             * Forwards to buildTransCodeSetting.
             */
            public Settings.TransCodeSetting build() {
                return this.buildTransCodeSetting();
            }
        }
    }

    /**
     * Nested message carried at tag 4 of the root, holding five optional values: four INT64
     * numbers and one DOUBLE at tag 2.
     */
    public static final class DataMiningSetting extends Message<DataMiningSetting, DataMiningSetting.DataMiningSettingBuilder> {
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long distanceDiffMeter;
        /**
         * DOUBLE at tag 2, a fixed 8 bytes when set; equality on it uses Double.equals, so NaN
         * matches NaN and 0.0 does not match -0.0.
         */
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double wifiMatched;
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long maxNum;
        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long reportIntervalMinute;
        @WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long bufMaxLen;
        public static final ProtoAdapter<Settings.DataMiningSetting> ADAPTER = new Settings.DataMiningSetting.DataMiningSettingAdapter();
        /**
         * One default for each of the five fields; decode does not apply them, so absent fields
         * read as null.
         */
        public static final Long DEFAULT_DISTANCEDIFFMETER = 0L;
        public static final Double DEFAULT_WIFIMATCHED = 0.0D;
        public static final Long DEFAULT_MAXNUM = 0L;
        public static final Long DEFAULT_REPORTINTERVALMINUTE = 0L;
        public static final Long DEFAULT_BUFMAXLEN = 0L;
        private static final long serialVersionUID = 0L;


        /**
         * Hand-construction form with empty unknown bytes.
         */
        public DataMiningSetting(Long distanceDiffMeter, Double wifiMatched, Long maxNum, Long reportIntervalMinute, Long bufMaxLen) {
            this(distanceDiffMeter, wifiMatched, maxNum, reportIntervalMinute, bufMaxLen, ByteString.EMPTY);
        }


        /**
         * Main constructor, used by the builder; all five values are stored as given, null
         * included.
         */
        public DataMiningSetting(Long distanceDiffMeter, Double wifiMatched, Long maxNum, Long reportIntervalMinute, Long bufMaxLen, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.distanceDiffMeter = distanceDiffMeter;
            this.wifiMatched = wifiMatched;
            this.maxNum = maxNum;
            this.reportIntervalMinute = reportIntervalMinute;
            this.bufMaxLen = bufMaxLen;
        }


        /**
         * Copies all five values and the unknown bytes into a fresh builder for editing.
         */
        public Settings.DataMiningSetting.DataMiningSettingBuilder newBuilder() {
            Settings.DataMiningSetting.DataMiningSettingBuilder builder = new Settings.DataMiningSetting.DataMiningSettingBuilder();
            builder.distanceDiffMeter = this.distanceDiffMeter;
            builder.wifiMatched = this.wifiMatched;
            builder.maxNum = this.maxNum;
            builder.reportIntervalMinute = this.reportIntervalMinute;
            builder.bufMaxLen = this.bufMaxLen;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        /**
         * Equal only when the unknown bytes and all five values match, with null matching null.
         */
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Settings.DataMiningSetting)) {
                return false;
            } else {
                Settings.DataMiningSetting o = (Settings.DataMiningSetting) other;
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.distanceDiffMeter, o.distanceDiffMeter) && Internal.equals(this.wifiMatched, o.wifiMatched) && Internal.equals(this.maxNum, o.maxNum) && Internal.equals(this.reportIntervalMinute, o.reportIntervalMinute) && Internal.equals(this.bufMaxLen, o.bufMaxLen);
            }
        }


        /**
         * Cached hash folding the unknown-bytes hash and the five values in tag order, each null
         * adding 0 after its multiply by 37.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.distanceDiffMeter != null ? this.distanceDiffMeter.hashCode() : 0);
                result = result * 37 + (this.wifiMatched != null ? this.wifiMatched.hashCode() : 0);
                result = result * 37 + (this.maxNum != null ? this.maxNum.hashCode() : 0);
                result = result * 37 + (this.reportIntervalMinute != null ? this.reportIntervalMinute.hashCode() : 0);
                result = result * 37 + (this.bufMaxLen != null ? this.bufMaxLen.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        /**
         * Lists set values only, after the DataMiningSetting prefix.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.distanceDiffMeter != null) {
                builder.append(", distanceDiffMeter=").append(this.distanceDiffMeter);
            }

            if (this.wifiMatched != null) {
                builder.append(", wifiMatched=").append(this.wifiMatched);
            }

            if (this.maxNum != null) {
                builder.append(", maxNum=").append(this.maxNum);
            }

            if (this.reportIntervalMinute != null) {
                builder.append(", reportIntervalMinute=").append(this.reportIntervalMinute);
            }

            if (this.bufMaxLen != null) {
                builder.append(", bufMaxLen=").append(this.bufMaxLen);
            }

            return builder.replace(0, 2, "DataMiningSetting{").append('}').toString();
        }

        /**
         * Stateless codec for this group, shared through ADAPTER.
         */
        private static final class DataMiningSettingAdapter extends ProtoAdapter<Settings.DataMiningSetting> {
            DataMiningSettingAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, Settings.DataMiningSetting.class);
            }


            /**
             * Example with all five set: distanceDiffMeter = 100 costs 2 bytes, wifiMatched costs
             * 9, maxNum = 50 costs 2, reportIntervalMinute = 60 costs 2, and bufMaxLen = 1024
             * costs 3 because 1024 needs a two-byte varint, giving 18 plus the unknown bytes.
             */
            public int encodedSize(Settings.DataMiningSetting value) {
                return (value.distanceDiffMeter != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.distanceDiffMeter) : 0) + (value.wifiMatched != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.wifiMatched) : 0) + (value.maxNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.maxNum) : 0) + (value.reportIntervalMinute != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.reportIntervalMinute) : 0) + (value.bufMaxLen != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.bufMaxLen) : 0) + value.unknownFields().size();
            }


            /**
             * Writes tags 1 to 5 in order when non-null, then the unknown bytes.
             */
            public void encode(ProtoWriter writer, Settings.DataMiningSetting value) throws IOException {
                if (value.distanceDiffMeter != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.distanceDiffMeter);
                }

                if (value.wifiMatched != null) {
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.wifiMatched);
                }

                if (value.maxNum != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.maxNum);
                }

                if (value.reportIntervalMinute != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.reportIntervalMinute);
                }

                if (value.bufMaxLen != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 5, value.bufMaxLen);
                }

                writer.writeBytes(value.unknownFields());
            }


            /**
             * Reads tag 2 as DOUBLE and tags 1, 3, 4 and 5 as INT64; a repeated tag overwrites,
             * and any other tag is kept as an unknown field.
             */
            public Settings.DataMiningSetting decode(ProtoReader reader) throws IOException {
                Settings.DataMiningSetting.DataMiningSettingBuilder builder = new Settings.DataMiningSetting.DataMiningSettingBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildDataMiningSetting();
                    }

                    switch (tag) {
                        case 1:
                            builder.setDistanceDiffMeter(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setWifiMatched(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 3:
                            builder.setMaxNum(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 4:
                            builder.setReportIntervalMinute(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 5:
                            builder.setBufMaxLen(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }


            /**
             * No field is marked as redacted, so only the unknown bytes are removed.
             */
            public Settings.DataMiningSetting redact(Settings.DataMiningSetting value) {
                Settings.DataMiningSetting.DataMiningSettingBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildDataMiningSetting();
            }
        }

        /**
         * Builder with public fields for the five values; setters chain and accept null.
         */
        public static final class DataMiningSettingBuilder extends Message.Builder<Settings.DataMiningSetting, Settings.DataMiningSetting.DataMiningSettingBuilder> {
            public Long distanceDiffMeter;
            public Double wifiMatched;
            public Long maxNum;
            public Long reportIntervalMinute;
            public Long bufMaxLen;


            public DataMiningSettingBuilder() {
            }

            public Settings.DataMiningSetting.DataMiningSettingBuilder setDistanceDiffMeter(Long distanceDiffMeter) {
                this.distanceDiffMeter = distanceDiffMeter;
                return this;
            }

            public Settings.DataMiningSetting.DataMiningSettingBuilder setWifiMatched(Double wifiMatched) {
                this.wifiMatched = wifiMatched;
                return this;
            }

            public Settings.DataMiningSetting.DataMiningSettingBuilder setMaxNum(Long maxNum) {
                this.maxNum = maxNum;
                return this;
            }

            public Settings.DataMiningSetting.DataMiningSettingBuilder setReportIntervalMinute(Long reportIntervalMinute) {
                this.reportIntervalMinute = reportIntervalMinute;
                return this;
            }

            public Settings.DataMiningSetting.DataMiningSettingBuilder setBufMaxLen(Long bufMaxLen) {
                this.bufMaxLen = bufMaxLen;
                return this;
            }

            /**
             * Builds from the current five values plus the unknown fields collected so far.
             */
            public Settings.DataMiningSetting buildDataMiningSetting() {
                return new Settings.DataMiningSetting(this.distanceDiffMeter, this.wifiMatched, this.maxNum, this.reportIntervalMinute, this.bufMaxLen, super.buildUnknownFields());
            }

            /**
             * Forwards to buildDataMiningSetting.
             */
            public Settings.DataMiningSetting build() {
                return this.buildDataMiningSetting();
            }
        }
    }

    /**
     * Nested message carried at tag 5 of the root, holding three optional INT64 values at tags 1,
     * 2 and 3.
     */
    public static final class DeviceLocTrackSetting extends Message<DeviceLocTrackSetting, DeviceLocTrackSetting.DeviceLocTrackSettingBuilder> {
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long recordIntervalMinute;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long maxNum;
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long reportIntervalHour;
        public static final ProtoAdapter<Settings.DeviceLocTrackSetting> ADAPTER = new Settings.DeviceLocTrackSetting.DeviceLocTrackSettingAdapter();
        /**
         * Defaults for the three fields; decode leaves absent fields null instead of applying
         * them.
         */
        public static final Long DEFAULT_RECORDINTERVALMINUTE = 0L;
        public static final Long DEFAULT_MAXNUM = 0L;
        public static final Long DEFAULT_REPORTINTERVALHOUR = 0L;
        private static final long serialVersionUID = 0L;


        /**
         * Hand-construction form with empty unknown bytes.
         */
        public DeviceLocTrackSetting(Long recordIntervalMinute, Long maxNum, Long reportIntervalHour) {
            this(recordIntervalMinute, maxNum, reportIntervalHour, ByteString.EMPTY);
        }


        /**
         * Main constructor, used by the builder; the three values are stored as given.
         */
        public DeviceLocTrackSetting(Long recordIntervalMinute, Long maxNum, Long reportIntervalHour, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.recordIntervalMinute = recordIntervalMinute;
            this.maxNum = maxNum;
            this.reportIntervalHour = reportIntervalHour;
        }


        /**
         * Copies the three values and the unknown bytes into a fresh builder for editing.
         */
        public Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder newBuilder() {
            Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder builder = new Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder();
            builder.recordIntervalMinute = this.recordIntervalMinute;
            builder.maxNum = this.maxNum;
            builder.reportIntervalHour = this.reportIntervalHour;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        /**
         * Equal only when the unknown bytes and all three values match, null matching null.
         */
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Settings.DeviceLocTrackSetting)) {
                return false;
            } else {
                Settings.DeviceLocTrackSetting o = (Settings.DeviceLocTrackSetting) other;
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.recordIntervalMinute, o.recordIntervalMinute) && Internal.equals(this.maxNum, o.maxNum) && Internal.equals(this.reportIntervalHour, o.reportIntervalHour);
            }
        }


        /**
         * Cached hash. With all three values null it comes to h*37*37*37, that is h*50653 in
         * wrapping int arithmetic, where h is the unknown-bytes hash.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.recordIntervalMinute != null ? this.recordIntervalMinute.hashCode() : 0);
                result = result * 37 + (this.maxNum != null ? this.maxNum.hashCode() : 0);
                result = result * 37 + (this.reportIntervalHour != null ? this.reportIntervalHour.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        /**
         * Lists set values only after the DeviceLocTrackSetting prefix; nothing set prints
         * DeviceLocTrackSetting{}.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.recordIntervalMinute != null) {
                builder.append(", recordIntervalMinute=").append(this.recordIntervalMinute);
            }

            if (this.maxNum != null) {
                builder.append(", maxNum=").append(this.maxNum);
            }

            if (this.reportIntervalHour != null) {
                builder.append(", reportIntervalHour=").append(this.reportIntervalHour);
            }

            return builder.replace(0, 2, "DeviceLocTrackSetting{").append('}').toString();
        }

        /**
         * Stateless codec for this group, shared through ADAPTER.
         */
        private static final class DeviceLocTrackSettingAdapter extends ProtoAdapter<Settings.DeviceLocTrackSetting> {
            DeviceLocTrackSettingAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, Settings.DeviceLocTrackSetting.class);
            }


            /**
             * Each set value costs one key byte plus its varint; for example maxNum = 300 costs 3
             * bytes, since 300 needs two varint bytes.
             */
            public int encodedSize(Settings.DeviceLocTrackSetting value) {
                return (value.recordIntervalMinute != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.recordIntervalMinute) : 0) + (value.maxNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.maxNum) : 0) + (value.reportIntervalHour != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.reportIntervalHour) : 0) + value.unknownFields().size();
            }


            /**
             * Writes tags 1, 2 and 3 in order when non-null, then the unknown bytes.
             */
            public void encode(ProtoWriter writer, Settings.DeviceLocTrackSetting value) throws IOException {
                if (value.recordIntervalMinute != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.recordIntervalMinute);
                }

                if (value.maxNum != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.maxNum);
                }

                if (value.reportIntervalHour != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.reportIntervalHour);
                }

                writer.writeBytes(value.unknownFields());
            }


            /**
             * Reads the three INT64 tags, last value winning on repeats; any other tag is kept as
             * an unknown field.
             */
            public Settings.DeviceLocTrackSetting decode(ProtoReader reader) throws IOException {
                Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder builder = new Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildDeviceLocTrackSetting();
                    }

                    switch (tag) {
                        case 1:
                            builder.setRecordIntervalMinute(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setMaxNum(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.setReportIntervalHour(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }


            /**
             * Only the unknown bytes are removed; the three values pass through.
             */
            public Settings.DeviceLocTrackSetting redact(Settings.DeviceLocTrackSetting value) {
                Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildDeviceLocTrackSetting();
            }
        }

        /**
         * Builder with public fields; setters chain and accept null.
         */
        public static final class DeviceLocTrackSettingBuilder extends Message.Builder<Settings.DeviceLocTrackSetting, Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder> {
            public Long recordIntervalMinute;
            public Long maxNum;
            public Long reportIntervalHour;


            public DeviceLocTrackSettingBuilder() {
            }

            public Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder setRecordIntervalMinute(Long recordIntervalMinute) {
                this.recordIntervalMinute = recordIntervalMinute;
                return this;
            }

            public Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder setMaxNum(Long maxNum) {
                this.maxNum = maxNum;
                return this;
            }

            public Settings.DeviceLocTrackSetting.DeviceLocTrackSettingBuilder setReportIntervalHour(Long reportIntervalHour) {
                this.reportIntervalHour = reportIntervalHour;
                return this;
            }

            /**
             * Builds from the current three values plus the collected unknown fields.
             */
            public Settings.DeviceLocTrackSetting buildDeviceLocTrackSetting() {
                return new Settings.DeviceLocTrackSetting(this.recordIntervalMinute, this.maxNum, this.reportIntervalHour, super.buildUnknownFields());
            }

            public Settings.DeviceLocTrackSetting build() {
                return this.buildDeviceLocTrackSetting();
            }
        }
    }

    /**
     * Nested message carried at tag 6 of the root, holding one BOOL at tag 1 and one INT64 at tag
     * 2.
     */
    public static final class SDKStatusReportSetting extends Message<SDKStatusReportSetting, SDKStatusReportSetting.SDKStatusReportSettingBuilder> {
        /**
         * Boolean rather than boolean, so the field has three states: null when absent, and false
         * or true when present; code reading it has to handle null separately from false.
         */
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL"
        )
        public final Boolean enabled;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long reportIntervalHour;
        public static final ProtoAdapter<Settings.SDKStatusReportSetting> ADAPTER = new Settings.SDKStatusReportSetting.SDKStatusReportSettingAdapter();
        /**
         * Defaults for the two fields; decode does not apply them, so an absent enabled reads as
         * null, not false.
         */
        public static final Boolean DEFAULT_ENABLED = false;
        public static final Long DEFAULT_REPORTINTERVALHOUR = 0L;
        private static final long serialVersionUID = 0L;


        /**
         * Hand-construction form with empty unknown bytes.
         */
        public SDKStatusReportSetting(Boolean enabled, Long reportIntervalHour) {
            this(enabled, reportIntervalHour, ByteString.EMPTY);
        }


        /**
         * Main constructor, used by the builder; both values are stored as given.
         */
        public SDKStatusReportSetting(Boolean enabled, Long reportIntervalHour, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.enabled = enabled;
            this.reportIntervalHour = reportIntervalHour;
        }


        /**
         * Copies both values and the unknown bytes into a fresh builder for editing.
         */
        public Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder newBuilder() {
            Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder builder = new Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder();
            builder.enabled = this.enabled;
            builder.reportIntervalHour = this.reportIntervalHour;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        /**
         * Equal only when the unknown bytes match and both values match; a null enabled does not
         * equal false.
         */
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Settings.SDKStatusReportSetting)) {
                return false;
            } else {
                Settings.SDKStatusReportSetting o = (Settings.SDKStatusReportSetting) other;
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.enabled, o.enabled) && Internal.equals(this.reportIntervalHour, o.reportIntervalHour);
            }
        }


        /**
         * Cached hash using Boolean.hashCode, which is 1231 for true and 1237 for false. Example:
         * enabled = true and reportIntervalHour null give (h*37 + 1231)*37 + 0.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.enabled != null ? this.enabled.hashCode() : 0);
                result = result * 37 + (this.reportIntervalHour != null ? this.reportIntervalHour.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        /**
         * Lists set values only; enabled = false is still printed, since only null is skipped.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.enabled != null) {
                builder.append(", enabled=").append(this.enabled);
            }

            if (this.reportIntervalHour != null) {
                builder.append(", reportIntervalHour=").append(this.reportIntervalHour);
            }

            return builder.replace(0, 2, "SDKStatusReportSetting{").append('}').toString();
        }

        /**
         * Stateless codec for this group, shared through ADAPTER.
         */
        private static final class SDKStatusReportSettingAdapter extends ProtoAdapter<Settings.SDKStatusReportSetting> {
            SDKStatusReportSettingAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, Settings.SDKStatusReportSetting.class);
            }


            /**
             * BOOL is a one-byte varint, so enabled costs 2 bytes whenever it is non-null, false
             * included; only null leaves it out.
             */
            public int encodedSize(Settings.SDKStatusReportSetting value) {
                return (value.enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled) : 0) + (value.reportIntervalHour != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.reportIntervalHour) : 0) + value.unknownFields().size();
            }


            /**
             * Writes tag 1 then tag 2 when non-null, then the unknown bytes; an explicit false is
             * written, not skipped.
             */
            public void encode(ProtoWriter writer, Settings.SDKStatusReportSetting value) throws IOException {
                if (value.enabled != null) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
                }

                if (value.reportIntervalHour != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.reportIntervalHour);
                }

                writer.writeBytes(value.unknownFields());
            }


            /**
             * Reads tag 1 as BOOL and tag 2 as INT64, last value winning on repeats; other tags
             * are kept as unknown fields.
             */
            public Settings.SDKStatusReportSetting decode(ProtoReader reader) throws IOException {
                Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder builder = new Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildSDKStatusReportSetting();
                    }

                    switch (tag) {
                        case 1:
                            builder.setEnabled(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 2:
                            builder.setReportIntervalHour(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }


            /**
             * Only the unknown bytes are removed; both values pass through.
             */
            public Settings.SDKStatusReportSetting redact(Settings.SDKStatusReportSetting value) {
                Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildSDKStatusReportSetting();
            }
        }

        /**
         * Builder with public fields; setters chain and store null as given.
         */
        public static final class SDKStatusReportSettingBuilder extends Message.Builder<Settings.SDKStatusReportSetting, Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder> {
            public Boolean enabled;
            public Long reportIntervalHour;


            public SDKStatusReportSettingBuilder() {
            }

            public Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder setEnabled(Boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public Settings.SDKStatusReportSetting.SDKStatusReportSettingBuilder setReportIntervalHour(Long reportIntervalHour) {
                this.reportIntervalHour = reportIntervalHour;
                return this;
            }

            /**
             * Builds from the current two values plus the collected unknown fields.
             */
            public Settings.SDKStatusReportSetting buildSDKStatusReportSetting() {
                return new Settings.SDKStatusReportSetting(this.enabled, this.reportIntervalHour, super.buildUnknownFields());
            }

            public Settings.SDKStatusReportSetting build() {
                return this.buildSDKStatusReportSetting();
            }
        }
    }

    /**
     * Nested message carried at tag 7 of the root, holding two INT64 values at tags 1 and 2 and
     * two BOOL flags at tags 3 and 4.
     */
    public static final class ErrCacheReportSetting extends Message<ErrCacheReportSetting, ErrCacheReportSetting.ErrCacheReportSettingBuilder> {
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long reportIntervalHour;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long maxNum;
        /**
         * Both flags are nullable Booleans, so absent, false and true stay three distinct states
         * through decode, equals and encode.
         */
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL"
        )
        public final Boolean enableErrorReport;
        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL"
        )
        public final Boolean enableCacheReport;
        public static final ProtoAdapter<Settings.ErrCacheReportSetting> ADAPTER = new Settings.ErrCacheReportSetting.ErrCacheReportSettingAdapter();
        /**
         * Defaults for the four fields; decode leaves absent fields null rather than applying
         * them.
         */
        public static final Long DEFAULT_REPORTINTERVALHOUR = 0L;
        public static final Long DEFAULT_MAXNUM = 0L;
        public static final Boolean DEFAULT_ENABLEERRORREPORT = false;
        public static final Boolean DEFAULT_ENABLECACHEREPORT = false;
        private static final long serialVersionUID = 0L;


        /**
         * Hand-construction form with empty unknown bytes.
         */
        public ErrCacheReportSetting(Long reportIntervalHour, Long maxNum, Boolean enableErrorReport, Boolean enableCacheReport) {
            this(reportIntervalHour, maxNum, enableErrorReport, enableCacheReport, ByteString.EMPTY);
        }


        /**
         * Main constructor, used by the builder; all four values are stored as given.
         */
        public ErrCacheReportSetting(Long reportIntervalHour, Long maxNum, Boolean enableErrorReport, Boolean enableCacheReport, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.reportIntervalHour = reportIntervalHour;
            this.maxNum = maxNum;
            this.enableErrorReport = enableErrorReport;
            this.enableCacheReport = enableCacheReport;
        }


        /**
         * Copies the four values and the unknown bytes into a fresh builder for editing.
         */
        public Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder newBuilder() {
            Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder builder = new Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder();
            builder.reportIntervalHour = this.reportIntervalHour;
            builder.maxNum = this.maxNum;
            builder.enableErrorReport = this.enableErrorReport;
            builder.enableCacheReport = this.enableCacheReport;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        /**
         * Equal only when the unknown bytes and all four values match, null matching only null.
         */
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Settings.ErrCacheReportSetting)) {
                return false;
            } else {
                Settings.ErrCacheReportSetting o = (Settings.ErrCacheReportSetting) other;
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.reportIntervalHour, o.reportIntervalHour) && Internal.equals(this.maxNum, o.maxNum) && Internal.equals(this.enableErrorReport, o.enableErrorReport) && Internal.equals(this.enableCacheReport, o.enableCacheReport);
            }
        }


        /**
         * Cached hash folding the unknown-bytes hash and the four values in tag order; a true flag
         * adds 1231 and a false one 1237 at its step.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.reportIntervalHour != null ? this.reportIntervalHour.hashCode() : 0);
                result = result * 37 + (this.maxNum != null ? this.maxNum.hashCode() : 0);
                result = result * 37 + (this.enableErrorReport != null ? this.enableErrorReport.hashCode() : 0);
                result = result * 37 + (this.enableCacheReport != null ? this.enableCacheReport.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        /**
         * Lists set values only after the ErrCacheReportSetting prefix; false flags are printed.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.reportIntervalHour != null) {
                builder.append(", reportIntervalHour=").append(this.reportIntervalHour);
            }

            if (this.maxNum != null) {
                builder.append(", maxNum=").append(this.maxNum);
            }

            if (this.enableErrorReport != null) {
                builder.append(", enableErrorReport=").append(this.enableErrorReport);
            }

            if (this.enableCacheReport != null) {
                builder.append(", enableCacheReport=").append(this.enableCacheReport);
            }

            return builder.replace(0, 2, "ErrCacheReportSetting{").append('}').toString();
        }

        /**
         * Stateless codec for this group, shared through ADAPTER.
         */
        private static final class ErrCacheReportSettingAdapter extends ProtoAdapter<Settings.ErrCacheReportSetting> {
            ErrCacheReportSettingAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, Settings.ErrCacheReportSetting.class);
            }


            public int encodedSize(Settings.ErrCacheReportSetting value) {
                // Example: reportIntervalHour = 24 costs 2 bytes, maxNum = 500 costs 3 since 500
                // needs two varint bytes, enableErrorReport = false still costs 2, and a null
                // enableCacheReport costs 0, giving 7 plus the unknown bytes.
                return (value.reportIntervalHour != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.reportIntervalHour) : 0) + (value.maxNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.maxNum) : 0) + (value.enableErrorReport != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enableErrorReport) : 0) + (value.enableCacheReport != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.enableCacheReport) : 0) + value.unknownFields().size();
            }


            /**
             * Writes tags 1 to 4 in order when non-null, then the unknown bytes.
             */
            public void encode(ProtoWriter writer, Settings.ErrCacheReportSetting value) throws IOException {
                if (value.reportIntervalHour != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.reportIntervalHour);
                }

                if (value.maxNum != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.maxNum);
                }

                if (value.enableErrorReport != null) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enableErrorReport);
                }

                if (value.enableCacheReport != null) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.enableCacheReport);
                }

                writer.writeBytes(value.unknownFields());
            }


            /**
             * Reads tags 1 and 2 as INT64 and tags 3 and 4 as BOOL, last value winning on repeats;
             * other tags are kept as unknown fields.
             */
            public Settings.ErrCacheReportSetting decode(ProtoReader reader) throws IOException {
                Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder builder = new Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.buildErrCacheReportSetting();
                    }

                    switch (tag) {
                        case 1:
                            builder.setReportIntervalHour(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setMaxNum(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.setEnableErrorReport(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 4:
                            builder.setEnableCacheReport(ProtoAdapter.BOOL.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }


            /**
             * Only the unknown bytes are removed; all four values pass through.
             */
            public Settings.ErrCacheReportSetting redact(Settings.ErrCacheReportSetting value) {
                Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildErrCacheReportSetting();
            }
        }

        /**
         * Builder with public fields for the four values; setters chain and accept null.
         */
        public static final class ErrCacheReportSettingBuilder extends Message.Builder<Settings.ErrCacheReportSetting, Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder> {
            public Long reportIntervalHour;
            public Long maxNum;
            public Boolean enableErrorReport;
            public Boolean enableCacheReport;


            public ErrCacheReportSettingBuilder() {
            }

            public Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder setReportIntervalHour(Long reportIntervalHour) {
                this.reportIntervalHour = reportIntervalHour;
                return this;
            }

            public Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder setMaxNum(Long maxNum) {
                this.maxNum = maxNum;
                return this;
            }

            public Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder setEnableErrorReport(Boolean enableErrorReport) {
                this.enableErrorReport = enableErrorReport;
                return this;
            }

            public Settings.ErrCacheReportSetting.ErrCacheReportSettingBuilder setEnableCacheReport(Boolean enableCacheReport) {
                this.enableCacheReport = enableCacheReport;
                return this;
            }

            /**
             * Builds from the current four values plus the collected unknown fields.
             */
            public Settings.ErrCacheReportSetting buildErrCacheReportSetting() {
                return new Settings.ErrCacheReportSetting(this.reportIntervalHour, this.maxNum, this.enableErrorReport, this.enableCacheReport, super.buildUnknownFields());
            }

            public Settings.ErrCacheReportSetting build() {
                return this.buildErrCacheReportSetting();
            }
        }
    }

    /**
     * Mutable staging area for the root message: decode fills it one group at a time and
     * newBuilder seeds it from an existing message. Group fields start null, so a builder built
     * straight away yields a Settings with no groups.
     */
    public static final class SettingsBuilder extends Message.Builder<Settings, Settings.SettingsBuilder> {
        public Settings.LocateSetting locate;
        public Settings.GeoCodeSetting geoCode;
        public Settings.TransCodeSetting transCode;
        public Settings.DataMiningSetting dataMining;
        public Settings.DeviceLocTrackSetting deviceLocTrack;
        public Settings.SDKStatusReportSetting SDKStatusReport;
        public Settings.ErrCacheReportSetting errCacheReport;


        public SettingsBuilder() {
        }

        /**
         * Group setters store the reference as given; passing null removes that group from the
         * next build and from its encoding.
         */
        public Settings.SettingsBuilder setLocate(Settings.LocateSetting locate) {
            this.locate = locate;
            return this;
        }

        public Settings.SettingsBuilder setGeoCode(Settings.GeoCodeSetting geoCode) {
            this.geoCode = geoCode;
            return this;
        }

        public Settings.SettingsBuilder setTransCode(Settings.TransCodeSetting transCode) {
            this.transCode = transCode;
            return this;
        }

        public Settings.SettingsBuilder setDataMining(Settings.DataMiningSetting dataMining) {
            this.dataMining = dataMining;
            return this;
        }

        public Settings.SettingsBuilder setDeviceLocTrack(Settings.DeviceLocTrackSetting deviceLocTrack) {
            this.deviceLocTrack = deviceLocTrack;
            return this;
        }

        public Settings.SettingsBuilder setSDKStatusReport(Settings.SDKStatusReportSetting SDKStatusReport) {
            this.SDKStatusReport = SDKStatusReport;
            return this;
        }

        public Settings.SettingsBuilder setErrCacheReport(Settings.ErrCacheReportSetting errCacheReport) {
            this.errCacheReport = errCacheReport;
            return this;
        }

        /**
         * Combines the seven current group references with the unknown fields collected so far;
         * the builder keeps its state, so calling this again gives an equal but separate message.
         */
        public Settings buildSettings() {
            return new Settings(this.locate, this.geoCode, this.transCode, this.dataMining, this.deviceLocTrack, this.SDKStatusReport, this.errCacheReport, super.buildUnknownFields());
        }

        /**
         * Forwards to buildSettings so Message.Builder callers and typed callers get the same
         * result.
         */
        public Settings build() {
            return this.buildSettings();
        }
    }
}
