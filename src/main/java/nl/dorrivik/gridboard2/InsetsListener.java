package nl.dorrivik.gridboard2;

import android.graphics.Rect;

/** A view that wants the system window insets the root view receives. */
public interface InsetsListener {
    void onInsetsChanged(Rect insets);
}
