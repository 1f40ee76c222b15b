/*
 * States reported by MediaStreamerThread, each carrying the int code put into its status Bundle.
 * fromCode maps a code back to its state. Code 1 is unused, so fromCode(1), any unknown code and
 * null all return null.
 */
package com.zenvalin.streaming;

import java.util.HashMap;
import java.util.Map;

/**
 * Stream state reported by media stream streamer instance.
 */
public enum StreamState {
  START_STREAMING(0), PAUSE_STREAMING(2), STREAMING_AUDIO(3), STREAMING_VIDEO(
      4), EOF_EXCEPTION(5), GENERIC_EXCEPTION(6), STOP_STREAMING(7), STREAMING_VIDEO_H264(
      8);

  public int code;

  /**
   * Filled once by the static block after all constants exist; a later duplicate code would
   * overwrite an earlier one.
   */
  private static Map<Integer, StreamState> codesByValue = new HashMap<Integer, StreamState>();

  static {
    for (StreamState streamState : StreamState.values()) {
      codesByValue.put(streamState.code, streamState);
    }
  }

  StreamState(final int code) {
    this.code = code;
  }

  public static StreamState fromCode(Integer v) {
    return codesByValue.get(v);
  }
}
