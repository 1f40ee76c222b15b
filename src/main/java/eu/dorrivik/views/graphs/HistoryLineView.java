/*
 * Draws a one-day timeline: a title row with the title on the left and an icon or subtitle on the
 * right, then a band filled with one colored rectangle per segment. setItems builds the segments
 * from history items. The first segment runs from midnight to the first item. Each item's segment
 * then runs to the next item's timestamp, and the last one runs to now or to the end of the day.
 * onMeasure computes spareHeight, the band height that onDraw uses. onDraw maps each segment's
 * seconds since midnight onto the padded width and caches the x values on the segment until
 * onSizeChanged clears them. Bar colors come from valueMetas, keyed by item value, with
 * primaryColor as the fallback.
 */
package eu.dorrivik.views.graphs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import android.support.v4.content.ContextCompat;
import eu.dorrivik.views.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class HistoryLineView extends View {

    private static final String TAG = "HistoryLineView";

    /**
     * Paints are set up once in init; barPaint's color is overwritten for every segment in onDraw.
     */
    private final Paint backgroundPaint = new Paint();
    private final Paint titlePaint = new Paint();
    private final Paint subTitlePaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final Paint barPaint = new Paint();
    /**
     * Gap in pixels (6dp) between the title row and the band; used by both onMeasure and onDraw,
     * so the two stay in step.
     */
    private float barSpacing;
    private Drawable iconDrawable;
    private String title = "";
    private String subTitle = "";

    /**
     * Used only for the centered text drawn when there are no segments.
     */
    private Paint noDataPaint;
    private String noDataText;
    private int noDataColor;
    /**
     * Bar color for any segment whose value has no entry in valueMetas.
     */
    private int primaryColor;
    private int secondaryColor;
    /**
     * Band height left after the title row; it can be zero or negative when the measure spec
     * grants no more than the wanted height, and then the band is not visible.
     */
    private float spareHeight;

    /**
     * Midnight and the last millisecond of the first item's day, set by setItems.
     */
    private Calendar dayStart;
    private Calendar dayEnd;

    /**
     * Drawn in list order by onDraw and rebuilt from scratch on each setItems call; an empty list
     * means the no-data text is shown.
     */
    private final List<LineSegment> segments = new ArrayList<>();
    /**
     * Maps an item value to its display settings; setItems never fills it, so callers must add an
     * entry for each value to get its color.
     */
    public final HashMap<String, SeriesMeta> valueMetas = new HashMap<>();
    /**
     * Number of items per value, recounted on every setItems call.
     */
    private final HashMap<String, Integer> valueCounts = new HashMap<>();
    private boolean hasData = true;

    /**
     * Every constructor reads attributes before init, because init copies noDataColor into
     * noDataPaint.
     */
    public HistoryLineView(Context context) {
        super(context);
        readAttributes(null);
        init();
    }

    public HistoryLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
        init();
    }

    public HistoryLineView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(attributeSet);
        init();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Does not invalidate; the new text appears on the next draw.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    /**
     * When non-null, the icon takes the right end of the title row and the subtitle is not drawn.
     */
    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    /**
     * Reads colors and the no-data text from the styleable; attrs is null for the code-only
     * constructor, so only the defaults apply. Unset colors fall back to the colorPrimary and
     * colorAccent resources, and a missing or empty text becomes "No data".
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.HistoryLineView, 0, 0);
        try {
            Resources res = getContext().getResources();
            primaryColor = ta.getColor(R.styleable.HistoryLineView_primary_color, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            secondaryColor = ta.getColor(R.styleable.HistoryLineView_secondary_color, ContextCompat.getColor(getContext(), R.color.colorAccent));
            noDataText = ta.getString(R.styleable.HistoryLineView_nodata);
            noDataColor = ta.getColor(R.styleable.HistoryLineView_nodata_color, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            if (TextUtils.isEmpty(noDataText)) {
                noDataText = "No data";
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            ta.recycle();
        }
    }

    /**
     * Rebuilds all segments from items. Example for a past day with items at 08:00 ON and 12:00
     * OFF: the segments are 00:00–08:00 ON, 08:00–12:00 ON and 12:00–23:59:59.999 OFF. A null or
     * empty list leaves segments empty, so onDraw shows the no-data text.
     */
    public void setItems(List<HistoryItem> items) {
        Log.d(TAG, "Already unloaded, set items");
        valueCounts.clear();
        segments.clear();

        if (items == null || items.size() == 0) {
            hasData = false;
        }
        else {
            HistoryItem historyItem = items.get(0);
            // Only the first item's date decides which day is drawn; midnight is found by zeroing
            // the time fields in the default time zone.
            Calendar dayStart = Calendar.getInstance();
            dayStart.setTime(historyItem.timestamp);

            dayStart.set(Calendar.HOUR_OF_DAY, 0);
            dayStart.set(Calendar.MINUTE, 0);
            dayStart.set(Calendar.SECOND, 0);
            dayStart.set(Calendar.MILLISECOND, 0);
            this.dayStart = dayStart;

            // dayEnd is one millisecond before the next midnight, i.e. 23:59:59.999 of the same
            // day.
            Calendar dayEnd = Calendar.getInstance();
            dayEnd.setTime(dayStart.getTime());
            dayEnd.add(Calendar.DAY_OF_YEAR, 1);
            dayEnd.add(Calendar.MILLISECOND, -1);
            this.dayEnd = dayEnd;

            // Lead segment from midnight to the first item, carrying the first item's value, so
            // the bar always starts at the left edge.
            LineSegment startSegment = new LineSegment(this.dayStart.getTime(), items.get(0).timestamp, items.get(0).value);
            segments.add(startSegment);

            for (int i = 0; i < items.size(); i++) {
                HistoryItem item = items.get(i);
                // Counts how often each value occurs across the items.
                if (valueCounts.containsKey(item.value)) {
                    int count = valueCounts.get(item.value);
                    valueCounts.put(item.value, count + 1);
                }
                else {
                    valueCounts.put(item.value, 1);
                }

                LineSegment ls = null;
                // The last item runs until now if the first item's year and day of year match
                // today's; otherwise it runs to dayEnd.
                if (i == items.size()-1) {
                    // Last one
                    if (this.dayStart.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                            && this.dayStart.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                        // The current time is taken once here, so today's last segment does not
                        // grow until setItems runs again.
                        ls = new LineSegment(item.timestamp, Calendar.getInstance().getTime(), item.value);
                    }
                    else {
                        ls = new LineSegment(item.timestamp, this.dayEnd.getTime(), item.value);
                    }
                }
                else {
                    // Segment ends where the next item starts
                    ls = new LineSegment(item.timestamp, items.get(i + 1).timestamp, item.value);
                }
                segments.add(ls);
            }
        }
        // Only a redraw is requested, not a new layout, because the measured size does not depend
        // on the items.
        invalidate();
    }


    /**
     * Builds the paints from dp sizes (14dp text, 0.5dp divider) and resource colors. In the
     * layout editor it also sets a sample icon and SeriesMeta entries for ON and OFF but adds no
     * segments, so the preview shows the no-data text.
     */
    private void init() {
        Resources res = getContext().getResources();

        // Converts 14dp to pixels for the current display density.
        float titleSizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());

        barSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());
        float dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getContext().getResources().getDisplayMetrics());

        backgroundPaint.setColor(getResources().getColor(R.color.colorBackground));
        backgroundPaint.setStyle(Paint.Style.FILL);

        titlePaint.setColor(getResources().getColor(R.color.colorPrimaryTextColor));
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleSizeInPixels);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        subTitlePaint.setColor(getResources().getColor(R.color.colorSecondaryTextColor));
        subTitlePaint.setStyle(Paint.Style.FILL);
        subTitlePaint.setAntiAlias(true);
        subTitlePaint.setTextSize(titleSizeInPixels);
        subTitlePaint.setTextAlign(Paint.Align.RIGHT);
        subTitlePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        dividerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.WHITE);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setStyle(Paint.Style.STROKE);
        // Dividers are white at alpha 150 of 255 and mark the start of each segment.
        dividerPaint.setAlpha(150);

        barPaint.setTextAlign(Paint.Align.CENTER);
        barPaint.setColor(getResources().getColor(R.color.colorPrimary));
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        noDataPaint = new Paint();
        noDataPaint.setColor(noDataColor);
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        noDataPaint.setTextSize(titleSizeInPixels);
        noDataPaint.setAntiAlias(true);

        if (isInEditMode()) {

            iconDrawable = getContext().getDrawable(R.drawable.color_wheel);

            segments.clear();

            Calendar refDate = Calendar.getInstance();
            refDate.set(Calendar.HOUR_OF_DAY, 0);
            refDate.set(Calendar.MINUTE, 0);
            refDate.set(Calendar.SECOND, 0);

            Calendar today = Calendar.getInstance();

            Random r = new Random();

            List<HistoryItem> historyItems = new ArrayList<>();

            SeriesMeta meta1 = new SeriesMeta();
            meta1.color = R.color.colorPrimary;
            meta1.label = "Value 1";
            // Keys are matched against HistoryItem.value strings in onDraw.
            valueMetas.put("ON", meta1);

            SeriesMeta meta2 = new SeriesMeta();
            meta2.color = R.color.colorAccent;
            meta2.label = "Value 2";
            valueMetas.put("OFF", meta2);


        }
    }

    /**
     * The wanted height is top and bottom padding plus one title line plus barSpacing. Anything the spec
     * grants beyond that becomes spareHeight, the band height. AT_MOST and UNSPECIFIED never grant
     * more than the wanted height, so the band only shows with an exact height. Width defaults to
     * 100px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height needed for the title row plus the spacing above the bar
        float desiredHeight = getPaddingTop() + (titlePaint.descent() - titlePaint.ascent()) + barSpacing;

        // Default width in pixels when the parent does not force a size.
        int width = 100;
        int height = (int)(desiredHeight + getPaddingBottom());

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);

        if(widthMode == MeasureSpec.EXACTLY)
            width = widthSpec; //Must be this size
        else if(widthMode == MeasureSpec.AT_MOST)
            width = Math.min(width,widthSpec); //Can't be bigger than...

        if(heightMode == MeasureSpec.EXACTLY)
            height = heightSpec; //Must be this size
        else if(heightMode == MeasureSpec.AT_MOST)
            height = Math.min(height,heightSpec); //Can't be bigger than...

        // Example: an exact 200px height, 10px top and bottom padding, a 20px title row and 8px
        // spacing give desiredHeight 38, so spareHeight is 200 − 38 − 10 = 152px.
        spareHeight = height - (desiredHeight) - getPaddingBottom();

        // Both paddings lie within the measured height, so the view stays inside the spec.
        setMeasuredDimension(width, height);
    }

    /**
     * Draws the title row and the band background, then either the centered no-data text or, for
     * each segment, a colored rectangle plus a divider at its start.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // The baseline sits one full text height (descent minus ascent) below the top padding,
        // which defines the title row's height.
        float titleY = getPaddingTop() + (titlePaint.descent() - titlePaint.ascent());
        canvas.drawText(title, paddingLeft, titleY, titlePaint);


        if (iconDrawable != null) {
            float iconDrawableSize = titlePaint.descent() - titlePaint.ascent();
            // The icon is a square as tall as the text row, right-aligned inside the right
            // padding.
            iconDrawable.setBounds((int) (getWidth() - paddingRight - iconDrawableSize), getPaddingTop(), getWidth() - paddingRight, (int) titleY);
            iconDrawable.draw(canvas);
        }
        else {
            canvas.drawText(subTitle, getWidth() - paddingRight, titleY, subTitlePaint);

        }

        // Draw background.

        float top = (titleY + barSpacing);
        // The background spans the padded width and the full band height, so any gaps between
        // segments show this color.
        canvas.drawRect(paddingLeft, top, getWidth() - paddingRight, top + spareHeight, backgroundPaint);

        if (segments == null || segments.size() == 0) {
            int x = canvas.getWidth() / 2;
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the text's middle sits on the band's center line.
            int y = (int) (top + spareHeight / 2 - ((noDataPaint.descent() + noDataPaint.ascent()) / 2));
            canvas.drawText(noDataText, x, y, noDataPaint);
        }
        else {
            if (segments == null || segments.size() == 0) {
                return;
            }

            Log.d(TAG, "start render");
            for (int i = 0; i < segments.size(); i++) {
                LineSegment segment = segments.get(i);

                int drawWidth = getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
                // X positions are cached on the segment the first time it is drawn and are cleared
                // by onSizeChanged. E.g. 06:00 is 21600s, a quarter of 86400, so on
                // a 400px draw width it lands at 100px. Midnight gives 0.
                if (segment.startX <= 0) {
                    // A midnight start gives 86400/0, which is infinity, so x is 0; because 0
                    // fails the cache test, it is recomputed on every draw.
                    segment.startX = drawWidth / (86400.0f / segment.getStartSeconds());
                }

                float x1 = segment.startX;

                drawWidth = getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
                if (segment.endX <= 0) {
                    // The day's last second, 23:59:59 (86399s), maps to 86399/86400 of the width,
                    // just short of the right edge.
                    segment.endX = drawWidth / (86400.0f / segment.getEndSeconds());
                }

                float x2 = segment.endX;

                Log.d(TAG, "Drawlines: ["+x1+","+x2+"]");

                // Looks up the color by segment value; a missing entry logs an error and the bar
                // falls back to primaryColor.
                SeriesMeta meta =  valueMetas.get(segment.value);

                if (meta == null) {
                    Log.e(TAG, "No meta found for "+this.getTitle()+", Value:"+segment.value);
                    barPaint.setColor(primaryColor);
                }
                else {
                    barPaint.setColor(meta.color);
                }


                // The x values were computed over the padded width, so the left padding is added
                // to place them in view coordinates.
                canvas.drawRect(x1+this.getPaddingLeft(),
                        top,
                        x2+this.getPaddingLeft(),
                        top + spareHeight,
                        barPaint);

                // Vertical divider at the segment's start, spanning the full band height.
                canvas.drawLine(x1 + this.getPaddingLeft(), top, x1 + this.getPaddingLeft(), top + spareHeight, dividerPaint);


            }
            Log.d(TAG, "End render");


        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zeroing the cached x positions makes onDraw recompute them for the new width.
        super.onSizeChanged(w, h, oldw, oldh);
        for (LineSegment segment : segments) {
            segment.startX = 0;
            segment.endX = 0;
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }
}
