/*
 * SocketListener reports each CameraDevice it builds from an inform packet through onCameraFound.
 */
package com.zenvalin.camera_sniffer_android_lib.panasonic;

import com.zenvalin.sdk.CameraDevice;

public abstract interface SnifferListener
{
  public abstract void onStart();

  public abstract void onCameraFound(CameraDevice device);
}
