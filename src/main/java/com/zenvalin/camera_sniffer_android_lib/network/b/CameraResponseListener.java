/*
 * Outcomes of a CameraRequestTask: a failure code, a non-200 status with its body, or a 200 body.
 */
package com.zenvalin.camera_sniffer_android_lib.network.b;

public interface CameraResponseListener {
  void onStatusError(int responseCode);
  void onResponse(int responseCode, byte[] responseBody);
  void onSuccess(byte[] responseBody);
}
