/*
 * Carries one scanned cell as an immutable Wire protobuf message and turns it into bytes and back.
 * Callers fill a Builder, whose names differ from the message's (mcc for MCC, basestationId for
 * BID), and call build; newBuilder goes the other way when a copy needs changes.
 * ProtoAdapter_Cell, held in ADAPTER, does the wire work: encodedSize and encode must skip the
 * same null fields and add the same unknown-field bytes, and decode fills a fresh Builder tag by
 * tag. Tags this build does not know, and radio-type numbers it cannot map, are kept as unknown
 * fields so they survive a decode and re-encode.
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

/**
 * Wire message for one cell of a scan: operator, area and cell ids, position, signal and radio
 * type, with the JSON key names of CellInfo2. Null means absent.
 */
public final class Cell extends Message<Cell, Cell.Builder> {
    /**
     * Each constructor hands this to Message, and LocateReq encodes and decodes its repeated cells
     * field through it, so one adapter instance serves every Cell.
     */
    public static final ProtoAdapter<Cell> ADAPTER = new ProtoAdapter_Cell();

    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers are the wire identity of each field. encode, encodedSize and decode repeat them
     * by hand, so a tag changed here must change in all three and in whatever reads the bytes.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long MCC;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long MNC;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long LAC;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long CID;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long EARFCN;

    /**
     * Boxed types let null mean absent. A null field writes nothing at all, while false or 0 is
     * still written with its tag.
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isCurrent;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double LAT;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double LNG;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long PCI;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long PSC;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long CI;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long BID;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long NID;

    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long SID;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long TAC;

    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double RSS;

    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double RSSI;

    /**
     * Uses RadioType's own adapter. A number that enum lacks is caught in decode and kept as an
     * unknown field, so this stays null.
     */
    @WireField(tag = 18, adapter = "com.bytedance.location.sdk.data.net.entity.pb.RadioType#ADAPTER")
    public final RadioType radioType;

    /**
     * Shortcut for a message with no unknown fields; it passes ByteString.EMPTY on to the full
     * constructor.
     */
    public Cell(Long MCC, Long MNC, Long LAC, Long CID, Long EARFCN, Boolean isCurrent, Double LAT, Double LNG, Long PCI, Long PSC, Long CI, Long BID, Long NID, Long SID, Long TAC, Double RSS, Double RSSI, RadioType radioType) {
        this(MCC, MNC, LAC, CID, EARFCN, isCurrent, LAT, LNG, PCI, PSC, CI, BID, NID, SID, TAC, RSS, RSSI, radioType, ByteString.EMPTY);
    }

    /**
     * Used by buildCell. Each reference is stored as given, and Message keeps unknownFields so
     * that encode can write them back after the known tags.
     */
    public Cell(Long MCC, Long MNC, Long LAC, Long CID, Long EARFCN, Boolean isCurrent, Double LAT, Double LNG, Long PCI, Long PSC, Long CI, Long BID, Long NID, Long SID, Long TAC, Double RSS, Double RSSI, RadioType radioType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.MCC = MCC;
        this.MNC = MNC;
        this.LAC = LAC;
        this.CID = CID;
        this.EARFCN = EARFCN;
        this.isCurrent = isCurrent;
        this.LAT = LAT;
        this.LNG = LNG;
        this.PCI = PCI;
        this.PSC = PSC;
        this.CI = CI;
        this.BID = BID;
        this.NID = NID;
        this.SID = SID;
        this.TAC = TAC;
        this.RSS = RSS;
        this.RSSI = RSSI;
        this.radioType = radioType;
    }

