/*
 * Draws a 300-degree ring-shaped seek control with a value readout in its center, up and down
 * arrows for stepping, and handles for stored values, and turns touches into value changes. Values
 * live in the values SparseArray keyed by handle; selectedKey chooses which one the arrows and
 * drags change, and key 0 is the value reported to the listener. getDegrees and degreesToValue
 * convert between values and arc degrees, either linearly or, with precision scaling, piecewise.
 * onMeasure sets the radii and text size that onDraw and the hit tests depend on, and the arrow
 * and handle hit rectangles are filled in while drawing, so touches only find them after a first
 * draw. Listener notifications are coalesced through one delayed runnable.
 */
package nl.dorrivik.comfortcontrols;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.malert.mobile.R;

public class CircularSeekbar extends View {

    private static final String TAG = "a";

    /**
     * Static, so it is shared by every instance; initPaints sets it to 8 dip on each construction.
     * Handles are drawn with this radius (1.5 times for the selected one in range mode) and
     * hit-tested within three times it on each side.
     */
    private static float handleRadius;
    /**
     * Pixel gap of 6 dip that moves the min and max labels inward from the arc's two end points;
     * static and set by initPaints like handleRadius.
     */
    private static float labelOffset;
    /**
     * Upper bound of 250 dip, in pixels, on the ring's diameter and therefore on the measured
     * height in onMeasure.
     */
    private float maxSize;
    /**
     * Square bounding the track circle, used for every arc drawn; built lazily in onDraw and
     * dropped in onSizeChanged so a resize recomputes it from the new size.
     */
    private RectF arcRect;


    /**
     * Paint for the large center readout. onMeasure sizes its text so the widest expected string
     * spans the track radius, and drawArrows places the arrows relative to that text size.
     */
    private Paint valuePaint;
    private Paint arrowPaint;
    /**
     * The chevrons and their hit rectangles are built together in drawArrows when downArrowPath is
     * null, so clearing only downArrowPath is enough to rebuild all four.
     */
    private Path upArrowPath;
    private Path downArrowPath;
    private OnValueChangeListener listener;

    Paint smallTextPaint;
    /**
     * Radii in pixels, set in onMeasure from the available width w: outer = w/2 - 0.04w, track =
     * outer - 0.04w, inner = track - 0.07w. For w = 500 that gives 230, 210 and 175. Handles ride
     * on the track radius.
     */
    float trackRadius;
    float outerRadius;
    float innerRadius;

    /**
     * Read in loadAttributes and copied into activePaint by initPaints, so attributes must be
     * loaded first; the Context-only constructor skips loading and leaves it at 0.
     */
    private int activeColor;
    private Paint activePaint;
    private Paint handlePaint;
    private Paint trackPaint;
    /**
     * Handle key to value. addValue uses the current size as the next key, so keys run 0, 1, 2
     * after reset, and setMinValue and setMaxValue iterate on that assumption. Key 0 is the value
     * getValue reports, and in range mode keys 0 and 1 bound the filled arc.
     */
    public final SparseArray<Float> values = new SparseArray<>();
    /**
     * Keys listed here are drawn but can't be picked by touching their handle; a key that is
     * already selected still changes through arrows and ring taps.
     */
    public final List<Integer> lockedKeys = new ArrayList<>();
    /**
     * These defaults apply only with the Context-only constructor; loadAttributes uses 100 for the
     * maximum when the attribute is absent.
     */
    private float maxValue = 10000;
    private float minValue = 0;
    private String suffix = "";
    /**
     * When false, only key 0 gets a handle and the filled arc runs from the start of the track;
     * when true every stored value gets a handle, and exactly two values fill the arc between
     * them.
     */
    boolean useRangeMode = false;
    /**
     * Shows the center value as a percentage of the range and makes getMinValue and getMaxValue
     * report 0 and 100; the stored values stay in raw units.
     */
    private boolean displayAsPercentage;
    /**
     * Decimal places for the center text and for rounding in degreesToValue; at 0, converted
     * values are whole numbers and editingUnit is not applied.
     */
    private int precision = 0;
    /**
     * Step for one arrow tap, and the grid that degreesToValue snaps results to when precision is
     * above 0.
     */
    private float editingUnit = 1;
    /**
     * Selects the piecewise value-to-degree mapping in getDegrees and degreesToValue and the
     * breakpoint ticks drawn by setupPrecisionScale.
     */
    boolean usePrecisionScaling = false;
    /**
     * Slide state for the center text after the selected handle changes: animOffset runs from 0 to
     * 100 in steps of 5, one step per frame, and animating clears once it passes 100.
     */
    private float animOffset = 0;
    private boolean animating = false;

    /**
     * Hit rectangles written during drawing, so they match the last frame; until the first draw
     * they are empty and no arrow or handle can be hit.
     */
    private final Rect upArrowBounds = new Rect();
    private final Rect downArrowBounds = new Rect();
    final SparseArray<Rect> handleBounds = new SparseArray<>();

