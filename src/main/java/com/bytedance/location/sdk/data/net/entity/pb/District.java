/*
 * Holds an immutable district record of code, geoNameID, ASCIName, name and localID, and converts
 * it to and from protobuf bytes. A Builder gathers the values, and buildDistrict passes them, with
 * any unknown fields, to the constructor. The nested adapter writes each non-null field with its
 * tag and reads them back through a new Builder. Bytes under tags the adapter does not list are
 * kept as unknown fields and are written again on encode. newBuilder copies a record back into a
 * Builder so single fields can be changed.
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

public final class District extends Message<District, District.Builder> {
  /**
   * Shared by all instances and handed to Message in the constructor, which delegates encoding to
   * it.
   */
  public static final ProtoAdapter<District> ADAPTER = new ProtoAdapter_District();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class applies these defaults, so a field missing from the input stays null.
   */
  public static final Long DEFAULT_GEONAMEID = 0L;

  public static final String DEFAULT_CODE = "";

  public static final String DEFAULT_ASCINAME = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_LOCALID = "";

  /**
   * Tags 1 to 5 are used without gaps, so any higher tag in incoming bytes becomes an unknown
   * field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String code;

  /**
   * INT64 varint: larger values take more bytes, for example 300 needs two bytes after its tag.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long geoNameID;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ASCIName;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String localID;

  public District(String code, Long geoNameID, String ASCIName, String name, String localID) {
    // Same as the full constructor, with no unknown fields.
    this(code, geoNameID, ASCIName, name, localID, ByteString.EMPTY);
  }

  public District(String code, Long geoNameID, String ASCIName, String name, String localID,
      ByteString unknownFields) {
    // Values are stored as given, with no checks, so any field may be null.
    super(ADAPTER, unknownFields);
    this.code = code;
    this.geoNameID = geoNameID;
    this.ASCIName = ASCIName;
    this.name = name;
    this.localID = localID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.geoNameID = geoNameID;
    builder.ASCIName = ASCIName;
    builder.name = name;
    builder.localID = localID;
    // Keeps unknown fields, so a record rebuilt from this builder still writes them out.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof District)) return false;
    District o = (District) other;
    // Unknown fields are part of equality, so two districts with the same five values but
    // different unknown bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(geoNameID, o.geoNameID)
        && Internal.equals(ASCIName, o.ASCIName)
        && Internal.equals(name, o.name)
        && Internal.equals(localID, o.localID);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message, where 0 means not computed yet. A hash that happens to be 0
    // is recomputed each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field adds as result*37+h, with 0 for null, so swapping two field values generally
      // changes the hash.
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (geoNameID != null ? geoNameID.hashCode() : 0);
      result = result * 37 + (ASCIName != null ? ASCIName.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (localID != null ? localID.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (geoNameID != null) builder.append(", geoNameID=").append(geoNameID);
    if (ASCIName != null) builder.append(", ASCIName=").append(ASCIName);
    if (name != null) builder.append(", name=").append(name);
    if (localID != null) builder.append(", localID=").append(localID);
    // Present fields were each prefixed with ", ", and replace swaps the first two characters for
    // "District{". With only name "X" set, the result is "District{name=X}".
    return builder.replace(0, 2, "District{").append('}').toString();
  }

  private static final class ProtoAdapter_District extends ProtoAdapter<District> {
    ProtoAdapter_District() {
      super(FieldEncoding.LENGTH_DELIMITED, District.class);
    }

    @Override
    public int encodedSize(District value) {
      // Must match encode byte for byte. For code "AB" and geoNameID 300, this is 1 key byte + 1
      // length byte + 2 data bytes = 4, plus 1 key byte + 2 varint bytes = 3, so 7 plus the
      // unknown-field bytes.
      return (value.code != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.code) : 0)
          + (value.geoNameID != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.geoNameID) : 0)
          + (value.ASCIName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ASCIName) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0)
          + (value.localID != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.localID) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, District value) throws IOException {
      if (value.code != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code);
      if (value.geoNameID != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.geoNameID);
      if (value.ASCIName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ASCIName);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
      if (value.localID != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.localID);
      // Unknown fields are appended after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public District decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of this record. Fields may come in any order,
      // and the last value of a repeated tag wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.geoNameID(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.ASCIName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.localID(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read in their raw wire form and stored, not dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Finishes the nested read begun by beginMessage, using its token.
      reader.endMessage(token);
      return builder.buildDistrict();
    }

    @Override
    public District redact(District value) {
      // None of the five fields is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildDistrict();
    }
  }

  public static final class Builder extends Message.Builder<District, Builder> {
    public String code;

    public Long geoNameID;

    public String ASCIName;

    public String name;

    public String localID;

    /**
     * Every field starts null, so an unset builder yields a District with all fields null.
     */
    public Builder() {
    }

    public Builder code(String code) {
      this.code = code;
      return this;
    }

    public Builder geoNameID(Long geoNameID) {
      this.geoNameID = geoNameID;
      return this;
    }

    public Builder ASCIName(String ASCIName) {
      this.ASCIName = ASCIName;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder localID(String localID) {
      this.localID = localID;
      return this;
    }

    @Override
    public District build() {
      // Delegates so that build, decode and redact all create records the same way.
      return buildDistrict();
    }

    public District buildDistrict() {
      // Each call returns a new District built from the builder's current values.
      return new District(code, geoNameID, ASCIName, name, localID, super.buildUnknownFields());
    }
  }
}
