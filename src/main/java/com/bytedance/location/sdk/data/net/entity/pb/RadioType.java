package com.bytedance.location.sdk.data.net.entity.pb;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Radio technology of a cell, numbered as CellInfo2's RADIO_ constants.
 */
public enum RadioType implements WireEnum {
    UNKNOWN(0),

    GSM(1),

    CDMA(2),

    WCDMA(3),

    LTE(4);

    /**
     * An explicit adapter: the runtime's reflective enum adapter fails on a number this build
     * does not know instead of raising EnumConstantNotFoundException.
     */
    public static final ProtoAdapter<RadioType> ADAPTER = new ProtoAdapter_RadioType();

    private final int value;

    RadioType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static RadioType fromValue(int value) {
        switch (value) {
            case 0: return UNKNOWN;
            case 1: return GSM;
            case 2: return CDMA;
            case 3: return WCDMA;
            case 4: return LTE;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_RadioType extends EnumAdapter<RadioType> {
        ProtoAdapter_RadioType() {
            super(RadioType.class);
        }

        @Override
        protected RadioType fromValue(int value) {
            return RadioType.fromValue(value);
        }
    }
}
