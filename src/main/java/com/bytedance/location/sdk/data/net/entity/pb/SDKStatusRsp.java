/*
 * Represents a status reply as a protobuf message with an optional int64 status under tag 1 and an
 * optional string message under tag 2, where null means absent. Callers build it through its
 * Builder. The nested adapter encodes the present fields followed by any kept unknown bytes, and
 * it decodes by filling a Builder and calling buildResponse. Unknown tags survive a round trip,
 * but redact drops them.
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

public final class SDKStatusRsp extends Message<SDKStatusRsp, SDKStatusRsp.Builder> {
  public static final ProtoAdapter<SDKStatusRsp> ADAPTER = new ProtoAdapter_SDKStatusRsp();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_STATUS = 0L;

  public static final String DEFAULT_MESSAGE = "";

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

  /**
   * Creates a message with no unknown fields.
   */
  public SDKStatusRsp(Long status, String message) {
    this(status, message, ByteString.EMPTY);
  }

  /**
   * Hands ADAPTER and the unknown bytes to the base class, which toString, equals and encode read
   * through unknownFields().
   */
  public SDKStatusRsp(Long status, String message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.message = message;
  }

  /**
   * Copies both fields and the unknown fields into a new builder; redact uses this as its starting
   * point.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares both fields null-safely and also requires equal unknown fields.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SDKStatusRsp)) return false;
    SDKStatusRsp o = (SDKStatusRsp) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(message, o.message);
  }

  /**
   * Caches the hash in the base class field, with zero meaning not yet computed, so a true zero
   * hash is recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * With status 0 and message "ok", the buffer ", status=0, message=ok" becomes
   * "SDKStatusRsp{status=0, message=ok}". With neither field set the result is "SDKStatusRsp{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (message != null) builder.append(", message=").append(message);
    return builder.replace(0, 2, "SDKStatusRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SDKStatusRsp, Builder> {
    public Long status;

    public String message;

    public Builder() {
    }

    public Builder setStatus(Long status) {
      this.status = status;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    /**
     * Same result as buildResponse, which the adapter calls directly.
     */
    @Override
    public SDKStatusRsp build() {
      return buildResponse();
    }

    public SDKStatusRsp buildResponse() {
      return new SDKStatusRsp(status, message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SDKStatusRsp extends ProtoAdapter<SDKStatusRsp> {
    ProtoAdapter_SDKStatusRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, SDKStatusRsp.class);
    }

    /**
     * Must match exactly the bytes encode writes: each present field with its tag, plus the raw
     * unknown bytes.
     */
    @Override
    public int encodedSize(SDKStatusRsp value) {
      return (value.status != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.status) : 0)
          + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.message) : 0)
          + value.unknownFields().size();
    }

    /**
     * Skips null fields and writes the kept unknown bytes last.
     */
    @Override
    public void encode(ProtoWriter writer, SDKStatusRsp value) throws IOException {
      if (value.status != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.status);
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Loops until nextTag returns -1 and closes the scope with the beginMessage token. A repeated
     * status or message tag keeps its last value, and other tags are kept raw as unknown fields.
     */
    @Override
    public SDKStatusRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setStatus(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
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

    /**
     * Keeps status and message unchanged and removes only the unknown fields.
     */
    @Override
    public SDKStatusRsp redact(SDKStatusRsp value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }
}
