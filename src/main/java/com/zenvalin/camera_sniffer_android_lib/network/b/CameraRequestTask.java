/*
 * Performs one HTTP GET on a background thread and reports its outcome to a CameraResponseListener
 * on the UI thread. execute takes the URL, user name and password in that order. doInBackground
 * returns the status code as a string and stores the body and any IOException in fields.
 * handleResult, reached via onPostExecute, reads them to call onSuccess for 200, onResponse for
 * other codes, or onStatusError after an exception.
 */
package com.zenvalin.camera_sniffer_android_lib.network.b;

import android.os.AsyncTask;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

public class CameraRequestTask extends AsyncTask<String, Void, String[]> {
	private Exception exception = null;
  private boolean done = false;
  private byte[] responseBody;
  private CameraResponseListener listener;

	@Override
	protected String[] doInBackground(String... params) {
    done = false;
    String username, password;
		// Slot 0 holds the status code, slot 1 stays empty, and slots 2 and 3 echo the user name
		// and password. A call with fewer than three parameters throws
		// ArrayIndexOutOfBoundsException here.
		String[] out = {"0","",params[1], params[2]};
		try {
      OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30000L, TimeUnit.MILLISECONDS)
              .writeTimeout(30000L, TimeUnit.MILLISECONDS)
              .readTimeout(30000L, TimeUnit.MILLISECONDS)
              .build();
      Request.Builder requestBuilder = new Request.Builder()
              .addHeader("Accept", "*/*")
              .addHeader("User-Agent", "CameraManager")
              .addHeader("Accept-Encoding", "")
              .url(params[0]);
      // Basic authentication is added only when both the user name and the password are non-empty.
      // The header is "Basic " followed by the Base64 of user:password, encoded as ISO-8859-1
      // bytes.
      if (!params[1].equals("") && !params[2].equals("") ) {
        username = params[1];
        password = params[2];
        String credentials = username + ":" + password;
        final String basic =
                "Basic " + okio.ByteString.of(credentials.getBytes(Charset.forName("ISO-8859-1"))).base64();
        requestBuilder.addHeader("Authorization", basic);
      }

      Response response = client.newCall(requestBuilder.build()).execute();

      out[0] = String.valueOf(response.code());
			if (response.isSuccessful()) {
        responseBody = response.body().bytes();

			} else {
        response.body().close();
				out[1] = "";
			}
      response.body().close();
		} catch (IOException e) {
			this.exception = e;
		}

		return out;
	}

  public CameraRequestTask(CameraResponseListener listener) {
    super();
    this.listener = listener;
  }

  protected void handleResult(String[] result) {
    done = true;
		boolean success = true;
		// An IOException ends in onStatusError(0), because out[0] keeps its initial "0".
		// responseBody is set only when response.isSuccessful() is true, so other codes may pass null.
		if (this.exception != null) {
			Log.e("SendRequestCamera", "Exception thrown");
			exception.printStackTrace();
			exception = null;
			success = false;
		} else if (result[0] == null || result[0].equals("")) {
			Log.e("SendRequestCamera", "Response was empty");
			success = false;
		}

		// Only status 200 counts as success; 204 or 404, for example, go to onResponse together
		// with their code.
		if (success &&  200 == Integer.parseInt(result[0]) ) {
      listener.onSuccess(responseBody);
		} else if (success) {
      listener.onResponse(Integer.parseInt(result[0]), responseBody);
		}
    else {
      listener.onStatusError( Integer.parseInt(result[0]));

    }
	}

  @Override
  protected void onPostExecute(String[] result) {
    handleResult(result);
  }

}
