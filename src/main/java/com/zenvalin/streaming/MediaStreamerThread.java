/*
 * Runs a background loop that opens a MediaStream for a URL and reads frames until paused. Each
 * step is reported to a Handler as a Bundle holding a StreamState code under statusKey. H264
 * frames are also fed to a MediaCodec decoder that renders onto the surface given at construction;
 * JPEG and audio frames are only reported. The loop ends on pause, after 50 null reads in a row,
 * on interrupt, or on an exception. Every ending except an interrupt reports a final state. Other
 * threads read the public frame, timestamp and state fields while the loop runs.
 */
package com.zenvalin.streaming;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zenvalin.stream.h264.CodecSession;
import com.zenvalin.stream.h264.CodecStateOrdinals;
import com.zenvalin.stream.h264.DecoderState;
import com.zenvalin.stream.h264.H264Frame;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Reads and streams raw bytes from stream
 */
public final class MediaStreamerThread extends Thread{

	//STREAM
	private Handler handler;
	private String url;
	public MediaStream stream;
	/**
	 * Volatile so a pause set from another thread is seen here. It is checked only between frames,
	 * so a blocking nextFrame delays the stop.
	 */
	public volatile boolean paused = false;
	
	// Last state reported to the handler.
	public volatile StreamState state;
	/**
	 * Bundle keys the handler uses to read the status code and the extra value.
	 */
	public static String statusKey = "streamer_status";
	public static String extraKey = "streamer_extra";

	// Last frame read from the stream
	public Object frame = null;

	public long timestamp = 0L;
	/**
	 * Counts consecutive null frames. Any non-null frame resets it to 0.
	 */
	private int nullReads=0;
	
	// DISPLAY
	private SurfaceHolder surfaceHolder = null;
	public boolean hasXTimestamp=false;

	// VIDEO CODEC
	public CodecSession surfaceDecoder;
	private boolean decoderStarted=false;


	/**
	 * The decoder session exists only when a surface holder is given. Without one, H264 frames are
	 * still reported but never decoded.
	 */
	@SuppressWarnings("deprecation")
	public MediaStreamerThread(Handler handler, String streamUrl,
			SurfaceHolder surfaceHolder) {
		super();
		this.handler = handler;
		url = streamUrl;
		this.surfaceHolder = surfaceHolder;
		if(this.surfaceHolder!=null){
			this.surfaceDecoder=new CodecSession(this.surfaceHolder.getSurface());
		}
	}

