/*
 * Draws the chart's highlight marker: a white circle with one square corner that points at the
 * highlighted spot, holding the entry's time (HH:mm:ss) above its Y value. The charting library
 * passes the selected entry to refreshContent, then asks getOffsetForDrawingAtPoint for an offset
 * and calls draw. draw reads the entry stored by refreshContent and reuses the shared calendar and
 * paints, so refreshContent must run first. The callout goes to the right of the point when the
 * point is less than one marker width from the left edge, and to the left otherwise.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Lifestyle marker view.
 */
public final class LifestyleMarkerView extends View implements com.github.mikephil.charting.components.IMarker {

	/** Paint. */
	private Paint bgPaint, textPaint;

	/** Dimensions. */
	private float markerWidth, padding;

	/** Tijd formaat. */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

	/** Huidige reference. */
	private WeakReference<com.github.mikephil.charting.charts.Chart> chartViewRef;

	/** Getoonde waarde. */
	private Entry entry;

	/** Tijdstip van de getoonde waarde. */
	private final Calendar calendar = Calendar.getInstance();

	/** Offset. */
	private com.github.mikephil.charting.utils.MPPointF offset = new com.github.mikephil.charting.utils.MPPointF();

	/** Offset buffer. */
	private com.github.mikephil.charting.utils.MPPointF offsetBuffer = new com.github.mikephil.charting.utils.MPPointF();

	/**
	 * @param context Context.
	 */
	public LifestyleMarkerView(final Context context) {
		super(context, null);

		final Resources res = getContext().getResources();

		// Sizes are in dp so they scale with screen density: at density 2.0 the text is 20px, the
		// marker 100px wide and the padding 8px.
		final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());

		markerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, res.getDisplayMetrics());
		padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());



		bgPaint = new Paint();
		bgPaint.setColor(Color.WHITE);
		bgPaint.setStyle(Style.FILL);

		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.BLACK);
		// RIGHT is only a starting value; draw sets the alignment again in each branch because
		// both branches share this paint.
		textPaint.setTextAlign(Align.RIGHT);
	}

	@Override
	public void draw(final Canvas canvas, final float posX, final float posY) {
		// Near the left edge the callout goes right of the point. With a 100px marker, posX 60
		// takes this branch and the circle is centred at (110, posY - 50).
		if (posX < markerWidth) {
			final float circleX = posX + markerWidth / 2;
			final float circleY = posY - markerWidth / 2;

			canvas.drawCircle(circleX, circleY, markerWidth / 2, bgPaint);
			canvas.drawCircle(circleX, circleY, markerWidth / 2, bgPaint);
			// The rect fills the circle's lower-left quarter, so the square corner lands on (posX,
			// posY).
			canvas.drawRect(new Rect((int) (circleX - markerWidth / 2), (int) circleY, (int) circleX, (int) (circleY + markerWidth / 2)), bgPaint);

			textPaint.setTextAlign(Align.LEFT);

			// The entry's getX() value is read as epoch milliseconds for the time line.
			calendar.setTimeInMillis((long) entry.getX());
			// The time's baseline is the circle centre, so the time sits in the upper half of the
			// circle.
			canvas.drawText(formatTime(), circleX - markerWidth / 2 + padding, circleY, textPaint);

			// ascent is negative, so -(descent + ascent) moves the value's baseline about one text
			// height below the centre, plus padding.
			canvas.drawText(String.valueOf(entry.getY()),
					circleX - markerWidth / 2 + padding,
					circleY - (textPaint.descent() + textPaint.ascent()) + padding,
					textPaint);
		}
		else {
			// Mirror case: the circle is centred one radius left of and above the point, and the
			// rect fills its lower-right quarter, ending at (posX, posY).
			final float circleX = posX - markerWidth / 2;
			final float circleY = posY - markerWidth / 2;

			canvas.drawCircle(circleX, circleY, markerWidth / 2, bgPaint);
			canvas.drawCircle(circleX, circleY, markerWidth / 2, bgPaint);
			canvas.drawRect(new Rect((int) circleX, (int) circleY, (int) (circleX + markerWidth / 2), (int) (circleY + markerWidth / 2)), bgPaint);

			textPaint.setTextAlign(Align.RIGHT);

			// The shared calendar must be set before formatTime reads it.
			calendar.setTimeInMillis((long) entry.getX());
			canvas.drawText(formatTime(), circleX + markerWidth / 2 - padding, circleY, textPaint);

			canvas.drawText(String.valueOf(entry.getY()),
					circleX + markerWidth / 2 - padding,
					circleY - (textPaint.descent() + textPaint.ascent()) + padding,
					textPaint);
		}
	}

	/**
	 * Formateer de tijd als HH:mm:ss.
	 *
	 * @return Tijd in HH:mm:ss formaat.
	 */
	private String formatTime() {
		return timeFormat.format(calendar.getTime());
	}

	public com.github.mikephil.charting.utils.MPPointF getOffset() {
		return offset;
	}

	@Override
	public com.github.mikephil.charting.utils.MPPointF getOffsetForDrawingAtPoint(final float posX, final float posY) {
		// The values are copied into a separate buffer, so a caller that adjusts the returned
		// point leaves offset unchanged. offset starts at (0, 0) and this class never changes it,
		// so the callout is drawn relative to the point itself.
		offsetBuffer.x = offset.x;
		offsetBuffer.y = offset.y;
		return offsetBuffer;
	}

	/**
	 * Zet de chartview.
	 *
	 * @param view Chartview.
	 */
	public void setChartView(final com.github.mikephil.charting.charts.Chart view) {
		chartViewRef = new WeakReference<>(view);
	}

	/**
	 * Haal de chart view op.
	 *
	 * @return Chart view.
	 */
	public com.github.mikephil.charting.charts.Chart getChartView() {
		// Returns null before setChartView is called, or once the chart has been garbage
		// collected, since only a weak reference is held.
		return chartViewRef == null ? null : chartViewRef.get();
	}

	@Override
	public void refreshContent(final Entry e, final com.github.mikephil.charting.highlight.Highlight highlight) {
		// Stores the entry for the next draw, then measures the view with no size limit and lays
		// it out at its measured size at the origin.
		entry = e;
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}
}
