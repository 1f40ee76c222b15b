/*
 * Callback through which ExtendedRecyclerView hands its background drawable to an adapter.
 */
package eu.quatelor.extendedrecyclerview;

import android.graphics.drawable.ColorDrawable;

public interface BackgroundColorListener {
    void onBackgroundChanged(ColorDrawable backgroundDrawable);
}
