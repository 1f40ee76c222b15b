/*
 * A SizeListener that passes each size request to its CameraStreamView on the UI thread through a
 * FixedSizeTask.
 */
package com.zenvalin.stream2;

import android.app.Activity;
import android.content.Context;

public final class ViewSizeListener implements SizeListener {

    final CameraStreamView view;
    final Context context;

    public ViewSizeListener(CameraStreamView cameraView, Context context) {
        this.view = cameraView;
        this.context = context;
    }

    /**
     * context must be an Activity, otherwise the cast throws. Non-positive sizes are passed on
     * unchanged and lead to layout sizing.
     */
    @Override
    public final void requestFixedSize(final int aWidth, final int aHeight) {

        ((Activity)context).runOnUiThread(new FixedSizeTask(this, aWidth, aHeight));
    }

}
