/*
 * Asks the server which host serves one camera. lookupServer turns the stored ids into query
 * parameters for ServerRequest, and the reply reaches listener through LookupListener.
 */
package com.zenvalin.camera_sniffer_android_lib.network.a;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerRequest;

import java.util.HashMap;
import java.util.Map;

public class CameraServerLookup
{
    private String userId;
    private String sessionId;
    private String host;
    private String port;
    private String cameraId;

    /**
     * LookupListener reads this only when the reply arrives, so it may be set or replaced after
     * construction; if it is null, nobody is told.
     */
    public ServerLookupCallback listener;

    public
    CameraServerLookup( final String userId, final String sessionId, final String host, final String port, final String cameraId,
            ServerLookupCallback callback )
    {
        this.userId = userId;
        this.sessionId = sessionId;
        this.host = host;
        this.port = port;
        this.cameraId = cameraId;
        this.listener = callback;
    }

    public void
    lookupServer()
    {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", this.userId);
        params.put("session_id", this.sessionId);
        params.put("camera_id", this.cameraId);

        new ServerRequest(new LookupListener(this), this.host, this.port, "api/camera/", "getCameraServer", params);
    }

}
