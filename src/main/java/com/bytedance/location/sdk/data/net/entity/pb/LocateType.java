package com.bytedance.location.sdk.data.net.entity.pb;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * How the server fixed a location: primary or secondary (fallback) source.
 */
public enum LocateType implements WireEnum {
    NOLOCATE(0),

    PRIMARY(1),

    SECONDARY(2);

    /**
     * An explicit adapter: the runtime's reflective enum adapter fails on a number this build
     * does not know instead of raising EnumConstantNotFoundException.
     */
    public static final ProtoAdapter<LocateType> ADAPTER = new ProtoAdapter_LocateType();

    private final int value;

    LocateType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static LocateType fromValue(int value) {
        switch (value) {
            case 0: return NOLOCATE;
            case 1: return PRIMARY;
            case 2: return SECONDARY;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_LocateType extends EnumAdapter<LocateType> {
        ProtoAdapter_LocateType() {
            super(LocateType.class);
        }

        @Override
        protected LocateType fromValue(int value) {
            return LocateType.fromValue(value);
        }
    }
}
