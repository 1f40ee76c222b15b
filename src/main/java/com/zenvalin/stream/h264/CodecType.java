package com.zenvalin.stream.h264;

/**
 * Codec of a NAL unit.
 */
public enum CodecType {
    H264
}
