package com.zenvalin.stream.h264;

/**
 * Maps a decoder state (DecoderState value minus one) to the case of the decoder switches: 1 for a
 * decoder not yet set up, 2 for one that is stopped, failed or released, 3 for one that runs.
 */
public final class CodecStateOrdinals {

    public static final int[] BY_STATE = {1, 3, 2, 2, 3, 2};

    public static final int[] STATE_MAP = BY_STATE;

    private CodecStateOrdinals() {
    }
}
