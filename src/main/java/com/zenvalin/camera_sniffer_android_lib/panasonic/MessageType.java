/*
 * Message type codes; parse accepts only a packet whose bytes 4–5 equal INFORM.
 */
package com.zenvalin.camera_sniffer_android_lib.panasonic;

public enum MessageType
{
  LOOKUP(13), INFORM(14);

  private int code;

  private MessageType(int code) {
    this.code = code;
  }

  final int getCode() {
    return this.code;
  }
}