    /**
     * Copies every field into a new Builder under its lower-case builder name and carries the
     * unknown fields along. A Cell rebuilt from it without edits therefore equals this one and
     * encodes to the same bytes.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mcc = MCC;
        builder.mnc = MNC;
        builder.lac = LAC;
        builder.cid = CID;
        builder.earfcn = EARFCN;
        builder.current = isCurrent;
        builder.latitude = LAT;
        builder.longitude = LNG;
        builder.pci = PCI;
        builder.psc = PSC;
        builder.ci = CI;
        builder.basestationId = BID;
        builder.networkId = NID;
        builder.systemId = SID;
        builder.tac = TAC;
        builder.rss = RSS;
        builder.rssi = RSSI;
        builder.radioType = radioType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares unknown fields first, then each field through Internal.equals, where two nulls are
     * equal. A Cell that carries an extra unknown tag therefore differs from one without it, even
     * if every named field matches.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Cell)) return false;
        Cell o = (Cell) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(MCC, o.MCC)
                && Internal.equals(MNC, o.MNC)
                && Internal.equals(LAC, o.LAC)
                && Internal.equals(CID, o.CID)
                && Internal.equals(EARFCN, o.EARFCN)
                && Internal.equals(isCurrent, o.isCurrent)
                && Internal.equals(LAT, o.LAT)
                && Internal.equals(LNG, o.LNG)
                && Internal.equals(PCI, o.PCI)
                && Internal.equals(PSC, o.PSC)
                && Internal.equals(CI, o.CI)
                && Internal.equals(BID, o.BID)
                && Internal.equals(NID, o.NID)
                && Internal.equals(SID, o.SID)
                && Internal.equals(TAC, o.TAC)
                && Internal.equals(RSS, o.RSS)
                && Internal.equals(RSSI, o.RSSI)
                && Internal.equals(radioType, o.radioType);
    }

    /**
     * Caches the hash in Message's hashCode field, with 0 meaning not yet computed. Fields are
     * folded in tag order with multiplier 37, and a null field adds 0. If the hash happens to come
     * out as 0, it is recomputed on every call but the value stays the same.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (MCC != null ? MCC.hashCode() : 0);
            result = result * 37 + (MNC != null ? MNC.hashCode() : 0);
            result = result * 37 + (LAC != null ? LAC.hashCode() : 0);
            result = result * 37 + (CID != null ? CID.hashCode() : 0);
            result = result * 37 + (EARFCN != null ? EARFCN.hashCode() : 0);
            result = result * 37 + (isCurrent != null ? isCurrent.hashCode() : 0);
            result = result * 37 + (LAT != null ? LAT.hashCode() : 0);
            result = result * 37 + (LNG != null ? LNG.hashCode() : 0);
            result = result * 37 + (PCI != null ? PCI.hashCode() : 0);
            result = result * 37 + (PSC != null ? PSC.hashCode() : 0);
            result = result * 37 + (CI != null ? CI.hashCode() : 0);
            result = result * 37 + (BID != null ? BID.hashCode() : 0);
            result = result * 37 + (NID != null ? NID.hashCode() : 0);
            result = result * 37 + (SID != null ? SID.hashCode() : 0);
            result = result * 37 + (TAC != null ? TAC.hashCode() : 0);
            result = result * 37 + (RSS != null ? RSS.hashCode() : 0);
            result = result * 37 + (RSSI != null ? RSSI.hashCode() : 0);
            result = result * 37 + (radioType != null ? radioType.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (MCC != null) builder.append(", MCC=").append(MCC);
        if (MNC != null) builder.append(", MNC=").append(MNC);
        if (LAC != null) builder.append(", LAC=").append(LAC);
        if (CID != null) builder.append(", CID=").append(CID);
        if (EARFCN != null) builder.append(", EARFCN=").append(EARFCN);
        if (isCurrent != null) builder.append(", isCurrent=").append(isCurrent);
        if (LAT != null) builder.append(", LAT=").append(LAT);
        if (LNG != null) builder.append(", LNG=").append(LNG);
        if (PCI != null) builder.append(", PCI=").append(PCI);
        if (PSC != null) builder.append(", PSC=").append(PSC);
        if (CI != null) builder.append(", CI=").append(CI);
        if (BID != null) builder.append(", BID=").append(BID);
        if (NID != null) builder.append(", NID=").append(NID);
        if (SID != null) builder.append(", SID=").append(SID);
        if (TAC != null) builder.append(", TAC=").append(TAC);
        if (RSS != null) builder.append(", RSS=").append(RSS);
        if (RSSI != null) builder.append(", RSSI=").append(RSSI);
        if (radioType != null) builder.append(", radioType=").append(radioType);
        // Each non-null field appended ", NAME=value", and replace(0, 2) turns the first comma and
        // space into "Cell{". With MCC=1 and LAC=12, ", MCC=1, LAC=12" becomes "Cell{MCC=1,
        // LAC=12}". With nothing set, the end index is clamped to the empty buffer and the result
        // is "Cell{}".
        return builder.replace(0, 2, "Cell{").append('}').toString();
    }

    /**
     * Mutable accumulator for one Cell, with no synchronisation. All fields start null, so any
     * field never set stays absent on the wire. decode writes these fields directly rather than
     * through the setters.
     */
    public static final class Builder extends Message.Builder<Cell, Builder> {
        public Long mcc;
        public Long mnc;
        public Long lac;
        public Long cid;
        public Long earfcn;
        public Boolean current;
        public Double latitude;
        public Double longitude;
        public Long pci;
        public Long psc;
        public Long ci;
        /**
         * These three hold BID, NID and SID. newBuilder and buildCell do the mapping in both
         * directions, so a rename must be made in both places.
         */
        public Long basestationId;
        public Long networkId;
        public Long systemId;
        public Long tac;
        public Double rss;
        public Double rssi;
        public RadioType radioType;

