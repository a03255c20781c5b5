/*
 * Wire protobuf message for one device sample: an optional LatLng, repeated Wifi and Cell entries,
 * and an optional int64 timestamp. DataMiningReq carries a list of these samples. Instances are
 * immutable and hold their lists as immutable copies. Edits go through newBuilder() and
 * buildDeviceData(). DeviceDataAdapter writes the nested values through the LatLng, Wifi and Cell
 * adapters, and on decode it keeps unrecognized tags as unknownFields so they survive re-encoding.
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

public final class DeviceData extends Message<DeviceData, DeviceData.DeviceDataBuilder>{
  public static final ProtoAdapter<DeviceData> ADAPTER = new DeviceDataAdapter();

  public static final Long DEFAULT_TIMESTAMP = 0L;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.location.sdk.data.net.entity.pb.LatLng#ADAPTER"
  )
  public final LatLng latLng;

  /**
   * Each Wifi is written as its own tag-2 entry, and an empty list writes nothing.
   */
  @WireField(
      tag = 2,
      adapter = "com.bytedance.location.sdk.data.net.entity.pb.Wifi#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Wifi> wifis;

  @WireField(
      tag = 3,
      adapter = "com.bytedance.location.sdk.data.net.entity.pb.Cell#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Cell> cells;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  public DeviceData(LatLng latLng, List<Wifi> wifis, List<Cell> cells, Long timestamp) {
    this(latLng, wifis, cells, timestamp, ByteString.EMPTY);
  }

  public DeviceData(LatLng latLng, List<Wifi> wifis, List<Cell> cells, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.latLng = latLng;
    // Both lists are stored as immutable copies, so later edits to the caller's or builder's lists
    // leave this message unchanged.
    this.wifis = Internal.immutableCopyOf("wifis", wifis);
    this.cells = Internal.immutableCopyOf("cells", cells);
    this.timestamp = timestamp;
  }

  @Override
  public DeviceDataBuilder newBuilder() {
    DeviceDataBuilder builder = new DeviceDataBuilder();
    builder.latLng = latLng;
    // The builder gets mutable copies of the lists to edit, while latLng is passed on as the same
    // reference.
    builder.wifis = Internal.copyOf("wifis", wifis);
    builder.cells = Internal.copyOf("cells", cells);
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceData)) return false;
    DeviceData o = (DeviceData) other;
    // Unknown fields count toward equality, and Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(latLng, o.latLng)
        && Internal.equals(wifis, o.wifis)
        && Internal.equals(cells, o.cells)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override public int hashCode() {
    // Cached in super.hashCode, with 0 meaning not computed. Lists are hashed directly, while
    // latLng and timestamp count as 0 when null; a running value of 2 and a latLng hash of 4 give
    // 2 * 37 + 4 = 78.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (latLng != null ? latLng.hashCode() : 0);
      result = result * 37 + wifis.hashCode();
      result = result * 37 + cells.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    if (latLng != null) builder.append(", latLng=").append(latLng);
    if (!wifis.isEmpty()) builder.append(", wifis=").append(wifis);
    if (!cells.isEmpty()) builder.append(", cells=").append(cells);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    // Empty lists and null fields are skipped; the first ", " becomes "DeviceData{", and with
    // nothing appended the clamped replace yields "DeviceData{}".
    return builder.replace(0, 2, "DeviceData{").append('}').toString();
  }

  private static final class DeviceDataAdapter extends ProtoAdapter<DeviceData> {
    DeviceDataAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED,DeviceData.class);
    }

    @Override
    public int encodedSize(DeviceData value) {
      // Must match encode exactly: latLng and timestamp add nothing when null, each list adds
      // every element with its tag, and unknown fields add their stored byte length.
      return (value.latLng != null?LatLng.ADAPTER.encodedSizeWithTag(1, value.latLng):0 )
          + Wifi.ADAPTER.asRepeated().encodedSizeWithTag(2, value.wifis)
          + Cell.ADAPTER.asRepeated().encodedSizeWithTag(3, value.cells)
          + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override public void encode(ProtoWriter writer, DeviceData value) throws IOException {
      if (value.latLng != null) LatLng.ADAPTER.encodeWithTag(writer, 1, value.latLng);
      Wifi.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.wifis);
      Cell.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.cells);
      if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override public DeviceData decode(ProtoReader reader) throws IOException {
      DeviceDataBuilder builder = new DeviceDataBuilder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message's span. Each tag-2 or tag-3
      // occurrence appends one element, while latLng and timestamp keep the last value read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setLatLng(LatLng.ADAPTER.decode(reader)); break;
          case 2: builder.wifis.add(Wifi.ADAPTER.decode(reader)); break;
          case 3: builder.cells.add(Cell.ADAPTER.decode(reader)); break;
          case 4: builder.setTimestamp(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognized tags are read by the raw adapter for their wire type and kept in the
            // builder's unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.buildDeviceData();
    }

    @Override public DeviceData redact(DeviceData value) {
      // Redaction recurses: latLng and every Wifi and Cell go through their own adapters' redact,
      // unknown fields are dropped, and timestamp is kept.
      DeviceDataBuilder builder = value.newBuilder();
      if (builder.latLng != null) builder.latLng = LatLng.ADAPTER.redact(builder.latLng);
      Internal.redactElements(builder.wifis, Wifi.ADAPTER);
      Internal.redactElements(builder.cells, Cell.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildDeviceData();
    }
  }

  public static final class DeviceDataBuilder extends Message.Builder<DeviceData, DeviceDataBuilder>{
    public LatLng latLng;

    public List<Wifi> wifis;

    public List<Cell> cells;

    public Long timestamp;

    /**
     * Lists start empty and mutable so decode can append to them directly.
     */
    public DeviceDataBuilder() {
      wifis = Internal.newMutableList();
      cells = Internal.newMutableList();
    }

    public DeviceDataBuilder setLatLng(LatLng latLng) {
      this.latLng = latLng;
      return this;
    }

    /**
     * Rejects null elements but stores the given list without copying; the DeviceData constructor
     * makes the copy at build time.
     */
    public DeviceDataBuilder setWifis(List<Wifi> wifis) {
      Internal.checkElementsNotNull(wifis);
      this.wifis = wifis;
      return this;
    }

    public DeviceDataBuilder setCells(List<Cell> cells) {
      Internal.checkElementsNotNull(cells);
      this.cells = cells;
      return this;
    }

    public DeviceDataBuilder setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override public DeviceData build() {
      return buildDeviceData();
    }

    /**
     * Backs build() and is also called by decode and redact; unknown fields gathered on the
     * builder are packed into the new message here.
     */
    public DeviceData buildDeviceData() {
      return new DeviceData(latLng, wifis, cells, timestamp, super.buildUnknownFields());
    }
  }
}
