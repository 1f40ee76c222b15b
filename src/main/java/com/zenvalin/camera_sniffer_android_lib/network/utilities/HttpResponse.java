/*
 * Copies an OkHttp response's status code, message and body bytes into fields and closes the body,
 * so the data stays readable after the connection is released. readBody decodes those bytes as
 * US-ASCII and joins the lines without their line breaks.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import android.util.Log;

import okhttp3.Response;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;

public class HttpResponse implements Serializable
{
	private static final String TAG = "d";
	private int statusCode = -1;
	private long timestamp = -1L;
	private boolean successful = false;
	private boolean closed = false;
  private byte[] body;
  private String contentType;
	/**
	 * Construct a wrapper which handles a HttpResponse and closes it.
	 * 
	 * @param httpResponse
	 *            The HttpResponse from the server
	 */
	public
	HttpResponse( Response httpResponse )
	{
		if ( httpResponse != null )
		{
			try
			{
				this.statusCode = httpResponse.code();
        // contentType receives the status message, not a Content-Type header.
        this.contentType = httpResponse.message();
        this.body = httpResponse.body().bytes();
        this.setSuccessful( httpResponse.isSuccessful());

			}
			catch ( IOException e )
			{
				// If reading the body fails, body stays null and successful stays false, so
				// ServerRequestTask treats the reply as unsuccessful.
				Log.e( TAG, "Can't get response", e );
			}
			httpResponse.body().close();
		}
	}

  public
  String readBody() throws IOException
  {
    StringBuilder builder = new StringBuilder();
    BufferedReader bufferedReader = new BufferedReader( new InputStreamReader( new ByteArrayInputStream( this.body ), "US-ASCII" ) );
    String line;
    while ( ( line = bufferedReader.readLine() ) != null )
    {
      builder.append( line );
    }
    return builder.toString();
  }

  public
  void setSuccessful( boolean successful )
  {
    this.successful = successful;
  }


  public
  boolean isSuccessful( )
  {
    return successful;
  }
}