    private final Path arcPath = new Path();
    /**
     * Touch state: ACTION_NONE between gestures, INCREASE or DECREASE while an arrow is held and
     * the repeat runnable runs, DRAG while the selected handle follows the finger.
     */
    private final int ACTION_NONE = -1;
    private final int ACTION_INCREASE = 2;
    private final int ACTION_DECREASE = 3;
    private final int ACTION_DRAG = 4;
    private int action = ACTION_NONE;
    /**
     * Key that arrows, ring taps and drags change; setUseRangeMode(false) resets it to 0.
     */
    int selectedKey = 0;
    /**
     * Key selected before the latest switch; drawCenterText slides its value out during the
     * animation.
     */
    private int previousKey = 0;
    /**
     * Number of repeat runs since the arrow went down; drives both the shrinking delay and the
     * larger steps, and is reset to 0 on release.
     */
    private int repeatCount = 0;
    private Point thumbPoint;
    private final Handler handler = new Handler();

    /**
     * Runs while an arrow is held, stepping the selected value, reposting itself and requesting a
     * redraw each time.
     */
    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (action == ACTION_NONE) return;
            if (action == ACTION_INCREASE) {
                // Past 60 repeats the step grows to editingUnit times (repeatCount - 50) / 10 in
                // integer division: 1 unit at 61, 2 at 70, 5 at 100. Until then each run moves by
                // a single editingUnit.
                if (repeatCount > 60) {
                    increase(editingUnit * Math.abs((repeatCount - 50) / 10));
                } else {
                    increment();
                }
            } else if (action == ACTION_DECREASE) {
                if (repeatCount > 60) {
                    decrease(editingUnit * Math.abs((repeatCount - 50) / 10));
                } else {
                    decrement();
                }
            }
            // The delay shrinks by 1 ms per repeat, from 50 ms down to 1 ms, and from the 50th
            // repeat the runnable is reposted with no delay, so holding an arrow speeds up. The
            // loop ends only when ACTION_UP or ACTION_CANCEL sets action to ACTION_NONE and
            // removes this callback.
            if (repeatCount < 50) {
                handler.postDelayed(repeatRunnable, 50 - repeatCount);
            } else {
                handler.postDelayed(repeatRunnable, 0);
            }
            repeatCount++;
            invalidate();
        }
    };

    /**
     * True while notifyRunnable is queued with its 50 ms delay, so many value changes within that
     * window produce one listener call.
     */
    private boolean notifyPending = false;
    /**
     * Reports getValue(), which is key 0 rounded through degreesToValue rather than the selected
     * key's value, then allows the next notification to be scheduled.
     */
    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onValueChanged(getValue());
            }
            notifyPending = false;
        }
    };

    /**
     * Attributes are loaded before initPaints because the paints take activeColor and initPaints
     * divides editingUnit by 10 once per precision digit.
     */
    public CircularSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
        initPaints();
    }

    public CircularSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        initPaints();
    }

    /**
     * Without attributes the fields keep their declared defaults: range 0 to 10000, no stored
     * values, precision 0.
     */
    public CircularSeekbar(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Clears every stored value, including range handles, and stores the clamped value at key 0;
     * with range 0..100, setValue(150) stores 100. selectedKey is left as it was.
     */
    public void setValue(float value) {
        values.clear();
        if (value < minValue) {
            values.put(0, minValue);
        } else if (value > maxValue) {
            values.put(0, maxValue);
        } else {
            values.put(0, value);
        }
        invalidate();
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Drops all values and locks without requesting a redraw; addValue afterwards starts again at
     * key 0 and redraws.
     */
    public final void reset() {
        values.clear();
        lockedKeys.clear();
    }

    /**
     * Appends under the key equal to the current count, clamped to min and max like setValue.
     */
    public final void addValue(float value) {
        if (value < minValue) {
            values.put(values.size(), minValue);
        } else if (value > maxValue) {
            values.put(values.size(), maxValue);
        } else {
            values.put(values.size(), value);
        }
        invalidate();
    }

    /**
     * Existing values below the new minimum are raised to it before the minimum changes; values
     * above the maximum are left as they are. Looks up keys 0 to size-1, the keys addValue
     * produces.
     */
    public void setMinValue(float minValue) {
        //check already added values to ensure they are within new minimal value
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) < minValue) {
                values.put(i, minValue);
            }
        }

        this.minValue = minValue;
        invalidate();
    }

    /**
     * Returns 0 in percentage mode; onDraw compares it with getMaxValue to skip drawing an empty
     * or inverted range.
     */
    float getMinValue() {
        if (displayAsPercentage) {
            return 0F;
        } else {
            return minValue;
        }
    }

    /**
     * Takes effect only while the current maximum is above zero; otherwise the call changes
     * nothing. Values above the new maximum are lowered to it.
     */
    public void setMaxValue(float maxValue) {
        if (this.maxValue > 0F) {
            //check already added values to ensure they are within new maximal value
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) > maxValue) {
                    values.put(i, maxValue);
                }
            }

            this.maxValue = maxValue;
            invalidate();
        }
    }

    float getMaxValue() {
        if (displayAsPercentage) {
            return 100F;
        } else {
            return maxValue;
        }
    }

    /**
     * Changes display and rounding only; editingUnit is not rescaled here, unlike in initPaints
     * and setDisplayAsPercentage.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
        invalidate();
    }

    int getPrecision() {
        return precision;
    }

    public void setUsePrecisionScaling(boolean usePrecisionScaling) {
        this.usePrecisionScaling = usePrecisionScaling;
        invalidate();
    }

    /**
     * Leaving range mode selects key 0 again, the only key that has a handle then.
     */
    public void setUseRangeMode(boolean useRangeMode) {
        this.useRangeMode = useRangeMode;
        if (!useRangeMode) {
            selectedKey = 0;
        }
        invalidate();
    }

    /**
     * Raw maximum minus raw minimum, ignoring percentage mode; it is the divisor in every
     * value-to-degree conversion.
     */
    private float getRange() {
        return maxValue - minValue;
    }

    /**
     * In percentage mode one arrow step is one percent of the range, divided by 10 per precision
     * digit: range 0..500 with precision 1 gives 5 / 10 = 0.5. It also turns precision scaling off
     * in percentage mode and on otherwise, overriding an earlier setUsePrecisionScaling call, and
     * requests no redraw.
     */
    public void setDisplayAsPercentage(boolean displayAsPercentage) {
        this.displayAsPercentage = displayAsPercentage;
        if (displayAsPercentage) {
            editingUnit = getRange() / 100;
        } else {
            editingUnit = 1;
        }
        if (precision > 0) {
            editingUnit /= Math.pow(10, precision);
        }
        usePrecisionScaling = !displayAsPercentage;
    }

    /**
     * Sets the step as given, with no precision adjustment, replacing any unit derived by
     * setDisplayAsPercentage or initPaints.
     */
    public void setEditingUnit(float editingUnit) {
        this.editingUnit = editingUnit;
    }

    /**
     * The value attribute is read with a default of -1 so that only a present, non-negative value
     * is stored at key 0; a negative value attribute leaves values empty. The stored value is not
     * clamped to min and max here.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CircularSeekbar, 0, 0);
        try {
            maxValue = t.getFloat(R.styleable.CircularSeekbar_max_value, 100);
            minValue = t.getFloat(R.styleable.CircularSeekbar_min_value, 0);

            values.clear();
            if (t.getFloat(R.styleable.CircularSeekbar_value, -1) >= 0) {
                values.put(0, t.getFloat(R.styleable.CircularSeekbar_value, 0));
            }

            precision = t.getInt(R.styleable.CircularSeekbar_precision, 0);
            suffix = t.getString(R.styleable.CircularSeekbar_suffix);
            if (suffix == null) {
                suffix = "";
            }
            activeColor = t.getColor(R.styleable.CircularSeekbar_seekbar_active_background, ContextCompat.getColor(getContext(), R.color.colorAccent));
        } finally {
            t.recycle();
        }
    }

    /**
     * Creates the paints once per instance; valuePaint's text size is set later in onMeasure, and
     * handlePaint's text alignment is changed while drawing labels.
     */
    private void initPaints() {
        Resources r = this.getContext().getResources();
        handleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, r.getDisplayMetrics());
        float smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        labelOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, r.getDisplayMetrics());
        float progressWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());
        float arrowStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, r.getDisplayMetrics());
        maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, r.getDisplayMetrics());

        trackPaint = new Paint();
        trackPaint.setTextAlign(Align.CENTER);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(progressWidth);
        trackPaint.setStyle(Paint.Style.STROKE);

        activePaint = new Paint();
        activePaint.setTextAlign(Align.CENTER);
        activePaint.setColor(activeColor);
        activePaint.setAntiAlias(true);
        activePaint.setStrokeWidth(progressWidth);
        activePaint.setStyle(Paint.Style.FILL);

        arrowPaint = new Paint();
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStrokeWidth(arrowStrokeWidth);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeJoin(Paint.Join.ROUND);
        arrowPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowPaint.setPathEffect(new CornerPathEffect(4));

        handlePaint = new Paint();
        handlePaint.setTextAlign(Align.CENTER);
        handlePaint.setTextSize(textSize);
        handlePaint.setColor(Color.WHITE);  // handlePaint is also used for drawing the label texts
        handlePaint.setAntiAlias(true);
        handlePaint.setStyle(Paint.Style.FILL);

        smallTextPaint = new Paint();
        smallTextPaint.setTextAlign(Align.CENTER);
        smallTextPaint.setTextSize(smallTextSize);
        smallTextPaint.setColor(Color.WHITE);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setStyle(Paint.Style.FILL);

        valuePaint = new Paint();
        valuePaint.setTextAlign(Align.CENTER);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        // Take into account precision for the edit unit.
        for (int i = 0; i < precision; i++) {
            // Example: precision 2 turns the default unit of 1 into 0.01, so each arrow tap
            // changes the value by one hundredth.
            editingUnit /= 10;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always fill the available width
        int availWidth;
        // The larger of the two raw MeasureSpec ints goes in as the height spec; the measured
        // height is replaced just below, so only the width result is kept.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec > heightMeasureSpec ? widthMeasureSpec : heightMeasureSpec);
        //noinspection SuspiciousNameCombination
        availWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The ring's diameter is the width minus padding, capped at maxSize, and becomes the
        // measured height, so the control takes the offered width but only the ring's height.
        if (availWidth > maxSize) {
            availWidth = (int) maxSize;
        }
        setMeasuredDimension(getMeasuredWidth(), availWidth);
        // availWidth / 2 is integer division, so an odd width loses half a pixel from the outer
        // radius.
        outerRadius = (availWidth / 2) - (availWidth * .04f);
        trackRadius = outerRadius - (availWidth * .04f);
        innerRadius = trackRadius - (availWidth * .07f);

        // Measure the biggest string we might want to use in the center of the seek bar
        String displayString = String.format("%s%s", maxValue, suffix);
        // String.format of a float prints one decimal at least, such as 100.0, so the measured
        // string includes that decimal plus the suffix.
        Paint tp = valuePaint;
        float testTextSize = 48f;
        tp.setTextSize(testTextSize);
        Rect r = new Rect();
        tp.getTextBounds(displayString, 0, displayString.length(), r);

        // Adjust the text size so the string is as wide as the track radius
        float desiredWidth = trackRadius;
        // Text size scales linearly with width: if the string is 120 px wide at 48 px text and
        // trackRadius is 210, the new size is 210 * 48 / 120 = 84 px.
        float desiredTextSize = desiredWidth * testTextSize / r.width();
        tp.setTextSize(desiredTextSize);

        // Position the thumb
        setPosition(getCurrentDegrees());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops geometry that depends on the view size; onDraw and drawArrows rebuild it at the
        // next draw.
        arcRect = null;
        downArrowPath = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outside percentage mode this skips drawing when the range is empty or inverted, before
        // any division by the range.
        if (getMinValue() >= getMaxValue()) {
            return;
        }
        super.onDraw(canvas);
        // Draw the background circle that sits behind the progress bar
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, activePaint);

        // Draw the arc that acts as the progress bar
        if (arcRect == null) {
            // The arc rectangle, like the arrow paths, is rebuilt at the first draw after each
            // size change.
            arcRect = new RectF();
            arcRect.set(getWidth() / 2 - trackRadius, getHeight() / 2 - trackRadius, getWidth() / 2 + trackRadius,
                    getHeight() / 2 + trackRadius);
        }
        arcPath.reset();
        // Canvas angles run clockwise from 3 o'clock, so starting at 120 and sweeping 300 draws
        // the track from lower left over the top to lower right, leaving a 60-degree gap at the
        // bottom.
        arcPath.arcTo(arcRect, 120, 300, true);
        // The full track is drawn faintly as a background; alpha is restored so drawProgress draws
        // the filled arc with the same paint at full opacity.
        trackPaint.setAlpha(100);
        canvas.drawPath(arcPath, trackPaint);
        trackPaint.setAlpha(255);

        // The little labels at the start and end of the progress bar
        Point startPoint = pointOnCircle(-150);
        // Angles -150 and 150, measured clockwise from 12 o'clock, are the arc's two ends, the
        // same points as canvas angles 120 and 60.
        Point endPoint = pointOnCircle(150);
        // Subtracting descent plus ascent, a negative sum, moves each baseline down by about one
        // text height so the labels sit just below the arc ends; min and max are printed with no
        // decimals regardless of precision.
        handlePaint.setTextAlign(Align.LEFT);
        canvas.drawText(String.format(Locale.getDefault(), "%.0f", minValue),
                startPoint.x + labelOffset, startPoint.y - (handlePaint.descent() + handlePaint.ascent()), handlePaint);
        handlePaint.setTextAlign(Align.RIGHT);
        canvas.drawText(String.format(Locale.getDefault(), "%.0f", maxValue),
                endPoint.x - labelOffset, endPoint.y - (handlePaint.descent() + handlePaint.ascent()), handlePaint);

        // Draw the draggable progress handles
        drawProgress(canvas);

        // The two texts that scroll in and out
        drawCenterText(canvas);

        // The little arrows to the center signifying that it can be tapped
        drawArrows(canvas);

        // If precision scaling is used, draw the additional texts
        if (usePrecisionScaling) {
            setupPrecisionScale(canvas);
        }
    }

    /**
     * Draws key 0's display value with precision decimals and the suffix, centered vertically by
     * half of descent plus ascent, or cross-slides it against the previous key's value while
     * animating.
     */
    final void drawCenterText(Canvas canvas) {
        double displayValue = getDisplayValue();
        String displayStr;

        displayStr = String.format("%." + precision + "f", displayValue);

        if (animating) {
            // During the slide the previous key's value, rounded through the degree conversion, is
            // printed without decimals when whole and with precision decimals otherwise.
            double previousDisplayValue = degreesToValue(getDegrees(previousKey));
            if (previousDisplayValue % 1 != 0) {
                displayStr = String.format("%." + precision + "f", previousDisplayValue);
            } else {
                displayStr = String.format(Locale.getDefault(), "%.0f", previousDisplayValue);
            }

            // Both texts move left by width/100 per unit of animOffset, width being half the view:
            // the old one from the center, the new one from the right, so at animOffset 100 the
            // new text is centered. Alphas cross-fade as 255 - 2*offset and 2*offset, ending at 55
            // and 200 before the plain draw at full alpha.
            float width = this.getWidth() / 2;
            valuePaint.setAlpha(255 - ((int) (animOffset * 2)));
            canvas.drawText(String.format("%s%s", displayStr, suffix),
                    (this.getWidth() / 2) - animOffset * ((width) / 100),
                    this.getHeight() / 2 - (valuePaint.descent() + valuePaint.ascent()) / 2, valuePaint);
            valuePaint.setAlpha(((int) (animOffset * 2)));
            canvas.drawText(String.format("%s%s", String.format("%." + precision + "f", getDisplayValue()), suffix),
                    (this.getWidth() / 2) + (width) - animOffset * ((width) / 100),
                    this.getHeight() / 2 - (valuePaint.descent() + valuePaint.ascent()) / 2, valuePaint);
            // Each frame advances 5 and invalidates again, so the slide draws 21 frames (offsets 0
            // to 100) and stops once the offset reaches 105.
            animOffset += 5;
            if (animOffset > 100) {
                animating = false;
            }
            invalidate();
        } else {
            valuePaint.setAlpha(255);
            canvas.drawText(String.format("%s%s", displayStr, suffix),
                    this.getWidth() / 2,
                    this.getHeight() / 2 - (valuePaint.descent() + valuePaint.ascent()) / 2, valuePaint);
        }
    }

    /**
     * In range mode every stored key gets a handle; otherwise only key 0, which is drawn at the
     * start of the track even when no value is stored.
     */
    private void drawProgress(Canvas canvas) {
        if (!useRangeMode) {
            drawHandle(0, canvas);
        } else {
            for (int i = 0; i < values.size(); i++) {
                drawHandle(values.keyAt(i), canvas);
            }
        }

        // The filled arc starts at the track start for a single value, spans key 0 to key 1 for
        // exactly two values in range mode, and is left out for three or more.
        if (values.size() == 1 || !useRangeMode) {
            double degrees = getDegrees(0);
            // A value at the minimum gives 0 degrees and draws no arc.
            if (Math.abs(getCurrentDegrees()) > 0) {
                Path progressArc = new Path();
                progressArc.arcTo(arcRect, 120, (float) degrees, true);
                canvas.drawPath(progressArc, trackPaint);
            }
        } else if (values.size() == 2) {
            double degreesFirst = getDegrees(0);
            double degreesSecond = getDegrees(1);

            Path progressArc = new Path();
            progressArc.arcTo(arcRect, 120 + (float) degreesFirst, (float) (degreesSecond - degreesFirst), true);
            canvas.drawPath(progressArc, trackPaint);
        }
    }

    /**
     * getDegrees counts from the track start; subtracting 150 converts to pointOnCircle's 12
     * o'clock origin.
     */
    private void drawHandle(int key, Canvas canvas) {
        Point thumbCoord = pointOnCircle(getDegrees(key) - 150, trackRadius);

        // The selected handle is drawn larger in range mode
        if (key == selectedKey && values.size() > 1 && useRangeMode) {
            canvas.drawCircle(thumbCoord.x, thumbCoord.y, handleRadius * 1.5f, handlePaint);
        } else {
            canvas.drawCircle(thumbCoord.x, thumbCoord.y, handleRadius, handlePaint);
        }
        // The hit square reaches three handle radii on each side, 48 dip across for the 8 dip
        // radius, and is replaced every frame so touch tests follow the drawn handle.
        handleBounds.put(key, new Rect(
                (int) (thumbCoord.x - handleRadius * 3),
                (int) (thumbCoord.y - handleRadius * 3),
                (int) (thumbCoord.x + handleRadius * 3),
                (int) (thumbCoord.y + handleRadius * 3)));
    }

    /**
     * Each chevron has half-width trackRadius / 7 and sits 1.1 text sizes above or below the
     * center, pointing away from it; for trackRadius 210 the half-width is 30 px and each hit
     * rectangle is 120 px wide.
     */
    final void drawArrows(Canvas canvas) {
        if (downArrowPath == null) {
            float arrowWidth = trackRadius / 7;
            float centerX = this.getWidth() / 2;
            float centerY = this.getHeight() / 2;
            float drawDistance = valuePaint.getTextSize() * 1.1f;

            downArrowPath = new Path();
            downArrowPath.moveTo(centerX - arrowWidth, centerY + drawDistance);
            downArrowPath.lineTo(centerX, centerY + drawDistance + arrowWidth);
            downArrowPath.lineTo(centerX + arrowWidth, centerY + drawDistance);
            // Hit rectangles are measured from the text size rather than drawDistance and reach
            // two arrow widths beyond it on the outer side and one width toward the center.
            downArrowBounds.set((int) (this.getWidth() / 2 - arrowWidth * 2), (int) (this.getHeight() / 2 + valuePaint.getTextSize() - arrowWidth),
                    (int) (this.getWidth() / 2 + arrowWidth * 2), (int) (this.getHeight() / 2 + valuePaint.getTextSize() + arrowWidth * 2));
            upArrowPath = new Path();
            upArrowPath.moveTo(centerX - arrowWidth, centerY - drawDistance);
            upArrowPath.lineTo(centerX, centerY - drawDistance - arrowWidth);
            upArrowPath.lineTo(centerX + arrowWidth, centerY - drawDistance);
            upArrowBounds.set((int) (this.getWidth() / 2 - arrowWidth * 2), (int) (this.getHeight() / 2 - valuePaint.getTextSize() - arrowWidth * 2),
                    (int) (this.getWidth() / 2 + arrowWidth * 2), (int) (this.getHeight() / 2 - valuePaint.getTextSize() + arrowWidth));
        }
        arrowPaint.setAlpha(120);
        canvas.drawPath(downArrowPath, arrowPaint);
        canvas.drawPath(upArrowPath, arrowPaint);
    }

    /**
     * Draws a tick from innerRadius to trackRadius at each breakpoint of the piecewise mapping,
     * labelled with its value. Angles -50 and 50 are arc degrees 100 and 200, where getDegrees
     * puts 10% and 50% of the range; angle 0 is arc degree 150, where 20% sits for ranges over 100
     * up to 1000. Ranges of 100 or less get no ticks, and labels print via String.valueOf on a
     * double, such as 1000.0.
     */
    private void setupPrecisionScale(Canvas canvas) {
        Point thumbCoord;
        Point thumbCoord2;
        Path path;
        float range = getRange();

        if (range > 1000) {
            thumbCoord = pointOnCircle(-50, trackRadius);
            thumbCoord2 = pointOnCircle(-50, innerRadius);
            path = new Path();
            path.moveTo(thumbCoord2.x, thumbCoord2.y);
            path.lineTo(thumbCoord.x, thumbCoord.y);
            canvas.drawPath(path, trackPaint);
            handlePaint.setTextAlign(Align.LEFT);
            canvas.drawText(String.valueOf((range * 0.1) + minValue), thumbCoord2.x,
                    thumbCoord2.y - (handlePaint.descent() + handlePaint.ascent()), handlePaint);

            thumbCoord = pointOnCircle(50, trackRadius);
            thumbCoord2 = pointOnCircle(50, innerRadius);
            path = new Path();
            path.moveTo(thumbCoord2.x, thumbCoord2.y);
            path.lineTo(thumbCoord.x, thumbCoord.y);
            canvas.drawPath(path, trackPaint);
            handlePaint.setTextAlign(Align.RIGHT);
            canvas.drawText(String.valueOf((range * 0.5) + minValue), thumbCoord2.x,
                    thumbCoord2.y - (handlePaint.descent() + handlePaint.ascent()), handlePaint);

        } else if (range > 100) {
            thumbCoord = pointOnCircle(0, trackRadius);
            thumbCoord2 = pointOnCircle(0, innerRadius);
            path = new Path();
            path.moveTo(thumbCoord2.x, thumbCoord2.y);
            path.lineTo(thumbCoord.x, thumbCoord.y);
            canvas.drawPath(path, trackPaint);
            handlePaint.setTextAlign(Align.CENTER);
            canvas.drawText(String.valueOf((range * 0.2) + minValue), thumbCoord2.x,
                    thumbCoord2.y - (handlePaint.descent() + handlePaint.ascent()), handlePaint);

        }
    }

    private double getCurrentDegrees() {
        return getDegrees(0);
    }

    final double getDegrees(int key) {
        float range = getRange();
        float offset;
        int valueIndex = values.indexOfKey(key);
        if (valueIndex >= 0) {
            offset = values.get(valueIndex) - minValue;
        } else {
            offset = 0;
        }
        // Maps the value at this key to arc degrees, from 0 at the start of the arc to 300 at the
        // end; a missing key maps to 0. These breakpoints must stay in step with degreesToValue
        // and setupPrecisionScale.
        double degreesPercentage;
        if (!usePrecisionScaling) {
            degreesPercentage = (300f / range) * offset;
        } else if (range > 1000) {
            // With range 0..10000: value 1000 maps to 100 degrees, 5000 to 100 + 4000 * 100/4000 =
            // 200, and 10000 to 200 + 5000 * 100/5000 = 300, so the lowest tenth of the range gets
            // a third of the arc.
            if (offset > range * 0.5) {
                degreesPercentage = 200 + ((100 / (range * 0.5)) * (offset - (range * 0.5f)));
            } else if (offset > range * 0.1) {
                degreesPercentage = 100 + ((100 / (range * 0.4)) * (offset - (range * 0.1f)));
            } else {
                degreesPercentage = (100 / (range * 0.1)) * offset;
            }
        } else if (range > 100) {
            // With range 0..500: value 100 maps to 150 degrees and 500 to 150 + 400 * 150/400 =
            // 300, giving the lowest fifth half the arc. A range of exactly 1000 uses this branch.
            if (offset > range * 0.2) {
                degreesPercentage = 150 + ((150 / (range * 0.8)) * (offset - (range * 0.2f)));
            } else {
                degreesPercentage = (150 / (range * 0.2)) * offset;
            }
        } else {
            degreesPercentage = (300f / range) * offset;
        }
        return degreesPercentage;
    }

    /**
     * touchAngle gives -180..180 from 12 o'clock; adding 150 maps the track ends -150 and 150 to 0
     * and 300 degrees. Touches in the bottom gap fall outside, e.g. 170 becomes 320 and -170
     * becomes -20, and the touch handlers clamp those values to max and min.
     */
    private float angleToValue(double angle) {
        return (float) degreesToValue(angle + 150);
    }

    /**
     * Percent of the range: value 250 in 0..1000 shows as 25.
     */
    private double getDisplayValue() {
        double value = getValue();
        if (displayAsPercentage) {
            value = (value - minValue) / getRange() * 100;
        }
        return value;
    }

    /**
     * Reads key 0 through getDegrees and back, so the result carries the rounding and editingUnit
     * snapping of degreesToValue; with no value stored it yields the minimum.
     */
    private double getValue() {
        return degreesToValue(getCurrentDegrees());
    }

    /**
     * Inverts each branch of getDegrees, adds minValue, then rounds half up to precision decimals.
     */
    private double degreesToValue(double degrees) {
        float range = getRange();
        double value;
        if (!usePrecisionScaling) {
            value = (range / 300f) * degrees + minValue;
            BigDecimal bd = new BigDecimal(value).setScale(precision, RoundingMode.HALF_UP);
            // At precision 0 the rounded value is returned as an int, e.g. 42.5 becomes 43;
            // otherwise it is also snapped to the nearest multiple of editingUnit, e.g. 3.3 with
            // unit 0.5 gives round(6.6) * 0.5 = 3.5.
            if (precision == 0) {
                return bd.intValue();
            }
            return Math.round(bd.doubleValue() / editingUnit) * editingUnit;
        }

        // With range 10000 and 150 degrees: 1000 + 4000/100 * 50 = 3000, before minValue is added.
        if (range > 1000) {
            if (degrees > 200) {
                value = (range * .5) + (range * 0.5 / 100 * (degrees - 200));
            } else if (degrees > 100) {
                value = (range * 0.1) + (range * 0.4 / 100 * (degrees - 100));
            } else {
                value = range * 0.1 / 100 * degrees;
            }
        } else if (range > 100) {
            if (degrees > 150) {
                value = (range * 0.2) + (range * 0.8 / 150 * (degrees - 150));
            } else {
                value = (range * 0.2 / 150) * degrees;
            }
        } else {
            value = (range / 300f) * degrees;
        }
        value += minValue;
        BigDecimal bd = new BigDecimal(value).setScale(precision, RoundingMode.HALF_UP);
        if (precision == 0) {
            return bd.intValue();
        }
        return Math.round(bd.doubleValue() / editingUnit) * editingUnit;
    }


    /**
     * On a press over an arrow or the ring, asks the parent not to intercept the gesture, so a
     * scrolling container does not take over a drag or a held arrow. Uses the hit rectangles from
     * the last draw.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (this.upArrowBounds.contains((int) event.getX(), (int) event.getY())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (this.downArrowBounds.contains((int) event.getX(), (int) event.getY())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isInsideRing(event)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "Is point in circle:" + isInsideRing(event));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press is ignored until the previous gesture has ended and reset action.
                if (action == ACTION_NONE) {
                    if (this.upArrowBounds.contains((int) event.getX(), (int) event.getY())) {
                        action = ACTION_INCREASE;
                        this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        increment();
                        // One step happens at once; the repeat loop starts only if the arrow is
                        // still held 150 ms later.
                        handler.postDelayed(repeatRunnable, 150);
                    } else if (this.downArrowBounds.contains((int) event.getX(), (int) event.getY())) {
                        action = ACTION_DECREASE;
                        this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        decrement();
                        handler.postDelayed(repeatRunnable, 150);
                    } else if (isInsideRing(event)) {
                        this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        // A press on the ring away from other handles moves the selected handle
                        // straight to the touched value, clamped to min and max, and starts a drag
                        // from there.
                        float value = angleToValue(touchAngle(event));
                        if (isOnOtherHandle(event)) {
                            // The selection switches below; the current handle stays in place.
                        } else if (value > minValue && value < maxValue) {
                            values.put(selectedKey, value);
                        } else if (value <= minValue) {
                            values.put(selectedKey, minValue);
                        } else {
                            values.put(selectedKey, maxValue);
                        }
                        action = ACTION_DRAG;
                    }
                    // Any unlocked handle under the finger becomes the selected key and starts a
                    // drag, and the center text slide starts when that key differs from the
                    // current one.
                    for (int i = 0; i < handleBounds.size(); i++) {
                        int key = handleBounds.keyAt(i);
                        if (!this.lockedKeys.contains(key) && this.handleBounds.get(key).contains((int) event.getX(), (int) event.getY())) {
                            action = ACTION_DRAG;
                            if (key != selectedKey) {
                                animating = true;
                                animOffset = 0;
                            }
                            previousKey = selectedKey;
                            selectedKey = key;
                            if (listener != null) {
                                listener.onStartTrackingTouch();
                            }
                        }
                    }
                    invalidate();
                }
                // Returning true for every press keeps the following move and up events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (action == ACTION_DRAG) {
                    float value = angleToValue(touchAngle(event));
                    if (value > minValue && value < maxValue) {
                        //value is within range, keep it
                    } else if (value <= minValue) {
                        value = minValue;
                    } else {
                        value = maxValue;
                    }

                    // Only a real change is stored and redrawn, with the listener notified at most
                    // once per 50 ms window.
                    if (value != values.get(selectedKey)) {
                        values.put(selectedKey, value);
                        if (!notifyPending) {
                            notifyPending = true;
                            handler.postDelayed(notifyRunnable, 50);
                        }
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (action != ACTION_NONE) {
                    // The final value is posted right away, so the listener hears the end of the
                    // gesture even while a delayed notification is queued; it may then be called
                    // twice.
                    handler.post(notifyRunnable);
                    if (action == ACTION_DRAG && listener != null) {
                        listener.onStopTrackingTouch();
                    }
                    action = ACTION_NONE;
                    // repeatCount restarts so the next hold begins again with the 50 ms delay and
                    // single steps.
                    handler.removeCallbacks(repeatRunnable);
                    repeatCount = 0;
                    invalidate();
                }
                break;
        }
        // Press and move return true earlier; up, cancel and other actions end here with false.
        return false;
    }

    /**
     * Lets a press on another unlocked handle only change the selection instead of first moving
     * the current handle to that spot.
     */
    private boolean isOnOtherHandle(MotionEvent event) {
        for (int i = 0; i < handleBounds.size(); i++) {
            int key = handleBounds.keyAt(i);
            if (key != selectedKey && !lockedKeys.contains(key)
                    && handleBounds.get(key).contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Distance from the view center must lie between 95% of innerRadius and outerRadius: with
     * radii 175 and 230 that is 166.25 to 230 px.
     */
    private boolean isInsideRing(MotionEvent event) {
        float x = getWidth() / 2 - event.getX();
        float y = getHeight() / 2 - event.getY();
        double dist = Math.sqrt(x * x + y * y);
        return dist < outerRadius && dist > innerRadius * .95;
    }

    /**
     * Converts arc degrees to a track point the same way as pointOnCircle, but takes both center
     * coordinates from the width.
     */
    private void setPosition(double degrees) {
        if (thumbPoint == null) {
            thumbPoint = new Point();
        }
        double angle = (degrees - 150) * Math.PI / 180;
        float hPosition = getWidth() / 2 + (float) (trackRadius * Math.sin(angle));
        float vPosition = getWidth() / 2 + (float) (trackRadius * -Math.cos(angle));
        thumbPoint.set((int) hPosition, (int) vPosition);
    }

    final Point pointOnCircle(double degrees) {
        return pointOnCircle(degrees, trackRadius);
    }

    /**
     * Degrees run clockwise from 12 o'clock; screen y grows downward, hence -cos. 0 gives the top
     * of the circle and 90 gives (cx + radius, cy); coordinates are truncated to ints.
     */
    final Point pointOnCircle(double degrees, float radius) {
        Point point = new Point();
        double radian = degrees * Math.PI / 180;
        point.set((int) (this.getWidth() / 2 + (float) (Math.sin(radian) * radius)),
                (int) (this.getHeight() / 2 + (float) (radius * -Math.cos(radian))));
        return point;
    }

    /**
     * atan2(dx, -dy) measures clockwise from 12 o'clock in -180..180, the inverse of
     * pointOnCircle: a touch straight right of center gives 90, straight below gives 180.
     */
    private double touchAngle(MotionEvent event) {
        float localX = event.getX();
        float localY = event.getY();
        float deltaX = localX - getWidth() / 2;
        float deltaY = localY - getHeight() / 2;
        double radian = Math.atan2(deltaX, -deltaY);
        double angle = (radian * 180 / Math.PI);
        return angle;
    }

    private void increment() {
        increase(this.editingUnit);
    }

    /**
     * Requires a stored value at selectedKey. A step past the maximum stores the maximum: 99.5
     * plus 1 with max 100 stores 100. Schedules the coalesced notification and leaves redrawing to
     * the caller.
     */
    private void increase(float unit) {
        if (values.get(selectedKey) + unit < maxValue) {
            values.put(selectedKey, values.get(selectedKey) + unit);
        } else {
            values.put(selectedKey, maxValue);
        }
        if (!notifyPending) {
            notifyPending = true;
            handler.postDelayed(notifyRunnable, 50);
        }
    }

    private void decrement() {
        decrease(this.editingUnit);
    }

    /**
     * Mirror of increase, stopping at the minimum.
     */
    private void decrease(float unit) {
        if (values.get(selectedKey) - unit > minValue) {
            values.put(selectedKey, values.get(selectedKey) - unit);
        } else {
            values.put(selectedKey, minValue);
        }
        if (!notifyPending) {
            notifyPending = true;
            handler.postDelayed(notifyRunnable, 50);
        }
    }

    /**
     * onValueChanged receives key 0's rounded value; onStartTrackingTouch fires when a press lands
     * on an unlocked handle, onStopTrackingTouch when a drag ends.
     */
    public interface OnValueChangeListener {
        void onValueChanged(double value);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

}
