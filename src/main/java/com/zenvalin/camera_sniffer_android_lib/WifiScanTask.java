/*
 * Reads the device's latest WiFi scan results and appends each one that has an SSID to the owner's
 * scannedNetworks as a WifiNetwork. The encryption comes from its capabilities and the channel
 * from its frequency. While no results are available, it reposts itself on the given Handler after
 * 3000 ms.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.List;

class WifiScanTask implements Runnable {
    final WifiConfigurator owner;
    final WifiManager wifiManager;
    final Handler handler;

    WifiScanTask(WifiConfigurator owner, WifiManager wifiManager, Handler handler) {
        this.owner = owner;
        this.wifiManager = wifiManager;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<android.net.wifi.ScanResult> scanResults = wifiManager.getScanResults();


        //Retry later while no scan results are available
        if (scanResults == null) {
            handler.postDelayed( this, 3000 );
        } else {
            // Removing pending copies of this task stops further retries once results have been
            // read; an empty list also ends the retries and adds nothing.
            handler.removeCallbacks( this );

            if (scanResults.size() > 0) {
                for (android.net.wifi.ScanResult scanResult : scanResults) {
                    if (scanResult.SSID == null)
                        continue;

                    WifiNetwork wNetwork = new WifiNetwork(owner, scanResult.SSID, scanResult.BSSID,
                            owner.encryptionFromCapabilities( scanResult.capabilities ),
                            String.valueOf( owner.frequencyToChannel(scanResult.frequency)));
                    owner.scannedNetworks.add(wNetwork);
                }
            }
        }
    }
}
