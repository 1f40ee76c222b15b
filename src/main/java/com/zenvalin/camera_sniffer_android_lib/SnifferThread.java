/*
 * Runs the Panasonic discovery loop off the caller's thread. While the owner's volatile running
 * flag is set, it sends a hello message and then reads replies, which reach CameraSniffer through
 * PanasonicListener. An exception ends the loop for good.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.util.Log;


class SnifferThread extends Thread {

    final CameraSniffer owner;

    SnifferThread(CameraSniffer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            //Send the discovery message and read the answers until stopped
            while(this.owner.running) {
                this.owner.panasonicSniffer.send("hello");
                this.owner.panasonicSniffer.receive();
            }
        } catch (final Exception e) {
            e.printStackTrace();

            String tag = "CameraSniffer";
            String msg = "On error on Panasonic Sniffer";
            Log.d(tag, msg);
        }
    }
}
