/*
 * Subclass of CameraSniffer that passes its arguments to the parent unchanged and whose createTask
 * returns null for every result.
 */
package com.zenvalin.camera_sniffer_android_lib.panasonic;

import android.content.Context;

import java.util.ArrayList;

public class CameraSnifferList extends CameraSniffer
{
  ArrayList cameras = new ArrayList();

  public CameraSnifferList(Context context, String broadcastAddress, int port) {
    super(context, broadcastAddress, port);
  }

  @Override
  public Runnable createTask(String result)
  {
    return null;
  }
}
