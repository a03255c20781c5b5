/*
 * Wire protobuf message that carries a batch of DeviceData records together with optional MCC, SDK
 * version, platform and timestamp values. Instances are immutable. Edits go through newBuilder(),
 * which copies the values into a mutable ReqBuilder, and buildRequest() creates a new message from
 * it. ReqAdapter converts between messages and bytes, delegating each DeviceData element to
 * DeviceData.ADAPTER. Fields with unrecognized tags are kept as unknownFields, so they are written
 * back out when the message is encoded again.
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

public final class DataMiningReq extends Message<DataMiningReq, DataMiningReq.ReqBuilder> {
  public static final ProtoAdapter<DataMiningReq> ADAPTER = new ReqAdapter();

  public static final Long DEFAULT_MCC = 0L;

  /**
   * Initialized from DEFAULT_MCC, so both defaults hold the same boxed 0L.
   */
  public static final Long DEFAULT_TIMESTAMP = DEFAULT_MCC;

  public static final String DEFAULT_SDKVERSION = "";

  public static final String DEFAULT_PLATFORM = "";

  private static final long serialVersionUID = 0L;

  /**
   * Repeated field: each element is written as its own tag-1 entry, and an empty list writes
   * nothing.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.location.sdk.data.net.entity.pb.DeviceData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DeviceData> deviceDatas;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long MCC;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String SDKVersion;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String platForm;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  public DataMiningReq(List<DeviceData> deviceDatas, Long MCC, String SDKVersion, String platForm,
      Long timestamp) {
    this(deviceDatas, MCC, SDKVersion, platForm, timestamp, ByteString.EMPTY);
  }

  public DataMiningReq(List<DeviceData> deviceDatas, Long MCC, String SDKVersion, String platForm,
      Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an immutable copy, so later changes to the caller's or a builder's list do not reach
    // this message.
    this.deviceDatas = Internal.immutableCopyOf("deviceDatas", deviceDatas);
    this.MCC = MCC;
    this.SDKVersion = SDKVersion;
    this.platForm = platForm;
    this.timestamp = timestamp;
  }

  /**
   * Copies every field and the unknown fields into a fresh builder; Internal.copyOf gives the
   * builder its own mutable list, so edits there leave this message unchanged.
   */
  @Override
  public ReqBuilder newBuilder() {
    ReqBuilder builder = new ReqBuilder();
    builder.deviceDatas = Internal.copyOf("deviceDatas",deviceDatas);
    builder.MCC = MCC;
    builder.SDKVersion = SDKVersion;
    builder.platForm = platForm;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other){
    if (other == this) return true;
    if (!(other instanceof DataMiningReq)) return false;
    DataMiningReq o = (DataMiningReq) other;
    // Unknown fields take part in equality, so two requests with the same known fields but
    // different preserved unknown data are not equal; Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(deviceDatas, o.deviceDatas)
        && Internal.equals(MCC, o.MCC)
        && Internal.equals(SDKVersion, o.SDKVersion)
        && Internal.equals(platForm, o.platForm)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed; a hash that happens to
    // come out as 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, counting a
      // null field as 0; running value 5 and a list hash of 2 give 5 * 37 + 2 = 187.
      result = result * 37 + deviceDatas.hashCode();
      result = result * 37 + (MCC != null ? MCC.hashCode() : 0);
      result = result * 37 + (SDKVersion != null ? SDKVersion.hashCode() : 0);
      result = result * 37 + (platForm != null ? platForm.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field appends a ", name=value" piece, and the leading ", " of the first piece
    // is later replaced by the class prefix.
    if (!deviceDatas.isEmpty()) builder.append(", deviceDatas=").append(deviceDatas);
    if (MCC != null) builder.append(", MCC=").append(MCC);
    if (SDKVersion != null) builder.append(", SDKVersion=").append(SDKVersion);
    if (platForm != null) builder.append(", platForm=").append(platForm);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    // With nothing appended the builder is empty; StringBuilder.replace clamps the end index to
    // the length, so the output is "DataMiningReq{}".
    return builder.replace(0, 2, "DataMiningReq{").append('}').toString();
  }

  public static final class ReqBuilder extends Message.Builder<DataMiningReq, ReqBuilder> {
    public List<DeviceData> deviceDatas;

    public Long MCC;

    public String SDKVersion;

    public String platForm;

    public Long timestamp;

    public ReqBuilder() {
      // Starts with an empty mutable list so decode can append elements one at a time.
      deviceDatas = Internal.newMutableList();
    }

    /**
     * Rejects null elements, then keeps the given list itself rather than a copy; the copy is made
     * when the message is built.
     */
    public ReqBuilder setDeviceDatas(List<DeviceData> deviceDatas) {
      Internal.checkElementsNotNull(deviceDatas);
      this.deviceDatas = deviceDatas;
      return this;
    }

    public ReqBuilder setMcc(Long MCC) {
      this.MCC = MCC;
      return this;
    }

    public ReqBuilder setSdkVersion(String SDKVersion) {
      this.SDKVersion = SDKVersion;
      return this;
    }

    public ReqBuilder setPlatForm(String platForm) {
      this.platForm = platForm;
      return this;
    }

    public ReqBuilder setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public DataMiningReq build() {
      return buildRequest();
    }

    /**
     * Backs build() and is called directly by decode and redact; unknown fields collected through
     * addUnknownField are packed into the message here.
     */
    public DataMiningReq buildRequest() {
      return new DataMiningReq(deviceDatas, MCC, SDKVersion,platForm,timestamp, super.buildUnknownFields());
    }
  }

  private static final class ReqAdapter extends ProtoAdapter<DataMiningReq> {
    ReqAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, DataMiningReq.class);
    }

    /**
     * Must agree with encode byte for byte: null scalar fields add nothing, just as encode skips
     * them, and unknown fields add their stored byte length.
     */
    @Override
    public int encodedSize(DataMiningReq value) {
      return DeviceData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.deviceDatas)
          + (value.MCC != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.MCC) : 0)
          + (value.SDKVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.SDKVersion) : 0)
          + (value.platForm != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.platForm) : 0)
          + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DataMiningReq value) throws IOException {
      DeviceData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.deviceDatas);
      if (value.MCC != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.MCC);
      if (value.SDKVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.SDKVersion);
      if (value.platForm != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.platForm);
      if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DataMiningReq decode(ProtoReader reader) throws IOException {
      ReqBuilder builder = new ReqBuilder();
      // beginMessage and endMessage bracket this message's bytes; nextTag returns -1 once that
      // span is used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 occurrence appends one element, while the scalar cases overwrite, so a
          // scalar tag that appears twice keeps its last value.
          case 1: builder.deviceDatas.add(DeviceData.ADAPTER.decode(reader)); break;
          case 2: builder.setMcc(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.setSdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setPlatForm(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setTimestamp(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and kept, so
            // re-encoding writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.buildRequest();
    }

    @Override
    public DataMiningReq redact(DataMiningReq value) {
      ReqBuilder builder = value.newBuilder();
      Internal.redactElements(builder.deviceDatas, DeviceData.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }
}
