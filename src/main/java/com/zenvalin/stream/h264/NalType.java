/*
 * Lists six H.264 nal_unit_type codes. fromCode looks them up in a map built once at class load
 * and returns null for any other code, such as 2 or 12.
 */
package com.zenvalin.stream.h264;

import java.util.Map;
import java.util.TreeMap;

public enum NalType {
    NON_IDR_SLICE(1),IDR_SLICE(5),SEI(6),SPS(7),PPS(8),AUD(9);

    private static final Map BY_CODE;

    static {
        BY_CODE = new TreeMap();
        NalType[] values = values();
        for (NalType nalType : values) {
            BY_CODE.put(nalType.code, nalType);
        }
    }
    private int code;

    NalType(int code) {
        this.code = code;
    }

    public static NalType fromCode(int code) {
        if (BY_CODE.containsKey(code))
            return (NalType) BY_CODE.get(code);
        else
            return null;
    }
}
