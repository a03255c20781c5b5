/*
 * Holds one immutable request message with a did, a list of PositionTrace entries, MCC, platForm,
 * SDKVersion and timestamp, and converts it to and from protobuf bytes. Callers fill a Builder,
 * and buildRequest hands its values and any unknown fields to the constructor. The nested adapter
 * writes each non-null field under its tag, and decode reads tags back into a fresh Builder.
 * Fields the adapter does not know are kept as unknown fields, so a decode followed by an encode
 * writes them out again. Because the message's fields are final, newBuilder turns a message back
 * into a Builder for edits.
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

public final class DeviceLocTrackReq extends Message<DeviceLocTrackReq, DeviceLocTrackReq.Builder> {
  /**
   * Shared by all instances: the constructor passes it to Message, which delegates encoding to it.
   */
  public static final ProtoAdapter<DeviceLocTrackReq> ADAPTER = new ProtoAdapter_DeviceLocTrackReq();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ values are filled in by this class, so a field absent from the bytes
   * stays null after decode rather than taking its default.
   */
  public static final String DEFAULT_DID = "";

  public static final Long DEFAULT_MCC = 0L;

  public static final String DEFAULT_PLATFORM = "";

  public static final String DEFAULT_SDKVERSION = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String did;

  /**
   * Repeated field: on the wire each element is a separate tag-2 record. The message holds the
   * unmodifiable copy made in the constructor.
   */
  @WireField(
      tag = 2,
      adapter = "com.bytedance.location.sdk.data.net.entity.pb.PositionTrace#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PositionTrace> positionTraces;

  /**
   * Tag 3 is not declared in this message, so a tag-3 field in incoming bytes lands in the unknown
   * fields and is kept.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long MCC;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String platForm;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String SDKVersion;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  public DeviceLocTrackReq(String did, List<PositionTrace> positionTraces, Long MCC,
      String platForm, String SDKVersion, Long timestamp) {
    // Same as the full constructor, with no unknown fields.
    this(did, positionTraces, MCC, platForm, SDKVersion, timestamp, ByteString.EMPTY);
  }

  public DeviceLocTrackReq(String did, List<PositionTrace> positionTraces, Long MCC,
      String platForm, String SDKVersion, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.did = did;
    // Copies into an unmodifiable list, so later changes to the caller's or a builder's list do
    // not reach this message.
    this.positionTraces = Internal.immutableCopyOf("positionTraces", positionTraces);
    this.MCC = MCC;
    this.platForm = platForm;
    this.SDKVersion = SDKVersion;
    this.timestamp = timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.did = did;
    // Gives the builder its own mutable list, so adding to it leaves this message's list
    // unchanged.
    builder.positionTraces = Internal.copyOf("positionTraces", positionTraces);
    builder.MCC = MCC;
    builder.platForm = platForm;
    builder.SDKVersion = SDKVersion;
    builder.timestamp = timestamp;
    // Carries the unknown fields over, so a message rebuilt from this builder still writes them
    // out.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceLocTrackReq)) return false;
    DeviceLocTrackReq o = (DeviceLocTrackReq) other;
    // Unknown fields take part in equality, so two messages with the same declared fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(did, o.did)
        && positionTraces.equals(o.positionTraces)
        && Internal.equals(MCC, o.MCC)
        && Internal.equals(platForm, o.platForm)
        && Internal.equals(SDKVersion, o.SDKVersion)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // Message caches the hash in this field, and 0 means it has not been computed yet. A hash that
    // truly works out to 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result*37+h, with 0 for null. With unknown-field hash u and field
      // hashes a and b, the result is (u*37+a)*37+b, so the order of these lines matters.
      result = result * 37 + (did != null ? did.hashCode() : 0);
      result = result * 37 + positionTraces.hashCode();
      result = result * 37 + (MCC != null ? MCC.hashCode() : 0);
      result = result * 37 + (platForm != null ? platForm.hashCode() : 0);
      result = result * 37 + (SDKVersion != null ? SDKVersion.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (did != null) builder.append(", did=").append(did);
    if (!positionTraces.isEmpty()) builder.append(", positionTraces=").append(positionTraces);
    if (MCC != null) builder.append(", MCC=").append(MCC);
    if (platForm != null) builder.append(", platForm=").append(platForm);
    if (SDKVersion != null) builder.append(", SDKVersion=").append(SDKVersion);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    // Each present field was prefixed with ", ", and replace swaps the first two characters for
    // the class name. For example, did "x" alone becomes "DeviceLocTrackReq{did=x}". With nothing
    // set, the empty buffer still yields "DeviceLocTrackReq{}".
    return builder.replace(0, 2, "DeviceLocTrackReq{").append('}').toString();
  }

  private static final class ProtoAdapter_DeviceLocTrackReq extends ProtoAdapter<DeviceLocTrackReq> {
    ProtoAdapter_DeviceLocTrackReq() {
      // LENGTH_DELIMITED lets this message be nested elsewhere as a length-prefixed block of
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, DeviceLocTrackReq.class);
    }

    @Override
    public int encodedSize(DeviceLocTrackReq value) {
      // Must add up to exactly the bytes encode writes, field for field. Null fields cost nothing
      // and an empty positionTraces list adds 0.
      return (value.did != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.did) : 0)
          + PositionTrace.ADAPTER.asRepeated().encodedSizeWithTag(2, value.positionTraces)
          + (value.MCC != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.MCC) : 0)
          + (value.platForm != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.platForm) : 0)
          + (value.SDKVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.SDKVersion) : 0)
          + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceLocTrackReq value) throws IOException {
      if (value.did != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.did);
      // Writes one tag-2 record per element, in list order. An empty list writes nothing.
      PositionTrace.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.positionTraces);
      if (value.MCC != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.MCC);
      if (value.platForm != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.platForm);
      if (value.SDKVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.SDKVersion);
      if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.timestamp);
      // Unknown fields are written last, after all known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceLocTrackReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. Fields may arrive in any order, and
      // a repeated non-list tag overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.did(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record appends one element. This relies on the Builder constructor having
          // already created the list.
          case 2: builder.positionTraces.add(PositionTrace.ADAPTER.decode(reader)); break;
          case 4: builder.MCC(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.platForm(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.SDKVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
          // Any other tag is read raw by its wire encoding and kept, so it survives re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message opened by beginMessage, using the token it returned.
      reader.endMessage(token);
      return builder.buildRequest();
    }

    @Override
    public DeviceLocTrackReq redact(DeviceLocTrackReq value) {
      Builder builder = value.newBuilder();
      // Redacts each PositionTrace through its own adapter and drops unknown fields. The other
      // fields are kept as they are.
      Internal.redactElements(builder.positionTraces, PositionTrace.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }

  /**
   * Mutable holder with public fields. Each setter returns this for chaining, and only the
   * positionTraces setter checks its input.
   */
  public static final class Builder extends Message.Builder<DeviceLocTrackReq, Builder> {
    public String did;

    public List<PositionTrace> positionTraces;

    public Long MCC;

    public String platForm;

    public String SDKVersion;

    public Long timestamp;

    public Builder() {
      // Starts with an empty mutable list, so decode and callers can add elements without setting
      // a list first.
      positionTraces = Internal.newMutableList();
    }

    public Builder did(String did) {
      this.did = did;
      return this;
    }

    public Builder positionTraces(List<PositionTrace> positionTraces) {
      // Throws NullPointerException for a null list or any null element. The list is kept as
      // given, not copied, until buildRequest copies it.
      Internal.checkElementsNotNull(positionTraces);
      this.positionTraces = positionTraces;
      return this;
    }

    public Builder MCC(Long MCC) {
      this.MCC = MCC;
      return this;
    }

    public Builder platForm(String platForm) {
      this.platForm = platForm;
      return this;
    }

    public Builder SDKVersion(String SDKVersion) {
      this.SDKVersion = SDKVersion;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public DeviceLocTrackReq build() {
      // Delegates so that build, decode and redact all construct messages the same way.
      return buildRequest();
    }

    public DeviceLocTrackReq buildRequest() {
      // May be called more than once, and each call yields a new message from the builder's
      // current values.
      return new DeviceLocTrackReq(did, positionTraces, MCC, platForm, SDKVersion, timestamp, super.buildUnknownFields());
    }
  }
}
