/*
 * Runs one ServerRequest on a background thread. It creates the owner's HttpRequest, executes it
 * with a client from owner.createClient, and for a successful status parses the body as XML into
 * owner.response. onPostExecute then calls the owner's listener with onError if an exception was
 * stored, or with onResponse otherwise.
 */
package com.zenvalin.camera_sniffer_android_lib.network.b;

import android.os.AsyncTask;
import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.utilities.HttpRequest;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.HttpResponse;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.XmlTreeHandler;

import java.io.IOException;

class ServerRequestTask extends AsyncTask<String, Void, String> {
  final ServerRequest owner;
  Exception exception = null;

  ServerRequestTask(ServerRequest serverRequest) {
    super();
    owner = serverRequest;
  }

	@Override
	protected String doInBackground(String... params) {
    owner.httpRequest = new HttpRequest(params[0]);
    try {
      final okhttp3.OkHttpClient client = owner.createClient(ServerRequest.defaultTimeout);
      HttpResponse response = owner.httpRequest.execute(client);
      // A non-success status is not treated as an error. owner.response stays unset, and the
      // listener receives onResponse with whatever it holds, which is null for a fresh request.
      if (response.isSuccessful()) {
        try {
          if (!isCancelled()) {
            String content = response.readBody();
            Log.d("SendRequestServer", "Content: " + content);
            XmlTreeHandler xmlTreeHandler = new XmlTreeHandler();
            owner.response = new ServerResponse(xmlTreeHandler.parse(content));
          }
        }
        catch (Exception e) {
          this.exception = e;
        }
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      this.exception = e;
    }
		// The returned string carries nothing; results pass through owner.response and exception.
		return new String();
	}

  /**
	 *
	 * @param content result
	 */
	protected void handleResult(String content) {
		if (exception != null) {
			Log.e("SendRequestServer", "Failed to handle server: " + exception.toString());
			this.exception = null;
      if (owner.listener != null) {
        owner.listener.onError();
      }
		}
    else
    {
      if (owner.listener != null) {
        owner.listener.onResponse(owner.response);
      }
    }
	}

  @Override
  protected void onPostExecute(String s) {
    handleResult(s);
  }
}
