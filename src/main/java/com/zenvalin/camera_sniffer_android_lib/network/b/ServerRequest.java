/*
 * Builds an HTTPS URL from a host, port, path, call name and parameter map, and starts a
 * ServerRequestTask for it inside the constructor, so creating the object sends the request. The
 * task fills httpRequest and response on this object and reports to listener. createClientBuilder,
 * reached through createClient, supplies a client with the connect timeout and an SSL socket
 * factory backed by a RealX509TrustManager created by reflection.
 */
package com.zenvalin.camera_sniffer_android_lib.network.b;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import com.zenvalin.camera_sniffer_android_lib.network.utilities.HttpRequest;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;

import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ServerRequest {
	ServerResponse response;
  public ServerResponseListener listener;
  /**
   * This field is static and shared by all requests, so the timeout constructor changes it for
   * every later request, including those built with the other constructor.
   */
  public static int defaultTimeout = 30000;
  HttpRequest httpRequest;

  public static OkHttpClient.Builder createClientBuilder(int timeout) {

    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS);

    Log.i("EasySSLSocketFactory", new StringBuilder("Choosen trustmanager is ")
            .append("com.zenvalin.camera_sniffer_android_lib.network.utilities.RealX509TrustManager")
            .toString());

    // setup ssl context & trustmanager
    SSLSocketFactory fac = null;
    List<TrustManager> trustManagers = new ArrayList<TrustManager>();
    try {
      // If the class cannot be loaded or built, the error is logged and the list stays empty. The
      // trust-manager check below then throws IllegalStateException, which is not among the
      // exceptions caught below, so it leaves createClientBuilder.
      Class TMClass = Class.forName("com.zenvalin.camera_sniffer_android_lib.network.utilities.RealX509TrustManager" );
      Constructor anInterface = TMClass.getConstructor();
      Object tm = anInterface.newInstance();
      trustManagers.add((TrustManager) tm);
    } catch (Exception e) {
      Log.e(ServerRequest.class.getSimpleName(), "Could not instantiate TrustManager!!!", e);
    }

    try {
      SSLContext sslContext = SSLContext.getInstance("SSL");

      sslContext.init( null, trustManagers.toArray(new TrustManager[trustManagers.size()]), new SecureRandom());

      fac = sslContext.getSocketFactory();

      if (fac == null) {
          throw new NullPointerException("sslSocketFactory == null");
      }

      // OkHttp takes the X509TrustManager that backs the socket factory as a second argument, so
      // the first entry of the list is passed with it.
      X509TrustManager trustManager1 = trustManagers.isEmpty() ? null : (X509TrustManager) trustManagers.get(0);

      if (trustManager1 == null) {
          throw new IllegalStateException(
                  new StringBuilder()
                          .append("Unable to extract the trust manager on ")
                          .append(Platform.get())
                          .append(", sslSocketFactory is ")
                          .append(fac.getClass())
                          .toString()
          );
      }

      clientBuilder
              .sslSocketFactory(fac, trustManager1);
    } catch (NoSuchAlgorithmException|KeyManagementException e) {
      // On either of these exceptions the builder is returned with only its connect timeout set.
      Log.e(ServerRequest.class.getSimpleName(),"Could not instantiate SSL Context", e);
  }

    return clientBuilder;
  }

  public
  ServerRequest(ServerResponseListener listener, String host, String port, String path, String call, Map params)
  {
    this.listener = listener;
    // The URL is https, the host, a colon, the port and a slash, then path and call joined with no
    // separator. The path must therefore end in a slash, as in api/camera/ followed by
    // getCameraServer.
    final String url = "https://" + host + ":" + port + "/"
         + path + call + buildQuery(params);

    new ServerRequestTask(this).execute(url);
  }

  public
  ServerRequest(ServerResponseListener listener, String host, String port, String path, String call, Map params, int timeout)
  {
    defaultTimeout = timeout;
    this.listener = listener;
    final String url = "https://" + host + ":" + port + "/"
            + path + call + buildQuery(params);
    Log.i(ServerRequest.class.getSimpleName(), String.format("Requested url %s", url));
    new ServerRequestTask(this).execute(url);
  }

  private static String
  buildQuery( Map params )
  {
    final StringBuilder stringBuilder = new StringBuilder();
    // A null or empty map yields an empty string, so the URL then ends at the call name. Entries
    // follow the map's iteration order, which a HashMap does not fix.
    if ( params != null && !params.isEmpty() )
    {
      boolean first = true;
      //noinspection unchecked
      for ( Map.Entry<String, String> entry : ( (Set<Map.Entry<String, String>>) params.entrySet() ) )
      {
        stringBuilder.append( appendParam( first, entry.getKey(), entry.getValue() ) );
        first = false;
      }
    }
    return stringBuilder.toString();
  }

  private static String
  appendParam( boolean first, String key, String value )
  {
    final StringBuilder builder = new StringBuilder();
    builder.append( first ? "?" : "&" );
    builder.append( key );
    builder.append( "=" );
    try
    {
      // Values are URL-encoded as UTF-8, but keys are appended as given. A null value makes encode
      // throw, which leaves just key= for that pair.
      builder.append( URLEncoder.encode( value, "UTF-8" ) );
    } catch ( Exception e )
    {
      Log.w( "SendRequestServer", "Failed to encode value: " + value, e );
    }
    // URLEncoder turns spaces into +, and this rewrites each + to %20, so a b becomes a%20b. A
    // literal + in a value was already encoded as %2B, so it is left alone.
    return builder.toString().replaceAll( "[+]", "%20" );
  }

  final OkHttpClient createClient(int timeout) {
    return ServerRequest.createClientBuilder(timeout).build();
  }

  public void cancel() {
    httpRequest.cancel();
  }
}
