/*
 * Draws a circular gauge whose scale spans 300 degrees, with a tick every 2 degrees, on top of the
 * value and handle state kept by CircularSeekbar. The static layer is rendered once by
 * drawProgress into backgroundBitmap, and onSizeChanged throws that bitmap away. This layer holds
 * the filled disc, dimmed ticks, min and max labels, arrows and optional intermediate labels.
 * onDraw copies that bitmap, paints full-strength ticks over the selected span, refreshes the
 * touch rectangles in handleBounds, and adds the center text and labels for locked keys.
 * Constructors must call loadAttributes before initPaints because the disc paint copies
 * activeColor.
 */
package nl.dorrivik.comfortcontrols;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import android.support.v4.content.ContextCompat;

import java.util.Locale;

import nl.malert.mobile.R;

public class CircularLineSeekBar extends CircularSeekbar {

    private Paint circlePaint;
    private RectF arcBounds;
    /**
     * Pixel size derived from 8dp in initPaints; each handle's touch rectangle reaches three times
     * this value from the handle's center.
     */
    private static float handleSize;
    /**
     * Pixel gap derived from 6dp that moves the min and max labels inward from the two ends of the
     * scale.
     */
    private static float textPadding;
    private Paint tickPaint;
    private Paint majorTickPaint;
    private Paint indicatorPaint;
    /**
     * Set by initPaints to 10 to the power of minus getPrecision(), so precision 2 gives 0.01.
     */
    private float precisionFactor = 1f;
    /**
     * Fill color of the background disc, read from the seekbar_active_background attribute.
     */
    private int activeColor;
    /**
     * The scale labels are computed the first time setupPrecisionScale needs them and are then
     * kept as they are.
     */
    private String scaleLabelLeft;

    private String scaleLabelRight;
    private String scaleLabelCenter;
    private Paint textPaint;
    /**
     * Cached static layer at the measured size; null makes the next onDraw render it again.
     */
    private Bitmap backgroundBitmap;

