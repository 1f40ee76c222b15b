package eu.quatelor.extendedrecyclerview;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    private static final AtomicInteger counter = new AtomicInteger(1);

    // Returns the next id and wraps the counter back to 1 once it would exceed 0xFFFFFF
    public static int nextId() {

        for (; ; ) {
            int result = counter.get();

            int newValue = result + 1;
            if (newValue > 0xFFFFFF) {
                newValue = 0x0000001;
            }
            // On contention, retries so that each id in 1..0xFFFFFF is handed out once per cycle.
            if (counter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
