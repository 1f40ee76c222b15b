package com.zenvalin.sdk;

/**
 * This enum is used to decide which api we want to use to manage cameras.
 */
public enum CameraApiType {
  /**
   * SDK is the mode CameraManager starts with.
   */
  CM, SDK
}
