/*
 * Holds arrays of 4x4 and 8x8 ScalingList entries. Either array may be null, and toString then
 * prints null for it.
 */
package com.zenvalin.stream.h264;

import java.util.Arrays;

public final class ScalingMatrix {
    public ScalingList[] scalingList4x4;
    public ScalingList[] scalingList8x8;

    @Override
    public String toString() {
        return "ScalingMatrix{" +
                "ScalingList4x4=" + (scalingList4x4 == null ? null : Arrays.asList(scalingList4x4)) + "\n" +
                ", ScalingList8x8=" + (scalingList8x8 == null ? null : Arrays.asList(scalingList8x8)) + "\n" +
                '}';
    }
}
