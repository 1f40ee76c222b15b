package com.zenvalin.stream2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

/**
 * Call initialize first, then setSizeListener if fixed sizing is wanted, then start. In
 * StreamPlayer, getFrameTimestamp needs initialize to have run. The argument of setAudioMuted is
 * the muted flag, so true drops incoming audio frames.
 */
public interface CameraStreamer {

    /**
     * Set up a video stream. Call start() to begin playing it.
     *
     * @param context The context from which this is invoked.
     * @param cameraName Passed to the stream worker.
     * @param streamUrl The URL used when the stream is set up again.
     * @param listener Listener that will receive status updates from the streamer
     * @param audioEnabled Whether the audio of the stream is played
     * @param holder A SurfaceHolder on which to display the video. Can be null.
     */
    void initialize(Context context, String cameraName, String streamUrl, StreamListener listener, boolean audioEnabled, SurfaceHolder holder);

    /**
     * Provide a camera view with a listener on the stream's preferred size.
     *
     * @param view A view (on which the stream is displayed).
     */
    void setSizeListener(SizeListener view);

    /**
     * Stop the stream
     */
    void stop();

    /**
     * Start the stream.
     */
    void start();

    /**
     * @param snapshotRequested Whether the audio of the stream is muted
     */
    void setAudioMuted(boolean snapshotRequested);

    /**
     * @return Timestamp of the latest frame of the stream
     */
    Long getFrameTimestamp();

    /**
     * @return A copy of the latest frame of the stream, or null if there is none.
     */
    Bitmap getSnapshot();

    /**
     * Recompute the view size for the current orientation
     */
    void updateLayout();
}
