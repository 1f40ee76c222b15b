package nl.dorrivik.gridboard2;

import android.content.Context;
import android.util.TypedValue;

/** Sizes of the launcher grid on this device. */
public final class DeviceProfile {

    /** Number of cells in a row. */
    final int columns = 3;
    /** Size of the launcher icon: 96dp. */
    public final int iconSizePx;

    DeviceProfile(Context context) {
        iconSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
                context.getResources().getDisplayMetrics());
    }
}
