package com.zenvalin.stream.h264;

/**
 * Int constants for decoder states. copyValues returns a fresh array so VALUES cannot be altered
 * by callers.
 */
public final class DecoderState {

	public static final int IDLE = 1;
	public static final int RUNNING = 2;
	public static final int STOPPED = 3;
	// the decoder could not be set up, was started, or was stopped and released
	public static final int FAILED = 4;
	public static final int STARTED = 5;
	public static final int RELEASED = 6;
	private static final int[] VALUES={IDLE,RUNNING,STOPPED};
	public static int[] copyValues() {
	    return DecoderState.VALUES.clone();
	}
  protected DecoderState() {
  }
}
