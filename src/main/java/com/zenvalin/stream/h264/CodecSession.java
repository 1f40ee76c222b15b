package com.zenvalin.stream.h264;

import android.media.MediaCodec;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a MediaCodec with its output surface and a DecoderState value.
 */
public class CodecSession {
	public final static List sessions = new ArrayList();
	public static final boolean ASSERTIONS_OFF = true;
	// what a decoder that is not running produces
	public static final List NO_OUTPUT = new ArrayList();
    public int state; // the DecoderState we are in
    public MediaCodec codec; // the mc codec instance that is used
    public Surface surface; // the surface to render to
    

    /**
     * Starts IDLE; codec stays null until assigned.
     */
    public CodecSession(Surface surface) {
        this.surface = surface;
        state = DecoderState.IDLE;
  
    }
}
