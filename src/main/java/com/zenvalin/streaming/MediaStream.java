package com.zenvalin.streaming;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.zenvalin.stream.StreamException;
import com.zenvalin.stream.h264.H264Frame;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * A media stream. Abstracts away all network calls and returns generic objects
 * on a call to {@linkplain #nextFrame()}.
 * </p>
 */
@SuppressWarnings("hiding")
public final class MediaStream {

	public final MultipartStreamParser parser;
	public OkHttpClient client;
	
	boolean hasXTimestamp=false;
	int frameCount=-1;
	long lastTimestamp=0L;
	
	/**
	 * Returns null when the request or the parser setup throws IOException, which is only logged, so callers must
	 * check the result before use.
	 */
	public static MediaStream open(String url) {
		OkHttpClient okHttpClient = null;
		InputStream response = null;
		try {

			okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(30000L, TimeUnit.MILLISECONDS)
					.writeTimeout(30000L, TimeUnit.MILLISECONDS)
					.readTimeout(30000L, TimeUnit.MILLISECONDS)
					.build();
			Request request = new Request.Builder().url(url).build();
			response = okHttpClient.newCall(request).execute().body().byteStream();
			MediaStream stream = new MediaStream(response,okHttpClient);
			if (stream.parser == null) {
				response.close();
				throw new IOException("Can't create stream parser");
			}
			return stream;

		} catch (IOException ioe) {
			Log.e("Can't get media stream", ioe.toString());
		}

		return null;
	}

	/**
	 * The boundary is fixed, so every stream opened here is split on lines starting with
	 * "--myboundary".
	 */
	private MediaStream(final InputStream stream, OkHttpClient httpClient)  {

		MultipartStreamParser mp = null;
		try {
			mp = new MultipartStreamParser(stream, "myboundary");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// parser stays null only if the parser constructor threw.
		this.parser = mp;
		this.client = httpClient;
	}

	/**
	 * Reads the next frame from the stream.
	 * 
	 * @return the frame or null
	 * @throws IOException
	 */
	public final Object nextFrame() throws IOException {
		try {

			// parser will block if waiting for frame- otherwise reads next
			// frame.
			Object frame = null;
			// Frames of other types (text, raw bytes) are skipped. Returns null when the parser
			// yields null or throws StreamException, which is swallowed; IOException is rethrown.
			while (null != (frame = parser.nextFrame())) {

				// skip frames of other types
				if (frame instanceof MediaFrame) {
					// Keep the latest frame's timestamp state so the streamer thread can read it
					// after the call.
					hasXTimestamp=((MediaFrame) frame).hasXTimestamp;
					lastTimestamp=((MediaFrame) frame).timestamp.get();
					return (MediaFrame) frame;
				} else if (frame instanceof AudioMessage) {
					return (AudioMessage) frame;
				} else if (frame instanceof H264Frame) {
					hasXTimestamp=false;
					lastTimestamp=((H264Frame) frame).getTimestamp();
					return (H264Frame) frame;
				}
			}

		} catch (StreamException se) {
			se.printStackTrace();
		} catch (IOException eo) {
			eo.printStackTrace();
			throw eo;
		}

		return null;
	}
}
