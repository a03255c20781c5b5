package com.bytedance.location.sdk.data.net.entity.pb;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * How much reverse geocoding a locate request asks for (the client option's geocode mode).
 */
public enum GeoCodeType implements WireEnum {
    NOGEOCODE(0),

    GEOCODE(1),

    GEOCODE_FULL(2);

    /**
     * An explicit adapter: the runtime's reflective enum adapter fails on a number this build
     * does not know instead of raising EnumConstantNotFoundException.
     */
    public static final ProtoAdapter<GeoCodeType> ADAPTER = new ProtoAdapter_GeoCodeType();

    private final int value;

    GeoCodeType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static GeoCodeType fromValue(int value) {
        switch (value) {
            case 0: return NOGEOCODE;
            case 1: return GEOCODE;
            case 2: return GEOCODE_FULL;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_GeoCodeType extends EnumAdapter<GeoCodeType> {
        ProtoAdapter_GeoCodeType() {
            super(GeoCodeType.class);
        }

        @Override
        protected GeoCodeType fromValue(int value) {
            return GeoCodeType.fromValue(value);
        }
    }
}
