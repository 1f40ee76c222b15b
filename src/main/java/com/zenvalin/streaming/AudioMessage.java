package com.zenvalin.streaming;

/**
 * One part of G.711 A-law audio from the stream: 8-bit samples in data. DECODE_TABLE turns each
 * sample byte (0 to 255) into its 16-bit linear PCM value.
 */
public final class AudioMessage {

    public byte[] data;

    public static final short[] DECODE_TABLE = new short[256];

    static {
        for (int i = 0; i < 256; i++) {
            int value = i ^ 0x55;
            int t = (value & 0x0f) << 4;
            int segment = (value & 0x70) >> 4;
            if (segment == 0) {
                t += 8;
            } else {
                t += 0x108;
                t <<= segment - 1;
            }
            DECODE_TABLE[i] = (short) ((value & 0x80) != 0 ? t : -t);
        }
    }
}
