/*
 * Implements CameraStreamer by driving a worker thread and sharing package-private state with
 * StreamHandler. initialize stores the context, holder and url, then calls setupStream, which
 * builds the worker around this player's handler and, if enabled, an AudioTrack. start launches
 * the worker, and the handler then draws frames and updates the layout fields. stop pauses and
 * interrupts the worker, closes its parser and pooled connections, and releases the decoder and
 * the audio track. updateLayout caches the surface or display size for the current orientation and
 * flags a new size request.
 */
package com.zenvalin.stream2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zenvalin.stream.h264.CodecSession;
import com.zenvalin.stream.h264.CodecStateOrdinals;
import com.zenvalin.stream.h264.DecoderState;
import com.zenvalin.streaming.MediaStream;
import com.zenvalin.streaming.MediaStreamerThread;
import com.zenvalin.streaming.StreamState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public final class StreamPlayer implements CameraStreamer {
    /**
     * The handler retries a failed stream only when this is non-empty. A retry passes it to
     * setupStream.
     */
    String url;
    /**
     * Cleared by initialize, and by the handler just before it retries.
     */
    boolean canRetry;

    StreamListener listener;
    /**
     * The latest decoded frame
     */
    Bitmap currentFrame = null;
    /**
     * Holds the raw frame bytes when decodeFrames is false.
     */
    byte[] currentFrameBytes = null;
    boolean decodeFrames = true;

    Context context;

    /**
     * Created along with the player, so messages are handled on the Looper of the thread that
     * constructed it.
     */
    private Handler handler = new StreamHandler(this);

    // Worker thread that produces the frames
    MediaStreamerThread streamWorker;

    /**
     * Snapshot of the worker's frame and state, refreshed at every dispatch.
     */
    Object currentMessage = null;
    StreamState currentMessageType = null;

    /**
     * The timestamp of the current frame
     */
    AtomicLong frameTimestamp;

    // Whether the first frame has been received
    boolean started = false;

    /**
     * Volatile because setAudioMuted writes it from the caller's thread while the handler thread
     * reads it.
     */
    volatile boolean audioMuted = false;
    private int sampleRate = 8000; // hz
    private int channelConfig = 4;
    private int audioFormat = 2;
    /**
     * Computed once, at construction, from the three fields above. setupStream creates the track
     * with ten times this size.
     */
    private int audioBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    AudioTrack audioTrack;
    private AudioManager audioManager;
    boolean audioEnabled = false;

    Canvas canvas = null;

    Rect sourceRect;
    /**
     * Where the frame is drawn in the view, including the horizontal padding.
     */
    Rect destRect;

    /**
     * Volatile, and read on the handler thread. When it is null, no frames are drawn and
     * updateLayout does nothing.
     */
    volatile SurfaceHolder surfaceHolder = null;
    int backgroundColor = Color.BLACK;

    SizeListener sizeListener;
    /**
     * Set by updateLayout. Cleared by the handler once an H264 frame reports a width other than
     * -1.
     */
    boolean needsLayout = true;
    /**
     * A value of -1 means the size is not known yet. The surface pair is filled in portrait and
     * the display pair in landscape; xlarge screens swap the two. The view pair copies whichever
     * pair matches the current orientation.
     */
    int videoWidth = -1;
    int videoHeight = -1;
    private int surfaceWidth = -1;
    private int surfaceHeight = -1;
    private int displayWidth = -1;
    private int displayHeight = -1;
    int viewWidth = -1;
    int viewHeight = -1;
    boolean usesH264 = false;

    /**
     * getSnapshot decodes these bytes when no Bitmap frame is held.
     */
    private byte[] frameBytes = null;

    /**
     * Acts only while the worker and its stream are both non-null. Because the stream is set to
     * null during teardown, a second call does nothing. An exception skips the remaining steps and
     * the STREAMING_STOPPED report, and is only logged.
     */
    @Override
    public final void stop() {
        if (streamWorker != null && streamWorker.stream != null) {
            try {
                // paused is set before the interrupt so that the worker sees it when it wakes.
                streamWorker.paused = true;
                streamWorker.interrupt();

                MediaStream stream = streamWorker.stream;
                if (stream.parser!= null){
                    stream.parser.closeStream();
                }

                // Evict the idle HTTP connections and close their sockets
                stream.client.connectionPool().evictAll();
                streamWorker.stream = null;

                // Stop and release the video decoder
                MediaStreamerThread worker = streamWorker;
                if (worker.surfaceDecoder != null) {
                    CodecSession session = worker.surfaceDecoder;
                    // The decoder state is mapped through STATE_MAP at index state - 1. Only
                    // mapped value 3 stops and releases the codec, and only when both the surface
                    // and the codec are non-null. The reference is cleared in every branch.
                    switch (CodecStateOrdinals.STATE_MAP[session.state - 1]) {
                        case 1:
                        case 2:
                            break;
                        case 3:
                            assert session.surface != null;
                            assert session.codec != null;
                            if (session.surface != null && session.codec != null) {
                                session.codec.stop();
                                session.codec.release();
                                session.codec = null;
                                session.state = DecoderState.RELEASED;
                            }
                            break;
                        default:
                            assert false;
                            break;
                    }
                    worker.surfaceDecoder = null;
                }

                // Release the audio track and its native resources
                if (audioTrack != null) {
                    audioTrack.release();
                    audioTrack = null;
                }

                if (listener != null) {
                    listener.onStatus(StreamStatus.STREAMING_STOPPED);
                }

            } catch (Exception e) {
                Log.e("Failed stop streaming", e.toString());
            }

        }

    }

    /**
     * Builds a new worker but does not start it. A worker with the holder is chosen only when
     * surfaceHolder is already set. A new AtomicLong resets the frame timestamp.
     */
    final void setupStream(Context context, String cameraName, StreamListener listener, boolean audioEnabled) {
        if (surfaceHolder == null) {
            streamWorker = new MediaStreamerThread(handler, cameraName);
        } else {
            streamWorker = new MediaStreamerThread(handler, cameraName, surfaceHolder);
        }

        this.listener = listener;

        frameTimestamp = new AtomicLong();

        this.audioEnabled = audioEnabled;

        // An audio track is created only when there is a context and audio is enabled. Any
        // previous track is released first.
        if (context != null && this.audioEnabled) {
            if (audioTrack != null) {
                audioTrack.release();
            }
            audioTrack = new AudioTrack(3, sampleRate, 4, 2, audioBufferSize * 10, 1);

            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Calls Configuration.isLayoutSizeAtLeast through reflection. Before API 11, and on any
     * reflection failure, it returns false.
     */
    private boolean isXLargeScreen() {
        if (Build.VERSION.SDK_INT < 11) {
            return false;
        }

        final Configuration cfg = context.getResources().getConfiguration();
        try {
            final Method method = cfg.getClass().getMethod("isLayoutSizeAtLeast", int.class);
            return (Boolean) method.invoke(cfg, Configuration.SCREENLAYOUT_SIZE_XLARGE);
        } catch(Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Clearing started makes the first valid frame report STREAMING_STARTED again. If there is no
     * worker, STREAM_EXCEPTION is reported instead.
     */
    @Override
    public final void start() {
        started = false;

        if (streamWorker != null) {
            streamWorker.start();
        } else if (listener != null) {
            listener.onStatus(StreamStatus.STREAM_EXCEPTION);
        }

        if (surfaceHolder != null) {
            surfaceHolder.setFormat(PixelFormat.OPAQUE);
        }
    }

    @Override
    public final void initialize(Context context, String cameraName, String streamUrl, StreamListener listener, boolean audioEnabled, SurfaceHolder holder) {
        this.context = context;
        this.surfaceHolder = holder;
        url = streamUrl;
        canRetry = false;

        sourceRect = new Rect();
        destRect = new Rect();

        backgroundColor = Color.BLACK;

        setupStream(context, cameraName, listener, audioEnabled);
    }

    @Override
    public final void setSizeListener(SizeListener view) {
        this.sizeListener = view;
    }

    @Override
    public final void setAudioMuted(boolean snapshotRequested) {
        // The handler skips all audio conversion and playback while this flag is true.
        this.audioMuted = snapshotRequested;
    }

    @Override
    public final Long getFrameTimestamp() {
        // Throws a NullPointerException until setupStream has created frameTimestamp.
        return frameTimestamp.get();
    }

    @Override
    public final Bitmap getSnapshot() {
        // A Bitmap frame is preferred. If there is none, the stored bytes are decoded. If neither
        // exists, the result is null.
        if (currentFrame != null) {
            return currentFrame.createBitmap(currentFrame);
        } else if (frameBytes != null){
            return BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
        } else {
            return null;
        }
    }

    @Override
    public final void updateLayout() {
        if (surfaceHolder != null) {
            // Check the current orientation
            int orientation = context.getResources().getConfiguration().orientation;

            // Check the stored surface and display dimensions (if dimensions haven't been obtained previously we must do it here)
            if (surfaceWidth == -1 && ((orientation == Configuration.ORIENTATION_PORTRAIT) || ((isXLargeScreen() && orientation == Configuration.ORIENTATION_LANDSCAPE)))) {
                surfaceWidth = surfaceHolder.getSurfaceFrame().width();
                surfaceHeight = surfaceHolder.getSurfaceFrame().height();
            } else if (displayWidth == -1 && ((orientation == Configuration.ORIENTATION_LANDSCAPE) || ((isXLargeScreen() && orientation == Configuration.ORIENTATION_PORTRAIT)))) {
                displayWidth = context.getResources().getDisplayMetrics().widthPixels;
                displayHeight = context.getResources().getDisplayMetrics().heightPixels;
            }

            // Change view sizes depending on the orientation
            if ((orientation == Configuration.ORIENTATION_PORTRAIT) ||  ((isXLargeScreen() && orientation == Configuration.ORIENTATION_LANDSCAPE))){
                viewWidth = surfaceWidth;
                viewHeight = surfaceHeight;
            } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) || (isXLargeScreen() && orientation == Configuration.ORIENTATION_PORTRAIT)) {
                viewWidth = displayWidth;
                viewHeight = displayHeight;
            }
            // Forces the handler to send a new fixed-size request on the next H264 frame.
            needsLayout=true;
        }
    }
}