        public Builder() {
        }

        /**
         * The scalar setters take primitives, so the int and double values of CellInfo2 pass
         * straight in.
         */
        public Builder setMcc(long mcc) {
            this.mcc = mcc;
            return this;
        }

        public Builder setMnc(long mnc) {
            this.mnc = mnc;
            return this;
        }

        public Builder setLac(long lac) {
            this.lac = lac;
            return this;
        }

        public Builder setCid(long cid) {
            this.cid = cid;
            return this;
        }

        public Builder setEarfcn(long earfcn) {
            this.earfcn = earfcn;
            return this;
        }

        public Builder setCurrent(boolean current) {
            this.current = current;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setPci(long pci) {
            this.pci = pci;
            return this;
        }

        public Builder setPsc(long psc) {
            this.psc = psc;
            return this;
        }

        public Builder setCi(long ci) {
            this.ci = ci;
            return this;
        }

        public Builder setBasestationId(long basestationId) {
            this.basestationId = basestationId;
            return this;
        }

        public Builder setNetworkId(long networkId) {
            this.networkId = networkId;
            return this;
        }

        public Builder setSystemId(long systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setTac(long tac) {
            this.tac = tac;
            return this;
        }

        public Builder setRss(double rss) {
            this.rss = rss;
            return this;
        }

        public Builder setRssi(double rssi) {
            this.rssi = rssi;
            return this;
        }

        /**
         * Unlike the scalar setters, this one takes the object, so passing null clears the radio
         * type.
         */
        public Builder setRadioType(RadioType radioType) {
            this.radioType = radioType;
            return this;
        }

        /**
         * Every call makes a new Cell from the current values. The builder can keep being changed
         * and reused without affecting Cells it has already built.
         */
        @Override
        public Cell build() {
            return buildCell();
        }

        /**
         * decode and redact call this directly. Arguments go in tag order, plus the unknown fields
         * gathered by addUnknownField or addUnknownFields.
         */
        public Cell buildCell() {
            return new Cell(mcc, mnc, lac, cid, earfcn, current, latitude, longitude, pci, psc, ci, basestationId, networkId, systemId, tac, rss, rssi, radioType, super.buildUnknownFields());
        }
    }

    /**
     * Hand-written codec for Cell. A Cell travels as an embedded message inside its parent, which
     * is why the super call declares LENGTH_DELIMITED.
     */
    private static final class ProtoAdapter_Cell extends ProtoAdapter<Cell> {
        ProtoAdapter_Cell() {
            super(FieldEncoding.LENGTH_DELIMITED, Cell.class);
        }

        /**
         * Must equal the byte count that encode writes, because an enclosing message such as
         * LocateReq uses it as the length prefix. Each non-null field adds the size of its tag and
         * value, and the raw unknown-field bytes are added last.
         */
        @Override
        public int encodedSize(Cell value) {
            return (value.MCC != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.MCC) : 0)
                    + (value.MNC != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.MNC) : 0)
                    + (value.LAC != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.LAC) : 0)
                    + (value.CID != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.CID) : 0)
                    + (value.EARFCN != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.EARFCN) : 0)
                    + (value.isCurrent != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.isCurrent) : 0)
                    + (value.LAT != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.LAT) : 0)
                    + (value.LNG != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.LNG) : 0)
                    + (value.PCI != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.PCI) : 0)
                    + (value.PSC != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.PSC) : 0)
                    + (value.CI != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.CI) : 0)
                    + (value.BID != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.BID) : 0)
                    + (value.NID != null ? ProtoAdapter.INT64.encodedSizeWithTag(13, value.NID) : 0)
                    + (value.SID != null ? ProtoAdapter.INT64.encodedSizeWithTag(14, value.SID) : 0)
                    + (value.TAC != null ? ProtoAdapter.INT64.encodedSizeWithTag(15, value.TAC) : 0)
                    + (value.RSS != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(16, value.RSS) : 0)
                    + (value.RSSI != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(17, value.RSSI) : 0)
                    + (value.radioType != null ? RadioType.ADAPTER.encodedSizeWithTag(18, value.radioType) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the known fields in tag order, skipping nulls.
         */
        @Override
        public void encode(ProtoWriter writer, Cell value) throws IOException {
            if (value.MCC != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.MCC);
            if (value.MNC != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.MNC);
            if (value.LAC != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.LAC);
            if (value.CID != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.CID);
            if (value.EARFCN != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.EARFCN);
            if (value.isCurrent != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isCurrent);
            if (value.LAT != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.LAT);
            if (value.LNG != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.LNG);
            if (value.PCI != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.PCI);
            if (value.PSC != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.PSC);
            if (value.CI != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.CI);
            if (value.BID != null) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.BID);
            if (value.NID != null) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.NID);
            if (value.SID != null) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.SID);
            if (value.TAC != null) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.TAC);
            if (value.RSS != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 16, value.RSS);
            if (value.RSSI != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 17, value.RSSI);
            if (value.radioType != null) RadioType.ADAPTER.encodeWithTag(writer, 18, value.radioType);
            // Unknown fields are copied back byte for byte after all known tags, so data this
            // build cannot interpret is still passed on.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads until nextTag returns -1 at the end of this message's bounds. If a tag appears
         * twice, the later value overwrites the earlier one.
         */
        @Override
        public Cell decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must reach endMessage after the loop so the reader returns to the
            // enclosing message's bounds. The two calls have to stay paired.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.mcc = ProtoAdapter.INT64.decode(reader); break;
                    case 2: builder.mnc = ProtoAdapter.INT64.decode(reader); break;
                    case 3: builder.lac = ProtoAdapter.INT64.decode(reader); break;
                    case 4: builder.cid = ProtoAdapter.INT64.decode(reader); break;
                    case 5: builder.earfcn = ProtoAdapter.INT64.decode(reader); break;
                    case 6: builder.current = ProtoAdapter.BOOL.decode(reader); break;
                    case 7: builder.latitude = ProtoAdapter.DOUBLE.decode(reader); break;
                    case 8: builder.longitude = ProtoAdapter.DOUBLE.decode(reader); break;
                    case 9: builder.pci = ProtoAdapter.INT64.decode(reader); break;
                    case 10: builder.psc = ProtoAdapter.INT64.decode(reader); break;
                    case 11: builder.ci = ProtoAdapter.INT64.decode(reader); break;
                    case 12: builder.basestationId = ProtoAdapter.INT64.decode(reader); break;
                    case 13: builder.networkId = ProtoAdapter.INT64.decode(reader); break;
                    case 14: builder.systemId = ProtoAdapter.INT64.decode(reader); break;
                    case 15: builder.tac = ProtoAdapter.INT64.decode(reader); break;
                    case 16: builder.rss = ProtoAdapter.DOUBLE.decode(reader); break;
                    case 17: builder.rssi = ProtoAdapter.DOUBLE.decode(reader); break;
                    case 18:
                        try {
                            builder.radioType = RadioType.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Decoding the raw value moves the reader past the field. Without this
                        // step, the next nextTag call would start reading in the middle of this
                        // field.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.buildCell();
        }

        /**
         * Returns a copy with only the unknown fields dropped. No Cell field is marked for
         * redaction, so every named value is kept, coordinates included. LocateReq.redact calls
         * this for each of its cells.
         */
        @Override
        public Cell redact(Cell value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildCell();
        }
    }
}
