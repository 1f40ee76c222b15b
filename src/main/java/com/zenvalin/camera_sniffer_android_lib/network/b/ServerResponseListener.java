/*
 * Receives the outcome of a ServerRequest: a failure, or the parsed reply, which may be null.
 */
package com.zenvalin.camera_sniffer_android_lib.network.b;

import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;

public interface ServerResponseListener {
  void onError();
  void onResponse(ServerResponse response);
}
