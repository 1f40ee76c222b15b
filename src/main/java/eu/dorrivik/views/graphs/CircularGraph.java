package eu.dorrivik.views.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import eu.dorrivik.views.animation.PulseAnimator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws one day of history as a ring: midnight at the top, clockwise, one arc per item from its
 * time to the next item's, in the colour of its value. A press on an arc pulses it and selects it;
 * the middle then shows the selected value's label. A sideways swipe asks the listener for the
 * next (to the left) or previous (to the right) day.
 */
public class CircularGraph extends View {

    /** Set while a day is being fetched; setItems clears it. */
    public boolean loading;
    /** The segment whose label the middle shows, or null. */
    public LineSegment selection;
    public final List<LineSegment> segments = new ArrayList<>();
    /** The labels of the values the day holds, in order of first appearance. */
    public final List<String> labels = new ArrayList<>();
    public final List<HistoryItem> items = new ArrayList<>();

    private Map<String, SeriesMeta> valueMetas = new HashMap<>();
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableTouch = true;
    private PulseAnimator pulse;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final GestureDetector gestureDetector;

    public CircularGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        segmentPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                LineSegment segment = segmentAt(e.getX(), e.getY());
                if (segment != null) {
                    selection = segment;
                    SeriesMeta meta = valueMetas.get(segment.value);
                    if (meta != null) {
                        pulse = new PulseAnimator(CircularGraph.this, meta);
                        pulse.pressed = true;
                        pulse.handler.post(pulse.shrinkRunnable);
                    }
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (onLoadMoreListener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                loading = true;
                if (velocityX < 0) {
                    onLoadMoreListener.onNext();
                } else {
                    onLoadMoreListener.onPrevious();
                }
                invalidate();
                return true;
            }
        });
    }

    public void setValueMetas(Map<String, SeriesMeta> valueMetas) {
        this.valueMetas = valueMetas;
        invalidate();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    /**
     * Shows the items of one day, in ascending time order. Each one lasts until the next; the last
     * one until now when the day is today, else until the end of the day.
     */
    public void setItems(List<HistoryItem> newItems) {
        loading = false;
        selection = null;
        items.clear();
        items.addAll(newItems);
        segments.clear();
        labels.clear();
        for (int i = 0; i < items.size(); i++) {
            HistoryItem item = items.get(i);
            java.util.Date end;
            if (i < items.size() - 1) {
                end = items.get(i + 1).timestamp;
            } else {
                Calendar now = Calendar.getInstance();
                Calendar dayEnd = Calendar.getInstance();
                dayEnd.setTime(item.timestamp);
                boolean today = dayEnd.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                        && dayEnd.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
                dayEnd.set(Calendar.HOUR_OF_DAY, 23);
                dayEnd.set(Calendar.MINUTE, 59);
                dayEnd.set(Calendar.SECOND, 59);
                end = today ? now.getTime() : dayEnd.getTime();
            }
            segments.add(new LineSegment(item.timestamp, end, item.value));
            SeriesMeta meta = valueMetas.get(item.value);
            String label = meta != null && meta.label != null ? meta.label : item.value;
            if (!labels.contains(label)) {
                labels.add(label);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableTouch) {
            return false;
        }
        if (pulse != null && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            pulse.pressed = false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /** The segment under a point on the ring, or null. */
    final LineSegment segmentAt(float x, float y) {
        double dx = x - getWidth() / 2.0;
        double dy = y - getHeight() / 2.0;
        // 0 degrees at the top, growing clockwise
        double angle = (Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360;
        for (LineSegment segment : segments) {
            if (angle >= segment.getStartAngle() && angle < segment.getEndAngle()) {
                return segment;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 8;
        float radius = (size - stroke) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        canvas.drawOval(oval, ringPaint);
        if (loading) {
            return;
        }
        for (LineSegment segment : segments) {
            SeriesMeta meta = valueMetas.get(segment.value);
            segmentPaint.setColor(meta != null ? meta.color : Color.GRAY);
            segmentPaint.setStrokeWidth(stroke * (meta != null ? meta.scale : 1));
            float start = segment.getStartAngle();
            canvas.drawArc(oval, start - 90, segment.getEndAngle() - start, false, segmentPaint);
        }
        if (selection != null) {
            SeriesMeta meta = valueMetas.get(selection.value);
            String label = meta != null && meta.label != null ? meta.label : selection.value;
            canvas.drawText(label, cx, cy - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
        }
    }

    /** Asked for the day after or before the one shown. */
    public interface OnLoadMoreListener {
        void onNext();

        void onPrevious();
    }
}
