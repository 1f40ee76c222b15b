package nl.dorrivik.comfortcontrols;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

final class ViewIdGenerator {

    /**
     * The next view Id.  This will get incremented when we create the next Id.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Generate a view id.  Below API 17 a counter is used, otherwise the platform's generator.
     * @return Integer ID to use.
     */
    @SuppressLint("NewApi")
    public static int generateId() {
        // Below API 17 a counter is used. The value before the increment is returned, so ids start
        // at 1. Staying within 0x00FFFFFF keeps them clear of resource ids, whose top byte is
        // non-zero.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int result;
            int next;

            do {
                result = nextId.get();
                next = result + 1;

                // Keep the id within 0x00FFFFFF, wrapping back to 1.
                if (next > 0x00FFFFFF)
                    next = 1;
            } while (!nextId.compareAndSet(result, next)); // Retry until no other thread changed the counter.

            return result;
        } else {
            return View.generateViewId();
        }
    }
}
