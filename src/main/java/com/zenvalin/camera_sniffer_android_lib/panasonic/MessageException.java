/*
 * IOException subtype thrown by InformPacket getters for absent or malformed data.
 */
package com.zenvalin.camera_sniffer_android_lib.panasonic;

import java.io.IOException;

public class MessageException extends IOException {
  public MessageException(String detailMessage) {
    super(detailMessage);
  }
}
