package com.zenvalin.camera_sniffer_android_lib.panasonic;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;

/**
 * UDP sniffer on one port: send broadcasts a discovery message on the Wi-Fi network, receive
 * listens (through SocketListener) for the cameras' inform packets and reports each camera to the
 * listener. createTask gives the work posted on the main thread for each packet.
 */
public abstract class CameraSniffer {

    public static Integer bufferSize = 1024;

    public static String tag = "CameraSniffer";

    // How long receive waits for answers before the caller sends the discovery message again
    static final long RECEIVE_WINDOW_MILLIS = 3000L;

    final Context context;

    final String lockTag;

    final int port;

    volatile boolean running;

    SnifferListener listener;

    final Handler handler = new Handler(Looper.getMainLooper());

    private Thread listenerThread;

    public CameraSniffer(Context context, String lockTag, int port) {
        this.context = context;
        this.lockTag = lockTag;
        this.port = port;
    }

    public abstract Runnable createTask(String result);

    public void setListener(SnifferListener listener) {
        this.listener = listener;
    }

    /**
     * Broadcasts message to the port on the Wi-Fi network's broadcast address.
     */
    public void send(String message) throws IOException {
        byte[] bytes = message.getBytes(Charset.forName("US-ASCII"));
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setBroadcast(true);
            socket.send(new DatagramPacket(bytes, bytes.length, broadcastAddress(), port));
        } finally {
            socket.close();
        }
    }

    /**
     * Starts listening on the first call, then waits one receive window for answers.
     */
    public void receive() throws InterruptedException {
        synchronized (this) {
            if (listenerThread == null) {
                running = true;
                listenerThread = new Thread(new SocketListener(this), tag);
                listenerThread.setDaemon(true);
                listenerThread.start();
            }
        }
        Thread.sleep(RECEIVE_WINDOW_MILLIS);
    }

    public void close() {
        running = false;
    }

    // The Wi-Fi network's broadcast address: its address with every host bit set
    private InetAddress broadcastAddress() throws IOException {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi != null ? wifi.getDhcpInfo() : null;
        int address = dhcp == null ? 0xffffffff : (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            // DhcpInfo holds the address with its first byte lowest
            quads[k] = (byte) (address >> (k * 8));
        }
        return InetAddress.getByAddress(quads);
    }
}
