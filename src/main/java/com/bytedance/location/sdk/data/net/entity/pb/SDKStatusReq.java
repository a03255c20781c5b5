/*
 * Represents one status report as a protobuf message: a device id, a repeated list of
 * SDKPermission entries, three int64 counters, four strings and an int64 timestamp, each under a
 * fixed tag from 1 to 10. Callers fill a Builder and build an immutable message, and the nested
 * adapter turns a message into bytes and back. Decoding fills a fresh Builder and finishes with
 * buildRequest. A null scalar means the field is absent, so it is skipped in size, encoding and
 * toString. The permission list is never null, and an empty list means no permissions. Tags the
 * adapter does not know survive a decode and re-encode as unknown fields.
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

public final class SDKStatusReq extends Message<SDKStatusReq, SDKStatusReq.Builder> {
  /**
   * Single codec for this type; the constructor hands it to the base class, and encodedSize,
   * encode and decode below define the wire form.
   */
  public static final ProtoAdapter<SDKStatusReq> ADAPTER = new ProtoAdapter_SDKStatusReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DID = "";

  public static final Long DEFAULT_OFFLINELOCATECOUNT = 0L;

  public static final Long DEFAULT_WIFICACHEHITCOUNT = 0L;

  public static final Long DEFAULT_CELLCACHEHITCOUNT = 0L;

  public static final String DEFAULT_PLATFORM = "";

  public static final String DEFAULT_DEVICEMODEL = "";

  public static final String DEFAULT_OSVERSION = "";

  public static final String DEFAULT_SDKVERSION = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  /**
   * A field's tag is its identity on the wire, so renumbering or reusing a tag breaks any peer
   * decoding these bytes; the adapter string names the codec used for the value.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String did;

  /**
   * Repeated message field: each element is written as its own tag-2 entry, and decode appends
   * entries in the order they arrive.
   */
  @WireField(
      tag = 2,
      adapter = "com.bytedance.location.sdk.data.net.entity.pb.SDKPermission#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SDKPermission> SDKPermissions;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long offlineLocateCount;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long wifiCacheHitCount;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cellCacheHitCount;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String platForm;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deviceModel;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String OSVersion;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String SDKVersion;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  /**
   * Builds a message with no unknown fields by passing ByteString.EMPTY to the full constructor.
   */
  public SDKStatusReq(String did, List<SDKPermission> SDKPermissions, Long offlineLocateCount,
      Long wifiCacheHitCount, Long cellCacheHitCount, String platForm, String deviceModel,
      String OSVersion, String SDKVersion, Long timestamp) {
    this(did, SDKPermissions, offlineLocateCount, wifiCacheHitCount, cellCacheHitCount, platForm, deviceModel, OSVersion, SDKVersion, timestamp, ByteString.EMPTY);
  }

  /**
   * Main constructor used by both build paths. The list is stored through
   * Internal.immutableCopyOf, and equals, hashCode, toString and the adapter then read it without
   * any null check.
   */
  public SDKStatusReq(String did, List<SDKPermission> SDKPermissions, Long offlineLocateCount,
      Long wifiCacheHitCount, Long cellCacheHitCount, String platForm, String deviceModel,
      String OSVersion, String SDKVersion, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.did = did;
    this.SDKPermissions = Internal.immutableCopyOf("SDKPermissions", SDKPermissions);
    this.offlineLocateCount = offlineLocateCount;
    this.wifiCacheHitCount = wifiCacheHitCount;
    this.cellCacheHitCount = cellCacheHitCount;
    this.platForm = platForm;
    this.deviceModel = deviceModel;
    this.OSVersion = OSVersion;
    this.SDKVersion = SDKVersion;
    this.timestamp = timestamp;
  }

  /**
   * Returns a builder with the same values and unknown fields, so a caller can change a few fields
   * and build a new message. redact depends on this, and it replaces elements in the builder's
   * list, so the list goes through Internal.copyOf rather than being shared.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.did = did;
    builder.SDKPermissions = Internal.copyOf("SDKPermissions", SDKPermissions);
    builder.offlineLocateCount = offlineLocateCount;
    builder.wifiCacheHitCount = wifiCacheHitCount;
    builder.cellCacheHitCount = cellCacheHitCount;
    builder.platForm = platForm;
    builder.deviceModel = deviceModel;
    builder.OSVersion = OSVersion;
    builder.SDKVersion = SDKVersion;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares every field null-safely and also compares unknown fields. Two messages that differ
   * only in bytes from unrecognised tags are therefore not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SDKStatusReq)) return false;
    SDKStatusReq o = (SDKStatusReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(did, o.did)
        && SDKPermissions.equals(o.SDKPermissions)
        && Internal.equals(offlineLocateCount, o.offlineLocateCount)
        && Internal.equals(wifiCacheHitCount, o.wifiCacheHitCount)
        && Internal.equals(cellCacheHitCount, o.cellCacheHitCount)
        && Internal.equals(platForm, o.platForm)
        && Internal.equals(deviceModel, o.deviceModel)
        && Internal.equals(OSVersion, o.OSVersion)
        && Internal.equals(SDKVersion, o.SDKVersion)
        && Internal.equals(timestamp, o.timestamp);
  }

  /**
   * Computes the hash once and caches it in the base class field, with zero meaning "not yet
   * computed", so a message whose hash really is zero is recomputed on each call. Each step
   * multiplies by 37 and adds the next field's hash, with null counting as 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (did != null ? did.hashCode() : 0);
      result = result * 37 + SDKPermissions.hashCode();
      result = result * 37 + (offlineLocateCount != null ? offlineLocateCount.hashCode() : 0);
      result = result * 37 + (wifiCacheHitCount != null ? wifiCacheHitCount.hashCode() : 0);
      result = result * 37 + (cellCacheHitCount != null ? cellCacheHitCount.hashCode() : 0);
      result = result * 37 + (platForm != null ? platForm.hashCode() : 0);
      result = result * 37 + (deviceModel != null ? deviceModel.hashCode() : 0);
      result = result * 37 + (OSVersion != null ? OSVersion.hashCode() : 0);
      result = result * 37 + (SDKVersion != null ? SDKVersion.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Each present field appends ", name=value", and replace then swaps the leading ", " for
   * "SDKStatusReq{". With only did "a" set, ", did=a" becomes "SDKStatusReq{did=a}". With nothing
   * set the buffer is empty, replace clamps its end to length 0, and the result is
   * "SDKStatusReq{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (did != null) builder.append(", did=").append(did);
    if (!SDKPermissions.isEmpty()) builder.append(", SDKPermissions=").append(SDKPermissions);
    if (offlineLocateCount != null) builder.append(", offlineLocateCount=").append(offlineLocateCount);
    if (wifiCacheHitCount != null) builder.append(", wifiCacheHitCount=").append(wifiCacheHitCount);
    if (cellCacheHitCount != null) builder.append(", cellCacheHitCount=").append(cellCacheHitCount);
    if (platForm != null) builder.append(", platForm=").append(platForm);
    if (deviceModel != null) builder.append(", deviceModel=").append(deviceModel);
    if (OSVersion != null) builder.append(", OSVersion=").append(OSVersion);
    if (SDKVersion != null) builder.append(", SDKVersion=").append(SDKVersion);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    return builder.replace(0, 2, "SDKStatusReq{").append('}').toString();
  }

  /**
   * Mutable counterpart whose fields are public and can be set directly. The adapter's decode and
   * redact also fill one.
   */
  public static final class Builder extends Message.Builder<SDKStatusReq, Builder> {
    public String did;

    public List<SDKPermission> SDKPermissions;

    public Long offlineLocateCount;

    public Long wifiCacheHitCount;

    public Long cellCacheHitCount;

    public String platForm;

    public String deviceModel;

    public String OSVersion;

    public String SDKVersion;

    public Long timestamp;

    /**
     * Starts with an empty list that can be appended to, so decode can add permissions one at a
     * time without a setter.
     */
    public Builder() {
      SDKPermissions = Internal.newMutableList();
    }

    public Builder setDid(String did) {
      this.did = did;
      return this;
    }

    /**
     * Rejects a list with null elements, then keeps the caller's list itself, so changes the
     * caller makes to it before build still reach the message.
     */
    public Builder setSDKPermissions(List<SDKPermission> SDKPermissions) {
      Internal.checkElementsNotNull(SDKPermissions);
      this.SDKPermissions = SDKPermissions;
      return this;
    }

    public Builder setOfflineLocateCount(Long offlineLocateCount) {
      this.offlineLocateCount = offlineLocateCount;
      return this;
    }

    public Builder setWifiCacheHitCount(Long wifiCacheHitCount) {
      this.wifiCacheHitCount = wifiCacheHitCount;
      return this;
    }

    public Builder setCellCacheHitCount(Long cellCacheHitCount) {
      this.cellCacheHitCount = cellCacheHitCount;
      return this;
    }

    public Builder setPlatForm(String platForm) {
      this.platForm = platForm;
      return this;
    }

    public Builder setDeviceModel(String deviceModel) {
      this.deviceModel = deviceModel;
      return this;
    }

    public Builder setOSVersion(String OSVersion) {
      this.OSVersion = OSVersion;
      return this;
    }

    public Builder setSDKVersion(String SDKVersion) {
      this.SDKVersion = SDKVersion;
      return this;
    }

    public Builder setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * build and buildRequest yield the same message; the adapter calls buildRequest directly.
     */
    @Override
    public SDKStatusReq build() {
      return buildRequest();
    }

    public SDKStatusReq buildRequest() {
      // Passes every builder field plus the unknown fields collected by addUnknownField or
      // addUnknownFields.
      return new SDKStatusReq(did, SDKPermissions, offlineLocateCount, wifiCacheHitCount, cellCacheHitCount, platForm, deviceModel, OSVersion, SDKVersion, timestamp, super.buildUnknownFields());
    }
  }

  /**
   * Length-delimited codec for the message.
   */
  private static final class ProtoAdapter_SDKStatusReq extends ProtoAdapter<SDKStatusReq> {
    ProtoAdapter_SDKStatusReq() {
      super(FieldEncoding.LENGTH_DELIMITED, SDKStatusReq.class);
    }

    /**
     * Sums the tagged size of each present field, the whole permission list and the raw unknown
     * bytes. This must equal exactly what encode writes, because the size is used as the length
     * prefix when the message is framed.
     */
    @Override
    public int encodedSize(SDKStatusReq value) {
      return (value.did != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.did) : 0)
          + SDKPermission.ADAPTER.asRepeated().encodedSizeWithTag(2, value.SDKPermissions)
          + (value.offlineLocateCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.offlineLocateCount) : 0)
          + (value.wifiCacheHitCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.wifiCacheHitCount) : 0)
          + (value.cellCacheHitCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.cellCacheHitCount) : 0)
          + (value.platForm != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.platForm) : 0)
          + (value.deviceModel != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.deviceModel) : 0)
          + (value.OSVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.OSVersion) : 0)
          + (value.SDKVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.SDKVersion) : 0)
          + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order and skips nulls, then appends the kept unknown bytes verbatim, so
     * a decode-encode round trip preserves tags this class does not define.
     */
    @Override
    public void encode(ProtoWriter writer, SDKStatusReq value) throws IOException {
      if (value.did != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.did);
      SDKPermission.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.SDKPermissions);
      if (value.offlineLocateCount != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.offlineLocateCount);
      if (value.wifiCacheHitCount != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.wifiCacheHitCount);
      if (value.cellCacheHitCount != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.cellCacheHitCount);
      if (value.platForm != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.platForm);
      if (value.deviceModel != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.deviceModel);
      if (value.OSVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.OSVersion);
      if (value.SDKVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.SDKVersion);
      if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1, and the token from beginMessage must be passed to
     * endMessage to close this message's scope. A scalar tag that appears twice keeps the last
     * value because its setter overwrites, while each tag 2 appends another permission.
     */
    @Override
    public SDKStatusReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setDid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.SDKPermissions.add(SDKPermission.ADAPTER.decode(reader)); break;
          case 3: builder.setOfflineLocateCount(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.setWifiCacheHitCount(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.setCellCacheHitCount(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.setPlatForm(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setDeviceModel(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.setOSVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.setSDKVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.setTimestamp(ProtoAdapter.INT64.decode(reader)); break;
          // Any other tag is read raw by its wire encoding and stored as an unknown field, so
          // encode can write it back out.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.buildRequest();
    }

    /**
     * Keeps all scalar values, redacts each permission through SDKPermission's adapter and drops
     * unknown fields from the copy.
     */
    @Override
    public SDKStatusReq redact(SDKStatusReq value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.SDKPermissions, SDKPermission.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }
}
