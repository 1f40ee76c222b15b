/*
 * Calls provideZoneWhereAddCamera when run; handleRemoteServiceEnabled posts it with a delay.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

class ZoneProvisionRunnable implements Runnable {
    final AxisCamera camera;

    ZoneProvisionRunnable(AxisCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.provideZoneWhereAddCamera();
    }
}