	/**
	 * With this constructor surfaceDecoder stays null, so no H264 decoding happens.
	 */
	public MediaStreamerThread(Handler handler, String streamUrl) {
		super();
		this.handler = handler;
		url = streamUrl;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void run() {

		// One Message and one Bundle are reused for every report. dispatchMessage calls the
		// handler synchronously on this thread, so the handler must copy what it needs before
		// returning, because the Bundle is cleared and refilled for the next report.
		final Message message = Message.obtain();
		Bundle data = new Bundle();

		try {
			// open returns null on IOException. START_STREAMING is still reported; the first
			// nextFrame call then throws NullPointerException, which the generic catch reports as
			// GENERIC_EXCEPTION.
			this.stream = MediaStream.open(url);

			data.clear();
			data.putInt(statusKey, StreamState.START_STREAMING.code);
			this.state = StreamState.START_STREAMING;
			data.putParcelable(extraKey, null);
			message.setData(data);
			handler.dispatchMessage(message);


			while (this.paused != true) {
				
			    this.frame = this.stream.nextFrame();
			    
			    // Return frame to caller.
			    
			    if (this.frame != null) {
			
			      // Thread.interrupted also clears the interrupt flag. The thread returns without
			      // sending a final state.
			      if (Thread.interrupted()) {
			        return;
			      }
			
			      if (this.frame instanceof MediaFrame) {
			    	this.timestamp=this.stream.lastTimestamp;
			    	// hasXTimestamp is copied from the stream only when the frame's timestamp is
			    	// 0.
			    	if(this.timestamp==0){
			    		this.hasXTimestamp=this.stream.hasXTimestamp;
			    	}
			        data.clear();
			        data.putInt(statusKey, StreamState.STREAMING_VIDEO.code);
			        this.state = StreamState.STREAMING_VIDEO;
			        message.setData(data);
			        handler.dispatchMessage(message);
			      } else if (this.frame instanceof AudioMessage) {
			        data.clear();
			        data.putInt(statusKey, StreamState.STREAMING_AUDIO.code);
			        this.state = StreamState.STREAMING_AUDIO;
			        message.setData(data);
			        handler.dispatchMessage(message);
			      }else if (this.frame instanceof H264Frame) {
			    	  
			    	  	//Manage H264 decoding and stream display
			    	  
			    	    if(!decoderStarted && this.surfaceDecoder!=null){
			    	    	// Set before setup is attempted, so setup runs at most once even if it
			    	    	// fails.
			    	    	decoderStarted=true;
			    	    	CodecSession session = this.surfaceDecoder;
			    	    	// configure and start the decoder unless it is already running
			    	    	switch (CodecStateOrdinals.BY_STATE[session.state - 1]) {
			    	    		case 1:
			    	    		case 2:
			    	    			if (session.surface == null) {
			    	    				session.state = DecoderState.FAILED;
			    	    				break;
			    	    			}
			    	    			try {
			    	    				session.codec = MediaCodec.createDecoderByType("video/avc");
			    	    				// The format is fixed at 640x480 and does not use the
			    	    				// width and height the parser derives from SPS/PPS.
			    	    				MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 480);
			    	    				session.codec.configure(format, session.surface, null, 0);
			    	    				session.codec.start();
			    	    				session.state = DecoderState.STARTED;
			    	    			} catch (NoClassDefFoundError e) {
			    	    				session.state = DecoderState.FAILED;
			    	    				e.printStackTrace();
			    	    				// Both failure paths rethrow as RuntimeException. The
			    	    				// outer catch then reports it as GENERIC_EXCEPTION, ending
			    	    				// the loop.
			    	    				throw new RuntimeException("Could not create h264 decoder", e);
			    	    			} catch (Exception e) {
			    	    				session.state = DecoderState.FAILED;
			    	    				e.printStackTrace();
			    	    				throw new RuntimeException("Could not create h264 decoder", e);
			    	    			}
			    	    			break;
			    	    		case 3:
			    	    			break;
			    	    		default:
			    	    			assert false;
			    	    			break;
			    	    	}
			    	    }
					    // Both branches take the stream's last timestamp, so the H264 path always
					    // overwrites timestamp.
					    if(this.timestamp==0){  
				    		this.timestamp=this.stream.lastTimestamp;
				    	}else{
				    		this.timestamp=this.stream.lastTimestamp;
				    	}
			    	    if(this.surfaceDecoder!=null){
						    byte[] data2 = ((H264Frame) this.frame).getData();
						    CodecSession session = this.surfaceDecoder;
						    switch (CodecStateOrdinals.BY_STATE[session.state - 1]) {
						    	case 1:
						    	case 2: {
						    		// decoder not running: nothing is decoded
						    		List decoded = CodecSession.NO_OUTPUT;
						    		break;
						    	}
						    	case 3: {
						    		List decoded = new ArrayList<>();
						    		if (session.surface != null) {
						    			// MediaCodec timeouts are in microseconds, so this waits
						    			// up to 10 ms. If no input buffer frees up, this frame's
						    			// bytes are dropped; all frames are queued with
						    			// presentation time 0.
						    			int inputIndex = session.codec.dequeueInputBuffer(10000L);
						    			if (inputIndex >= 0) {
						    				session.codec.getInputBuffers()[inputIndex].put(data2);
						    				session.codec.queueInputBuffer(inputIndex, 0, data2.length, 0L, 0);
						    			}
						    			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
						    			// At most one output buffer is taken per input frame.
						    			// Releasing it with render set to true draws it on the
						    			// surface.
						    			int outputIndex = session.codec.dequeueOutputBuffer(info, 10000L);
						    			if (outputIndex >= 0) {
						    				session.codec.getOutputBuffers();
						    				// render the decoded frame to the surface
						    				session.codec.releaseOutputBuffer(outputIndex, true);
						    			} else if (outputIndex != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
						    					&& outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						    				session.codec.getOutputFormat();
						    			}
						    		}
						    		// The decoded list is local to each case and not read after
						    		// the switch.
						    		decoded.add(null);
						    		break;
						    	}
						    	default: {
						    		assert false;
						    		List decoded = CodecSession.NO_OUTPUT;
						    		break;
						    	}
						    }
				        }
				        data.clear();
				        data.putInt(statusKey, StreamState.STREAMING_VIDEO_H264.code);
				        this.state = StreamState.STREAMING_VIDEO_H264;
				        message.setData(data);
				        handler.dispatchMessage(message);
			      }
					
					// Any non-null frame restarts the null-read count.
					nullReads=0;
		    }else{
		    	nullReads++;
		    	Log.d("MediaStreamerThread", "Stream is reading null");
		    	// After 50 consecutive null reads, a fresh Bundle reports GENERIC_EXCEPTION and
		    	// the loop stops; the pause check below still runs afterwards.
		    	if(nullReads >= 50){
		    		Log.d("MediaStreamerThread", "Stream is reading null - EXCEPTION");
			    	data = new Bundle();
					data.putInt(MediaStreamerThread.statusKey, StreamState.GENERIC_EXCEPTION.code);
					this.state = StreamState.GENERIC_EXCEPTION;
					data.putParcelable(MediaStreamerThread.extraKey, null);
					message.setData(data);
					handler.dispatchMessage(message);
					break;
		    	}
		    }
		 }
			
		    // Reached when the loop exits. PAUSE_STREAMING is sent only if paused is set at that
		    // moment.
		    if (this.paused == true) {
			      data.clear();
			      data.putInt(statusKey, StreamState.PAUSE_STREAMING.code);
			      this.state = StreamState.PAUSE_STREAMING;
			      data.putParcelable(extraKey, null);
			      message.setData(data);
			      handler.dispatchMessage(message);
		    }
			 
		} catch (EOFException eof) {
			// EOFException is caught before Exception so an ended stream is reported as
			// EOF_EXCEPTION rather than GENERIC_EXCEPTION.
			Log.w("MediaStreamerThread", "Failed to draw media stream.", eof);
			if (Thread.interrupted()) {
				return;
			}
			data.clear();
			data.putInt(statusKey, StreamState.EOF_EXCEPTION.code);
			this.state = StreamState.EOF_EXCEPTION;
			data.putParcelable(extraKey, null);
			message.setData(data);
			handler.dispatchMessage(message);
		} catch (Exception e) {
			Log.w("MediaStreamerThread", "Failed to draw media.", e);
			if (Thread.interrupted()) {
				return;
			}
			data.clear();
			data.putInt(statusKey, StreamState.GENERIC_EXCEPTION.code);
			this.state = StreamState.GENERIC_EXCEPTION;
			data.putParcelable(extraKey, null);
			message.setData(data);
			handler.dispatchMessage(message);
		}
	}

}
