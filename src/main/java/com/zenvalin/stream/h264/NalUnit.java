package com.zenvalin.stream.h264;

/**
 * A coded video unit with its timestamp. offset and length carry the frame's width and height as
 * MultipartStreamParser passes them (-1 while the SPS has not been read).
 */
public abstract class NalUnit extends Packet {

    protected int offset;

    protected int length;

    protected NalUnit(byte[] data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    public abstract CodecType getCodecType();

    public int getWidth() {
        return offset;
    }

    public int getHeight() {
        return length;
    }
}