    public CircularLineSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
        initPaints();
    }

    public CircularLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        initPaints();
    }

    /**
     * Without attributes loadAttributes is skipped, so activeColor stays 0 and the background
     * disc is fully transparent.
     */
    public CircularLineSeekBar(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Must run before initPaints, which copies activeColor into circlePaint.
     */
    private void loadAttributes(AttributeSet attrs) {
        // Default style attribute and default style resource are both 0, so values come only from
        // the XML attributes and the theme.
        Resources.Theme theme = getContext().getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(
                attrs,
                R.styleable.CircularSeekbar,
                0, 0);

        // When the attribute is absent the app's colorAccent is used, and recycle sits in finally
        // so the TypedArray is returned even if reading it throws.
        try {
            // Set the active color
            activeColor = typedArray.getColor(R.styleable.CircularSeekbar_seekbar_active_background, ContextCompat.getColor(getContext(), R.color.colorAccent));
        } finally {
            typedArray.recycle();
        }

    }

    private void initPaints() {
        Resources res = getContext().getResources();

        float strokeWidth;
        float textSize;
        DisplayMetrics metrics;
        // Every size is given in dp and converted to pixels for the current density; at density 2
        // the 8dp handle size becomes 16px and the 1dp stroke 2px.
        metrics = res.getDisplayMetrics();
        handleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, metrics);
        textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);

        tickPaint = new Paint();
        tickPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(strokeWidth);
        tickPaint.setStyle(Paint.Style.STROKE);

        majorTickPaint = new Paint();
        majorTickPaint.setTextAlign(Paint.Align.CENTER);
        majorTickPaint.setColor(Color.WHITE);
        majorTickPaint.setAntiAlias(true);
        // Major ticks use four times the base stroke and the range indicator eight times, so both
        // stand out from the 1dp ordinary ticks.
        majorTickPaint.setStrokeWidth(strokeWidth * 4);
        majorTickPaint.setStyle(Paint.Style.STROKE);

        indicatorPaint = new Paint();
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStrokeWidth(strokeWidth * 8);
        indicatorPaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint();
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(activeColor);
        circlePaint.setAntiAlias(true);
        // Filled rather than stroked, so drawProgress paints a solid disc of outerRadius behind
        // the ticks.
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        // Divides by 10 once per decimal of precision: precision 0 leaves it at 1 and precision 3
        // gives 0.001.
        for (int i = 0; i < getPrecision(); i++) {
            precisionFactor /= 10;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the cached layer makes the next onDraw render it again at the new measured
        // size.
        backgroundBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty or inverted range draws nothing at all, not even the cached background.
        if (getMinValue() >= getMaxValue()) return;

        // The background is rendered once at the measured size and reused until the size
        // changes, so later min/max changes keep the old image.
        if(backgroundBitmap == null)
        {
            // The bitmap has an alpha channel, so the corners outside the disc stay transparent
            // when the bitmap is copied onto the view.
            backgroundBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas progressCanvas = new Canvas(backgroundBitmap);
            drawProgress(progressCanvas);
            canvas.drawBitmap(backgroundBitmap, 0, 0, new Paint());
        }
        else
        {
            canvas.drawBitmap(backgroundBitmap, 0, 0, new Paint());
        }

        // Same width test as in drawProgress, so the bright major ticks fall on the same angles as
        // the dim ones.
        float valueRange = getMaxValue() - getMinValue();

        // check to see if we have a range to draw
        double startDegree;
        double endDegree;
        // In range mode the span runs between the angles getDegrees returns for 0 and 1, ordered
        // so the smaller comes first; otherwise it runs from scale position 0 to the selected
        // handle.
        if (useRangeMode && values.size() > 1) {
            if (getDegrees(0) < getDegrees(1)) {
                startDegree = getDegrees(0);
                endDegree = getDegrees(1);
            } else {
                startDegree = getDegrees(1);
                endDegree = getDegrees(0);
            }
        } else {
            //Draw the progress amount
            endDegree = getDegrees(selectedKey);
            startDegree = 0;
        }

        // Draw ticks over the selected range
        for (long i = Math.round(startDegree / 2) * 2L; i < Math.round(endDegree / 2) * 2L; i = i + 2L) {
            // Scale positions 0 to 300 are shifted by 150, so the angles passed to pointOnCircle
            // run from -150 to 150.
            double degree = i - 150;
            Paint paint = tickPaint;
            Point p1 = pointOnCircle(degree);
            Point p2 = pointOnCircle(degree, innerRadius);

            if(usePrecisionScaling) {
                // Ranges above 1000 get major ticks at positions 100 and 200 (-50 and 50 after the
                // shift), ranges above 100 up to 1000 one at 150 (0 after the shift), and smaller
                // ranges none; a major tick's inner end moves to 95 percent of innerRadius.
                if (valueRange > 1000 && (i == 100 || i == 200)) {
                    paint = majorTickPaint;
                    p2 = pointOnCircle(degree, innerRadius * .95f);
                } else if (valueRange > 100 && valueRange <= 1000 && i == 150) {
                    paint = majorTickPaint;
                    p2 = pointOnCircle(degree, innerRadius * .95f);
                }
            }
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
        }

        // Range start indicator and touch areas of the handles
        tickPaint.setAlpha(255);
        for (int index = 0; index < values.size(); index++) {
            // i is the result of values.indexOfKey for index, and that result keys both getDegrees
            // and handleBounds.
            int i = values.indexOfKey(index);
            // Only the first handle in range mode gets the thick indicator line across the tick
            // band.
            if(useRangeMode && index == 0)
            {
                Point p1 = pointOnCircle(getDegrees(i) - 150);
                Point p2 = pointOnCircle(getDegrees(i) - 150, innerRadius);

                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, indicatorPaint);
            }
            Point p = pointOnCircle(getDegrees(i) - 150, trackRadius);

            Rect handleArea;
            // An existing rectangle is updated in place; a new one is created only the first time
            // a handle is seen.
            if(handleBounds.indexOfKey(i) >= 0) {
                handleArea = handleBounds.get(i);
            }
            else
            {
                handleArea = new Rect();
            }

            // The touch area is a square reaching 3 times handleSize from the handle's point on
            // trackRadius; at density 2 handleSize is 16px, so the square is 96px wide.
            handleArea.set((int) (p.x - handleSize * 3), (int) (p.y - handleSize * 3), (int) (p.x + handleSize * 3), (int) (p.y + handleSize * 3));
            handleBounds.put(i, handleArea);
        }

        // Draw center text
        drawCenterText(canvas);

        // Draw smaller text for key
        for (Integer i : lockedKeys) {
            double degree = getDegrees(i) - 150;
            Point p = pointOnCircle(degree, innerRadius * .9f);
            // Labels on the right half (positive angle) are right-aligned and those on the left
            // are left-aligned, so the text extends from the point toward the middle of the dial.
            if(degree > 0) {
                smallTextPaint.setTextAlign(Paint.Align.RIGHT);
            }
            else
            {
                smallTextPaint.setTextAlign(Paint.Align.LEFT);
            }

            int index = values.indexOfKey(i);
            // The baseline moves down by the ascent minus the descent so the text hangs from the
            // point; with ascent -13 and descent 3 that is 10px.
            canvas.drawText(String.valueOf(values.get(index)), p.x, p.y - (smallTextPaint.descent() + smallTextPaint.ascent()), smallTextPaint);
        }
    }

    private void drawProgress(Canvas canvas) {
        float valueRange = getMaxValue() - getMinValue();

        // Background ticks are drawn at alpha 80 so the bright overlay in onDraw stands out, and
        // alpha goes back to 255 afterwards because the same Paint is used there.
        tickPaint.setAlpha(80);
        // getWidth() / 2 is integer division, so the center is truncated to whole pixels.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, circlePaint);

        if(arcBounds == null) {
            arcBounds = new RectF();
            arcBounds.set(getWidth() / 2 - trackRadius, getHeight() / 2 - trackRadius, getWidth() / 2 + trackRadius, getHeight() / 2 + trackRadius);
        }

        // Draws 150 ticks at even positions 0 to 298; position 300, the max end, gets no tick.
        for (int i = 0; i < 300; i = i + 2) {
            double degree = i - 150;
            Paint paint = tickPaint;
            Point p1 = pointOnCircle(degree);
            Point p2 = pointOnCircle(degree, innerRadius);

            if(usePrecisionScaling) {
                if (valueRange > 1000 && (i == 100 || i == 200)) {
                    paint = majorTickPaint;
                    p2 = pointOnCircle(degree, innerRadius * .95f);
                } else if (valueRange > 100 && valueRange <= 1000 && i == 150) {
                    paint = majorTickPaint;
                    p2 = pointOnCircle(degree, innerRadius * .95f);
                }
            }
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
        }
        tickPaint.setAlpha(255);

        // The two ends of the scale, -150 and 150 degrees, anchor the min and max labels.
        Point p1 = pointOnCircle(-150);
        Point p2 = pointOnCircle(150);

        textPaint.setTextAlign(Paint.Align.LEFT);
        // Min is left-aligned and max right-aligned, and both are moved inward by textPadding;
        // %.0f rounds, so 12.6 shows as 13.
        canvas.drawText(String.format(Locale.getDefault(), "%.0f", getMinValue()), p1.x + textPadding, p1.y - (textPaint.descent() + textPaint.ascent()), textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.format(Locale.getDefault(), "%.0f", getMaxValue()), p2.x - textPadding, p2.y - (textPaint.descent() + textPaint.ascent()), textPaint);

        drawArrows(canvas);

        // Intermediate labels belong to the cached layer, so they are drawn only when the
        // background is rebuilt.
        if(usePrecisionScaling) {
            setupPrecisionScale(canvas);
        }
    }

    private void setupPrecisionScale(Canvas canvas) {
        Point p;
        float valueRange = getMaxValue() - getMinValue();
        // Label intermediate values of the scale for large ranges
        if (valueRange > 1000) {
            if(scaleLabelLeft == null) {
                double value = getMinValue() + (valueRange * .1);
                if(value % 1 != 0) {
                    scaleLabelLeft = String.format("%s", value);
                }
                else
                {
                    scaleLabelLeft = String.format(Locale.getDefault(), "%.0f", value);
                }
            }

            if(scaleLabelRight == null) {
                double value = getMinValue() + (valueRange * .5);
                // Whole values take the %.0f branch, while a fractional value is printed with %s
                // as Java's Double text; min 0 and max 1005 give 502.5 here.
                if(value % 1 != 0) {
                    scaleLabelRight = String.format("%s", value);
                }
                else
                {
                    scaleLabelRight = String.format(Locale.getDefault(), "%.0f", value);
                }
            }

            p = pointOnCircle(-50, innerRadius * .9f);
            smallTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(scaleLabelLeft, p.x, p.y - (smallTextPaint.descent() + smallTextPaint.ascent()), smallTextPaint);

            p = pointOnCircle(50, innerRadius * .9f);
            smallTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(scaleLabelRight, p.x, p.y - (smallTextPaint.descent() + smallTextPaint.ascent()), smallTextPaint);

        } else if (valueRange > 100) {
            if(scaleLabelCenter == null) {
                double value = getMinValue() + (valueRange * .5);
                if(value % 1 != 0) {
                    scaleLabelCenter = String.format("%s", value);
                }
                else
                {
                    scaleLabelCenter = String.format(Locale.getDefault(), "%.0f", value);
                }
            }
            p = pointOnCircle(0, innerRadius * .9f);
            canvas.drawText(scaleLabelCenter, p.x, p.y - (smallTextPaint.descent() + smallTextPaint.ascent()), smallTextPaint);
        }
    }
}
