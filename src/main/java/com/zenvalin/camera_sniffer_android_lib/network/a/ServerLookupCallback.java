/*
 * Callback for a camera server lookup: either the address and two ports, or a failure.
 */
package com.zenvalin.camera_sniffer_android_lib.network.a;

public interface ServerLookupCallback
{
  void onServerInfo(String ip, String httpsPort, String httpPort);
  void onError();
}
