/*
 * A Runnable that ViewSizeListener posts to the UI thread. It sets the view's surface buffer to a
 * fixed size, or returns the buffer to layout sizing.
 */
package com.zenvalin.stream2;

import android.util.Log;

final class FixedSizeTask implements Runnable {
    final ViewSizeListener owner;
    final int width;
    final int height;

    FixedSizeTask(ViewSizeListener owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }
    @Override
    public final void run() {

        Log.i("CameraStreamerView", String.format("run: FIXED SIZE! %s, %s", width, height));
        // Both sides must be positive. A -1 or 0 in either one reverts to layout sizing, and the
        // handler sends (-1, -1) before it retries a stream.
        if(width>0 && height>0) {
            owner.view.getHolder().setFixedSize(width, height);
        } else {
            owner.view.getHolder().setSizeFromLayout();
        }
    }
}
