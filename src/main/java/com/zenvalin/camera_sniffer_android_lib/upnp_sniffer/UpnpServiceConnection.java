package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Collection;

import org.c.a.a.b_2;
import org.c.a.d.d.d_2;

class UpnpServiceConnection implements ServiceConnection{
    final UpnpServiceManager manager;

    UpnpServiceConnection(UpnpServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The callback is copied here, so a later setListener does not reach this discovery
        // listener.
        manager.discoveryListener = new CameraDiscoveryListener(manager.listener);

        manager.connected = true;
        manager.upnpService = (b_2) service;

        // Handle the devices already known
        for (d_2 device : (Collection<d_2>) manager.upnpService.a().c()) {
            manager.discoveryListener.handleDevice(device);
        }

        // Get ready for future device events
        manager.upnpService.a().a(manager.discoveryListener);

        manager.upnpService.b().a();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        manager.connected = false;
        manager.upnpService.a().a((org.c.a.f.e) null);
        // Once this is null, unbind() skips detaching the discovery listener.
        manager.upnpService = null;
        if (manager.listener != null) {
            manager.listener.onDisconnected();
        }
    }

}
