package nl.dorrivik.dorrivik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An icon of the bottom toolbar. The active icon (the screen being shown) is drawn selected; an
 * icon can carry a counter (e.g. open alarms), drawn as a badge in its top right corner while it
 * is above zero.
 */
public class ToolbarIcon extends AppCompatImageView {

	private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int counter;

	public ToolbarIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		badgePaint.setColor(Color.RED);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setActive(boolean active) {
		setSelected(active);
		setActivated(active);
	}

	public void setNotificationCounter(int counter) {
		this.counter = counter;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (counter > 0) {
			float radius = textPaint.getTextSize();
			float cx = getWidth() - radius;
			float cy = radius;
			canvas.drawCircle(cx, cy, radius, badgePaint);
			canvas.drawText(String.valueOf(counter), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
	}
}
