/*
 * Receives UDP datagrams on the owner's port for as long as owner.running is true, holding a Wi-Fi
 * multicast lock when a WifiManager is available. Each datagram is parsed as an InformPacket. One
 * that yields a camera name, address, MAC and port becomes a CameraDevice passed to
 * owner.listener. A task built from the sender address is then posted to owner.handler. The
 * finally block closes the socket and releases the lock, whether the loop ends or socket creation
 * fails.
 */
package com.zenvalin.camera_sniffer_android_lib.panasonic;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zenvalin.sdk.CameraDevice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.Charset;

class SocketListener implements Runnable {
    final CameraSniffer owner;

    SocketListener(CameraSniffer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WifiManager wifi = (WifiManager) this.owner.context.getSystemService(Context.WIFI_SERVICE);
        // Stays null when no WifiManager is returned; finally releases only a lock that was
        // acquired.
        WifiManager.MulticastLock lock = null;
        if (wifi != null) {
            lock = wifi.createMulticastLock(this.owner.lockTag);
            lock.acquire();
        }
        int packetSize = CameraSniffer.bufferSize.intValue();
        byte[] buffer = new byte[packetSize];
        // A single packet object and buffer are reused for every receive; datagrams longer than
        // bufferSize are truncated.
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        MulticastSocket socket = null;
        try {
            socket = new MulticastSocket(this.owner.port);
            // No socket timeout is set, so a stop request takes effect only after a blocked
            // receive returns.
            while (this.owner.running) {
                try {
                    socket.receive(packet);
                } catch (IOException e) {
                    Log.d(CameraSniffer.tag, "There was a problem receiving the incoming message.");
                    e.printStackTrace();
                    continue;
                }
                // Re-checked after receive so a packet arriving after stop is not handled;
                // returning still runs the finally block.
                if (this.owner.running) {
                    byte[] data = packet.getData();
                    packet.getData();
                    InputStreamReader s = new InputStreamReader(new ByteArrayInputStream(data), Charset.forName("UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    try {
                        int _char = s.read();
                        while (_char != -1) {
                            sb.append((char) _char);
                            _char = s.read();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Parsing uses the packet length, so stale buffer bytes from an earlier,
                        // longer datagram are ignored.
                        InformPacket inform = new InformPacket(packet);
                        if (inform.getMacAddress() == null) {
                            // This skips the rest of this packet.
                            continue;
                        } else if (inform.getCameraName() != null && inform.getAddress() != null && inform.getMacAddress() != null) {
                            inform.getCameraName();
                            InetAddress address = inform.getAddress();
                            String model;
                            try {
                                // A missing model name falls back to an empty string. A missing
                                // port, name or address instead throws to the outer catch, and no
                                // device is reported.
                                model = inform.getModelName();
                            } catch (MessageException e) {
                                model = "";
                            }
                            String port = String.valueOf(inform.getPort());
                            // MAC address as colon-separated lowercase hex
                            StringBuilder macBuilder = new StringBuilder(18);
                            for (byte b2 : inform.getMacAddress()) {
                                if (macBuilder.length() > 0) {
                                    macBuilder.append(':');
                                }
                                // The formatter treats a negative byte as unsigned, so -1 prints
                                // as "ff", always two digits.
                                macBuilder.append(String.format("%02x", new Object[]{Byte.valueOf(b2)}));
                            }
                            // Example: "SW155CE" becomes "SW155", then "WV-SW155", and "VT164"
                            // becomes "BL-VT164". Only the trailing "CE" is removed.
                            if (model.contains("PANASONIC")) {
                                model = model.replace("PANASONIC", "");
                            }
                            if (model.endsWith("CE")) {
                                model = model.substring(0, model.length() - 2);
                            }
                            // The VT/VP test comes before the S-prefix test, so "SVP1" becomes
                            // "BL-SVP1", not "WV-SVP1".
                            if (model.contains("VT") || model.contains("VP")) {
                                model = "BL-" + model;
                            } else if (model.startsWith("S")) {
                                model = "WV-" + model;
                            }
                            // Spaces are removed only after prefixing: "WV-SW 155" becomes
                            // "WV-SW155".
                            String model_name = model.replace(" ", "");
                            // The device is built only when a listener is attached.
                            if (address.getHostAddress() != null && this.owner.listener != null) {
                                CameraDevice cV = new CameraDevice("PANASONIC", model_name, address.getHostAddress(), macBuilder.toString(), port);
                                this.owner.listener.onCameraFound(cV);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.owner.handler.post(this.owner.createTask(new StringBuilder(packet.getAddress().toString()).toString()));
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            // Reached when the socket can't bind the port; the finally block still releases the
            // lock.
            Log.d(CameraSniffer.tag, "Impossible to create a new MulticastSocket on port " + this.owner.port);
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
            if (lock != null) {
                lock.release();
            }
        }
    }
}
