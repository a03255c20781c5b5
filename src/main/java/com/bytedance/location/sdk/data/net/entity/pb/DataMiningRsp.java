/*
 * Wire protobuf message holding an optional int64 status and an optional string message, each left
 * out of the encoding when null. Instances are immutable. RspBuilder collects the values, and
 * buildResponse() creates the message; RspAdapter also uses that path when decoding. Fields with
 * unrecognized tags are kept as unknownFields, so they are written back on re-encoding.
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

public final class DataMiningRsp extends Message<DataMiningRsp, DataMiningRsp.RspBuilder> {
  public static final ProtoAdapter<DataMiningRsp> ADAPTER = new RspAdapter();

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

  public DataMiningRsp(Long status, String message) {
    this(status, message, ByteString.EMPTY);
  }

  /**
   * The superclass keeps the unknown fields, which then count in encoding, equality and hashing.
   */
  public DataMiningRsp(Long status, String message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.message = message;
  }

  /**
   * Copies both fields and the unknown fields, so a response rebuilt without changes equals the
   * original.
   */
  @Override
  public RspBuilder newBuilder() {
    RspBuilder  builder = new RspBuilder();
    builder.status = status;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DataMiningRsp)) return false;
    DataMiningRsp o = (DataMiningRsp) other;
    // Unknown fields take part in equality, and Internal.equals treats two null values as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(message, o.message);
  }

  @Override
  public int hashCode () {
    // Cached in super.hashCode, where 0 means not yet computed, so a hash that works out to 0 is
    // recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field contributes 0; a running value of 3 and a status hash of 1 give 3 * 37 + 1 =
      // 112 before message is mixed in.
      result = result * 37 + (status != null?status.hashCode():0);
      result = result * 37 + (message != null?message.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (message != null) builder.append(", message=").append(message);
    // The first ", " is replaced by the prefix; with both fields null the builder is empty,
    // replace clamps its end index, and the output is "DataMiningRsp{}".
    return builder.replace(0, 2, "DataMiningRsp{").append('}').toString();
  }



  public static final class RspBuilder extends Message.Builder<DataMiningRsp, RspBuilder> {
    /**
     * Both fields start null and are left out of the encoding if never set.
     */
    public Long status;

    public String message;



    public RspBuilder() {
    }

    public RspBuilder setStatus(Long status){
      this.status = status;
      return this;
    }

    public RspBuilder setMessage(String message){
      this.message = message;
      return this;
    }

    @Override
    public DataMiningRsp build() {
      return buildResponse();
    }

    public DataMiningRsp buildResponse() {
      return new DataMiningRsp(status, message, super.buildUnknownFields());
    }
  }

  private static final class RspAdapter extends ProtoAdapter<DataMiningRsp> {
    RspAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, DataMiningRsp.class);
    }

    @Override
    public int encodedSize(DataMiningRsp value) {
      // Must equal the byte count that encode writes: each non-null field with its tag, plus the
      // raw unknown-field bytes.
      return (value.status != null?ProtoAdapter.INT64.encodedSizeWithTag(1, value.status) : 0)
          + (value.message != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.message):0)
          +value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DataMiningRsp value) throws  IOException {
      if (value.status != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.status);
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DataMiningRsp decode(ProtoReader reader) throws IOException {
      RspBuilder builder = new RspBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the span opened by beginMessage; a tag seen twice keeps
      // its last value because the setters overwrite.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.setStatus(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded with the raw adapter for their wire type and saved
            // rather than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.buildResponse();
    }

    /**
     * Keeps status and message and drops only the unknown fields.
     */
    @Override public DataMiningRsp redact(DataMiningRsp value) {
      RspBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }
}
