/*
 * Maps MIME type strings to enum constants through a lookup table built once from every constant's
 * strings. A constant may own several strings and prints as its first one, so TEXT prints as
 * "text/plain".
 */
package com.zenvalin.stream;

import java.util.HashMap;

public enum MimeType {
  
	TEXT("text/plain", "text/text"),XML("text/xml"),JPEG("image/jpeg"),OCTET("application/octet-stream"),MULTI_MIXED(
      "multipart/mixed"),MULTI_REPLACE("multipart/x-mixed-replace"),MPEG_4_VIDEO("image/mp4v"),H264("image/h264"),G726_16("audio/g726-16"),G726_32(
          "audio/g726-32"),Audio("audio/basic"),G711_PCM_ULAW("audio/ulaw"),G711_PCM_ALAW("audio/alaw"),CM_INFO(
              "application/cminfo"),META("application/meta"),JSON("application/json");

  private final String[] mimeTypes;

  MimeType(String... mimeTypes) {
    this.mimeTypes = mimeTypes;
  }

  /**
   * Filled by the static block below before any call to fromMimeType can run.
   */
  private static final HashMap BY_NAME;

  static {
    BY_NAME = new HashMap();
    for (MimeType type : MimeType.values()) {
      for (String mimeType : type.mimeTypes) {
        BY_NAME.put(mimeType, type);
      }
    }
  }


  /**
   * Trims the input and matches it exactly and case-sensitively; any unknown string yields OCTET.
   */
  public static MimeType fromMimeType(String mimeType) {
    MimeType result = OCTET;
    mimeType = mimeType.trim();
    try {
      if (BY_NAME.containsKey(mimeType)) {
          result = (MimeType) BY_NAME.get(mimeType);
      }
    } catch (IllegalArgumentException illEx) {
      // return default
    }

    return result;
  }

  @Override
  public String toString() {
    return mimeTypes[0];
  }
}
