/*
 * Reacts to the UPnP service binding for UpnpServiceManager, writing directly into its
 * package-visible fields. On connection it creates the discovery listener, runs it over devices
 * already in the registry, registers it for later events and starts a search. On disconnection it
 * detaches the listener, clears the service and tells the callback.
 */
package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;


import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;

class UpnpServiceConnection implements ServiceConnection{
    final UpnpServiceManager manager;

    UpnpServiceConnection(UpnpServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The callback is copied now, so a listener set on the manager later does not reach this
        // discovery listener.
        manager.discoveryListener = new CameraDiscoveryListener(manager.listener);

        manager.connected = true;
        manager.upnpService = (AndroidUpnpService) service;

        // Handle the devices already known
        for (Device device : manager.upnpService.getRegistry().getDevices()) {
            // Devices registered before the listener existed would otherwise never be reported.
            manager.discoveryListener.handleDevice(device);
        }

        // Get ready for future device events
        manager.upnpService.getRegistry().addListener(manager.discoveryListener);

        manager.upnpService.getControlPoint().search();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        manager.connected = false;
        if (manager.upnpService != null) {
            manager.upnpService.getRegistry().removeListener(manager.discoveryListener);
        }
        manager.upnpService = null;
        if (manager.listener != null) {
            manager.listener.onDisconnected();
        }
    }

}
