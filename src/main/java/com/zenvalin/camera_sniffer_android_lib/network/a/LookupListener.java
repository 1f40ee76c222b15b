/*
 * Turns the camera lookup reply into a callback on the owning CameraServerLookup. A reply with a
 * ServerInfo child yields onServerInfo with its GlobalIp, HttpsPort and HttpPort values. A null
 * reply, which ServerRequestTask passes when the HTTP status is not a success, gives onError, and
 * so does a reply without ServerInfo. Each branch checks the owner's listener for null first.
 */
package com.zenvalin.camera_sniffer_android_lib.network.a;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;

class LookupListener implements ServerResponseListener {
  final CameraServerLookup owner;

  LookupListener(CameraServerLookup cameraServerLookup) {
    owner = cameraServerLookup;
  }

  @Override
  public void onError() {
    if (this.owner.listener != null) {
      this.owner.listener.onError();
    }
  }

   /**
    * Asynchronous callback.
    */
   @Override
  public void onResponse(ServerResponse response) {
       String globalIp;
       String httpsPort;
       String httpPort;

       if (response != null) {
         if (response.getRoot().findChild("ServerInfo") != null) {
           // getChildValue returns null for a missing child, so a ServerInfo without HttpPort, for
           // example, still reaches onServerInfo, with a null httpPort.
           globalIp = response.getRoot().findChild("ServerInfo").getChildValue("GlobalIp");
           httpsPort = response.getRoot().findChild("ServerInfo").getChildValue("HttpsPort");
           httpPort = response.getRoot().findChild("ServerInfo").getChildValue("HttpPort");
           if (this.owner.listener != null) {
             this.owner.listener.onServerInfo(globalIp, httpsPort, httpPort);
           }
         } else {
           if (this.owner.listener != null) {
             this.owner.listener.onError();
           }
         }
       } else {
            if ( this.owner.listener != null )
            {
                this.owner.listener.onError();
            }
        }
   }
}
