/*
 * Binds the app to BrowserUpnpService and forwards found cameras to a SnifferCallback. bind starts
 * the binding, after which UpnpServiceConnection fills discoveryListener, upnpService and
 * connected. unbind releases the binding and detaches the listener from the registry. The callback
 * must be set before the connection comes up, because the connection copies it at that moment.
 */
package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.fourthline.cling.android.AndroidUpnpService;

public class UpnpServiceManager {
    CameraDiscoveryListener discoveryListener;
    AndroidUpnpService upnpService;
    boolean connected = false;
    public SnifferCallback listener;

    private ServiceConnection connection;

    /**
     * Starts true, so calling unbind before bind makes no unbindService call.
     */
    private boolean unbound = true;

    private Context context;

    public UpnpServiceManager(Context context) {
        this.context = context;
        connection = new UpnpServiceConnection(this);
    }

    public void bind() {
        // Binds through the application context, so the binding is not tied to the caller's own
        // context.
        context.getApplicationContext().bindService(
                new Intent(context, BrowserUpnpService.class),
                connection,
                Context.BIND_AUTO_CREATE
        );
        unbound = false;
    }

    public void setListener(SnifferCallback callback){
        listener = callback;
    }

    public void unbind(){
        // Unbinds only once, even if the connection has not come up yet. unbound blocks a second
        // unbindService call.
        if (context != null && connection != null) {
            if (!unbound){
                context.getApplicationContext().unbindService(connection);
                unbound = true;
            }
        }

        if (upnpService != null) {
            // Detach the discovery listener from the registry
            upnpService.getRegistry().removeListener(discoveryListener);
        }
    }
}
