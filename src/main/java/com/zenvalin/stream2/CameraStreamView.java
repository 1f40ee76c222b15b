/*
 * A SurfaceView that passes stream control to a CameraStreamer assigned from outside: stopping,
 * reading the timestamp and snapshot, and recomputing the layout when the configuration changes.
 * As a SurfaceHolder.Callback, it wakes every thread waiting on the view's monitor when the
 * surface is created or destroyed. It also stops the stream once the surface has been destroyed.
 */
package com.zenvalin.stream2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class CameraStreamView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Must be assigned before getCurrentTimestamp or getSnapshotFromStream is called, because
     * those two methods dereference it without a null check.
     */
    public CameraStreamer streamer;

    public CameraStreamView(Context context) {
        super(context);
    }

    public final void stopStreaming() {
        if (streamer != null) {
            streamer.stop();
        }
    }

    public final Long getCurrentTimestamp() {
        return streamer.getFrameTimestamp();
    }

    public final Bitmap getSnapshotFromStream() {
        return streamer.getSnapshot();
    }


    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Update view layout
        if(streamer != null) {
            streamer.updateLayout();
        }
    }

    @Override
    protected final void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("CameraStreamer", "Surface changed");

        try {
            // Locks the canvas and posts it at once without drawing on it. Any exception,
            // including one from a null canvas, is logged and then swallowed.
            Canvas c = holder.lockCanvas();
            holder.unlockCanvasAndPost(c);
        } catch (Exception e) {
            Log.e("Failed to resize jpeg: ", e.getMessage());
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.d("CameraStreamer", "Surface created");
        synchronized(this)
        {
            notifyAll();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("CameraStreamer", "Surface destroyed");
        synchronized(this)
        {
            notifyAll();
        }
        // Waiters are woken before the stream is stopped. stopStreaming does nothing while no
        // streamer is set.
        stopStreaming();
    }
}
