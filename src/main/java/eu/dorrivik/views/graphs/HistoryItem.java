/*
 * Holds one timestamped string value; HistoryLineView turns consecutive items into colored
 * segments of a day.
 */
package eu.dorrivik.views.graphs;

import java.util.Date;

public final class HistoryItem {

    Date timestamp;
    String value;

    public HistoryItem(Date timestamp, String value) {
        this.timestamp = timestamp;
        this.value = value;
    }
    
}
