// Stand-in for Cling's Android UPnP configuration (Cling is not served): jupnp's default
// configuration with the SAX device-descriptor binder, an HTTP client for descriptor retrieval
// built on HttpURLConnection (jupnp's own needs Jetty, which is not served) and no HTTP server
// (a control point that only browses serves nothing). Its executor grows a thread per task:
// jupnp's default keeps one thread, which the registry upkeep holds for good. The host's LAN is
// its loopback (runs and tests keep to localhost), so its network is the loopback interface and
// address alone, which jupnp would skip.
package org.fourthline.cling.android;

import android.net.wifi.WifiManager;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.binding.xml.DeviceDescriptorBinder;
import org.jupnp.binding.xml.UDA10DeviceDescriptorBinderSAXImpl;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.Router;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.AbstractStreamClientConfiguration;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamClientConfiguration;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.StreamServerConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    /**
     * The WifiManager argument is ignored in this stub, while Cling's Android configuration uses
     * it to pick the Wi-Fi network it runs on.
     */
    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        // Ephemeral ports; the runtime check that refuses Android is for jupnp's desktop setup.
        super(0, 0, false);
    }

    @Override
    protected ExecutorService createDefaultExecutorService() {
        return Executors.newCachedThreadPool(new JUPnPThreadFactory());
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                // Only loopback interfaces count here, and below only IPv4 loopback addresses,
                // unlike Cling's Android configuration, which uses the Wi-Fi interface.
                return iface.isLoopback();
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return address instanceof Inet4Address && address.isLoopbackAddress();
            }
        };
    }

    @Override
    protected DeviceDescriptorBinder createDeviceDescriptorBinderUDA10() {
        return new UDA10DeviceDescriptorBinderSAXImpl();
    }

    @Override
    public UDA10DeviceDescriptorBinderSAXImpl getDeviceDescriptorBinderUDA10() {
        return (UDA10DeviceDescriptorBinderSAXImpl) super.getDeviceDescriptorBinderUDA10();
    }

    @Override
    public StreamClient createStreamClient() {
        final AbstractStreamClientConfiguration configuration =
                new AbstractStreamClientConfiguration(getSyncProtocolExecutorService()) {
                };
        return new StreamClient() {
            @Override
            public StreamResponseMessage sendRequest(StreamRequestMessage request) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) request.getUri().toURL().openConnection();
                    connection.setRequestMethod(request.getOperation().getHttpMethodName());
                    connection.setConnectTimeout(configuration.getTimeoutSeconds() * 1000);
                    connection.setReadTimeout(configuration.getTimeoutSeconds() * 1000);
                    for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
                        for (String value : header.getValue()) {
                            connection.addRequestProperty(header.getKey(), value);
                        }
                    }
                    if (request.hasBody()) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(request.getBodyBytes());
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    StreamResponseMessage response = new StreamResponseMessage(
                            new UpnpResponse(code, connection.getResponseMessage()));
                    UpnpHeaders headers = new UpnpHeaders();
                    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                        if (header.getKey() != null) {
                            headers.put(header.getKey(), header.getValue());
                        }
                    }
                    response.setHeaders(headers);
                    if (body.size() > 0) {
                        response.setBodyCharacters(body.toByteArray());
                    }
                    return response;
                } catch (IOException e) {
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            public void stop() {
            }

            @Override
            public StreamClientConfiguration getConfiguration() {
                return configuration;
            }
        };
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        // This stream server binds nothing and serves no requests: init and run do nothing,
        // getPort gives 0 and getConfiguration null. Cling's runs an HTTP server for incoming
        // calls.
        return new StreamServer() {
            @Override
            public void init(InetAddress bindAddress, Router router) {
            }

            @Override
            public int getPort() {
                return 0;
            }

            @Override
            public void stop() {
            }

            @Override
            public StreamServerConfiguration getConfiguration() {
                return null;
            }

            @Override
            public void run() {
            }
        };
    }
}
