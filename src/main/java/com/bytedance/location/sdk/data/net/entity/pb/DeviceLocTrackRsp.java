/*
 * Holds an immutable response with a status number and a message string, and converts it to and
 * from protobuf bytes. A Builder collects the two values, and buildResponse passes them, with any
 * unknown fields, to the constructor. The nested adapter writes each non-null field under its tag,
 * and decode reads tags back into a new Builder. Tags other than 1 and 2 are kept as unknown
 * fields and written out again by encode.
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

public final class DeviceLocTrackRsp extends Message<DeviceLocTrackRsp, DeviceLocTrackRsp.Builder> {
  /**
   * Shared by all instances: the constructor hands it to Message, which delegates encoding to it.
   */
  public static final ProtoAdapter<DeviceLocTrackRsp> ADAPTER = new ProtoAdapter_DeviceLocTrackRsp();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied here, so an absent status or message decodes as null.
   */
  public static final Long DEFAULT_STATUS = 0L;

  public static final String DEFAULT_MESSAGE = "";

  /**
   * Encoded as an INT64 varint, so a negative status always takes ten bytes on the wire.
   */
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

  public DeviceLocTrackRsp(Long status, String message) {
    this(status, message, ByteString.EMPTY);
  }

  public DeviceLocTrackRsp(Long status, String message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.message = message;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceLocTrackRsp)) return false;
    DeviceLocTrackRsp o = (DeviceLocTrackRsp) other;
    // Unknown fields count toward equality, so two responses with equal status and message can
    // still differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(message, o.message);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash has not been computed. Otherwise it is u*37+s, then times
    // 37 plus the message hash, with 0 for each null field.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (message != null) builder.append(", message=").append(message);
    // With status 3 and message "ok", the buffer holds ", status=3, message=ok", and replacing its
    // first two characters gives "DeviceLocTrackRsp{status=3, message=ok}". With both fields null,
    // replace on the empty buffer still yields "DeviceLocTrackRsp{}".
    return builder.replace(0, 2, "DeviceLocTrackRsp{").append('}').toString();
  }

  private static final class ProtoAdapter_DeviceLocTrackRsp extends ProtoAdapter<DeviceLocTrackRsp> {
    ProtoAdapter_DeviceLocTrackRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceLocTrackRsp.class);
    }

    @Override
    public int encodedSize(DeviceLocTrackRsp value) {
      // Must equal the byte count encode writes; a null field adds nothing.
      return (value.status != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.status) : 0)
          + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.message) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceLocTrackRsp value) throws IOException {
      if (value.status != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.status);
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceLocTrackRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of the message. A repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are decoded by their raw wire encoding and stored, so encode can write
          // them back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.buildResponse();
    }

    @Override
    public DeviceLocTrackRsp redact(DeviceLocTrackRsp value) {
      // No field is marked for redaction, so only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }

  public static final class Builder extends Message.Builder<DeviceLocTrackRsp, Builder> {
    public Long status;

    public String message;

    /**
     * Both fields start null, and a build with nothing set produces an empty response.
     */
    public Builder() {
    }

    public Builder status(Long status) {
      this.status = status;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    @Override
    public DeviceLocTrackRsp build() {
      // Same result as buildResponse, which decode and redact call directly.
      return buildResponse();
    }

    public DeviceLocTrackRsp buildResponse() {
      return new DeviceLocTrackRsp(status, message, super.buildUnknownFields());
    }
  }
}
