/*
 * Holds one span of the day: start and end dates, the value that picks its color, and lazily
 * computed seconds since midnight and angles in degrees. It also carries x positions that
 * HistoryLineView caches and clears.
 */
package eu.dorrivik.views.graphs;

import java.util.Calendar;
import java.util.Date;

final class LineSegment {

    Date startDate;
    Date endDate;
    /**
     * Zero means "not yet computed" for seconds, angles and x, so a value that really is 0 is
     * recomputed on every call.
     */
    private float startSeconds;
    private float endSeconds;
    private float startAngle;
    private float endAngle;
    float startX;
    float endX;
    String value;

    /**
     * With no dates, the seconds stay 0, so both angles come out as 0.
     */
    public LineSegment() {

        getStartAngle();
        getEndAngle();
    }

    public LineSegment(Date startDate, Date endDate, String value) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.value = value;
    }

    public final float getEndAngle() {
        if (endAngle <= 0)
            endAngle = getEndSeconds() / 86400.0f * 360.0f;
        return endAngle;
    }

    public final float getStartAngle() {
        if (startAngle <= 0) {
            this.startAngle = getStartSeconds() / 86400.0f * 360.0f;
        }
        return startAngle;
    }

    final float getEndSeconds() {
        if (endSeconds <= 0 && endDate != null) {
            Calendar dtEnd = Calendar.getInstance();
            dtEnd.setTime(endDate);
            // Only hour, minute and second count; the date and milliseconds are dropped, so
            // 23:59:59.999 gives 86399.
            endSeconds = dtEnd.get(Calendar.HOUR_OF_DAY) * 60 * 60 + dtEnd.get(Calendar.MINUTE) * 60 + dtEnd.get(Calendar.SECOND);
        }
        return endSeconds;
    }

    final float getStartSeconds() {
        if (startSeconds <= 0 && startDate != null) {
            Calendar dtStart = Calendar.getInstance();
            dtStart.setTime(startDate);
            startSeconds = dtStart.get(Calendar.HOUR_OF_DAY) * 60 * 60 + dtStart.get(Calendar.MINUTE) * 60 + dtStart.get(Calendar.SECOND);
        }
        return startSeconds;
    }
}
