package nl.dorrivik.comfortcontrols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import nl.malert.mobile.R;

/**
 * Draws a wheel bitmap stretched to the view and a draggable thumb. The selected value is the
 * touch angle in whole degrees, 0 at the top and growing clockwise, not a Color int.
 */
public class ColorWheel extends View {

	private Paint thumbPaint;
	private Paint bitmapPaint;
	private Bitmap wheelBitmap;
	private Rect bitmapSrcRect;
	private Rect bitmapDstRect;

	private OnColorChangeListener colorChangeListener;

	private float thumbX;
	private float thumbY;
	private int   color = Color.WHITE;
	private float hue;

	public ColorWheel(Context context) {
		super(context);
		initView();
	}

	public ColorWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ColorWheel(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initView();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setColor(Color.WHITE);
		thumbPaint.setStyle(Paint.Style.FILL);
		thumbPaint.setShadowLayer(4, 2, 2, android.graphics.Color.BLACK);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);

		// A software layer is used because setShadowLayer on shapes is only rendered in software
		// on many API levels; without it the thumb loses its shadow.
		setLayerType(View.LAYER_TYPE_SOFTWARE, thumbPaint);

		// Decoded once per view; the source rect always covers the whole bitmap.
		wheelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_wheel);
		bitmapSrcRect = new Rect(0, 0, wheelBitmap.getWidth(), wheelBitmap.getHeight());

		// Setting a long-click listener makes the view long-clickable, so View.onTouchEvent
		// consumes ACTION_DOWN. MOVE and UP keep reaching the touch listener even though it
		// returns false.
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Stops a scrolling parent from taking over the drag; released again on
						// ACTION_UP.
						getParent().requestDisallowInterceptTouchEvent(true);
						setTouchPoint(event);
						// The point is outside when its squared distance from the centre exceeds
						// (height/2)², so the wheel radius is taken from the height.
						if((thumbX - getWidth() /2) *(thumbX - getWidth() /2) +(thumbY - getHeight() /2) *(thumbY - getHeight() /2) > getHeight()/2d*getHeight()/2d) {

							// Touched outside the wheel: snap the thumb onto its rim

							int centerX = getWidth() / 2;
							int centerY = getHeight() / 2;

							float deltaXAbsoluteCenter = centerX - thumbX;
							float deltaYAbsoluteCenter = centerY - thumbY;
							// atan of dx/dy gives the angle from the vertical; the branches below
							// turn it into a clockwise angle from the top, with sin for x and -cos
							// for y. dy is never 0 together with dx here, and dy == 0 alone gives
							// ±90.
							double degrees = Math.abs(Math.toDegrees(Math.atan(deltaXAbsoluteCenter / deltaYAbsoluteCenter)));
							if(thumbX < centerX) { //We are at the left of the circle
								if (thumbY > centerY) { //We are at the bottom of the circle (bottom left)
									degrees = -180.0 + degrees;
								} else { // We are at the top of the circle (top left)
									degrees = 360.0 - degrees;
								}
							} else if(thumbY > centerY){ //We are at the bottom of the circle (bottom right)
								degrees = -180.0 - degrees;
							}

							double angle = Math.toRadians(degrees);
							// The thumb lands 10 px inside the edge, along the same direction as
							// the touch; the int cast truncates.
							thumbX = (int) (centerX + (centerX -10) * Math.sin(angle));
							thumbY = (int) (centerY + (centerY - 10) * -Math.cos(angle));
						}
						// The angle comes from the raw event position, not the clamped or snapped
						// thumb. Here only the stored color matters, and it is updated only while
						// a listener is set.
						if(colorChangeListener != null) {
							getAngle(event.getX(), event.getY());
							colorChangeListener.onTouchStart();
						}
						invalidate();
						break;
					case MotionEvent.ACTION_MOVE:
						setTouchPoint(event);
						if((thumbX - getWidth() /2) *(thumbX - getWidth() /2) +(thumbY - getHeight() /2) *(thumbY - getHeight() /2) > getHeight()/2d*getHeight()/2d) {

							// Touched outside the wheel: snap the thumb onto its rim

							int centerX = getWidth() / 2;
							int centerY = getHeight() / 2;

							float deltaXAbsoluteCenter = centerX - thumbX;
							float deltaYAbsoluteCenter = centerY - thumbY;
							double degrees = Math.abs(Math.toDegrees(Math.atan(deltaXAbsoluteCenter / deltaYAbsoluteCenter)));
							if(thumbX < centerX) { //We are at the left of the circle
								if (thumbY > centerY) { //We are at the bottom of the circle (bottom left)
									degrees = -180.0 + degrees;
								} else { // We are at the top of the circle (top left)
									degrees = 360.0 - degrees;
								}
							} else if(thumbY > centerY){ //We are at the bottom of the circle (bottom right)
								degrees = -180.0 - degrees;
							}

							double angle = Math.toRadians(degrees);
							thumbX = (int) (centerX + (centerX -10) * Math.sin(angle));
							thumbY = (int) (centerY + (centerY - 10) * -Math.cos(angle));
						}
						if(colorChangeListener != null) {
							getAngle(event.getX(), event.getY());
							colorChangeListener.onTouchMove();
						}
						invalidate();
						break;
					case MotionEvent.ACTION_UP:
						getParent().requestDisallowInterceptTouchEvent(false);
						setTouchPoint(event);

						if((thumbX - getWidth() /2) *(thumbX - getWidth() /2) +(thumbY - getHeight() /2) *(thumbY - getHeight() /2) > getHeight()/2d*getHeight()/2d) {

							// Touched outside the wheel: snap the thumb onto its rim

							int centerX = getWidth() / 2;
							int centerY = getHeight() / 2;

							float deltaXAbsoluteCenter = centerX - thumbX;
							float deltaYAbsoluteCenter = centerY - thumbY;
							double degrees = Math.abs(Math.toDegrees(Math.atan(deltaXAbsoluteCenter / deltaYAbsoluteCenter)));
							if(thumbX < centerX) { //We are at the left of the circle
								if (thumbY > centerY) { //We are at the bottom of the circle (bottom left)
									degrees = -180.0 + degrees;
								} else { // We are at the top of the circle (top left)
									degrees = 360.0 - degrees;
								}
							} else if(thumbY > centerY){ //We are at the bottom of the circle (bottom right)
								degrees = -180.0 - degrees;
							}

							double angle = Math.toRadians(degrees);
							thumbX = (int) (centerX + (centerX -10) * Math.sin(angle));
							thumbY = (int) (centerY + (centerY - 10) * -Math.cos(angle));
						}
						if(colorChangeListener != null) {
							colorChangeListener.onColorSelected(getAngle(event.getX(), event.getY()));
						}
						invalidate();
						break;
				}
				return false;
			}
		});
	}

	// Stores the angle of the touched point as the selected color and returns it
	private int getAngle(float previousX, float previousY) {

		int x = getWidth() / 2;  // origin
		int y = getHeight() / 2; // origin

		// a and b are now the coordinates around the origin (0,0 equals middle of wheel)
		float a = previousX - x;
		float b = y - previousY;

		// Example: a touch 50 px right of and 50 px above the centre gives atan(1) = 45. The exact
		// centre gives NaN, which intValue turns into 0.
		Double degrees = Math.abs(Math.toDegrees(Math.atan(a / b)));

		if(a >= 0 && b >= 0) { // we clicked upper right
			degrees = degrees;
		} else if(a < 0 && b >= 0) { // we clicked upper left
			degrees = 360d - degrees;
		} else if(a < 0 && b < 0) { // we clicked lower left
			degrees = degrees + 180d;
		} else { // we clicked lower right
			degrees = 180d - degrees;
		}
		// Range is 0..359; until the first listener-backed touch this stays Color.WHITE.
		color = degrees.intValue();
		return degrees.intValue();
	}

	/**
	 * Clamps the touch to the view bounds, so a drag past an edge still tracks.
	 */
	private void setTouchPoint(MotionEvent event) {
		thumbX = event.getX();
		thumbY = event.getY();

		if(thumbX < 0) {
			thumbX = 0;
		}
		if(thumbX > getWidth()) {
			thumbX = getWidth();
		}

		if(thumbY < 0) {
			thumbY = 0;
		}
		if(thumbY > getHeight()) {
			thumbY = getHeight();
		}
	}

	/**
	 * Only stores the hue; it neither moves the thumb nor redraws.
	 */
	public void setColor(int hue) {
		this.hue = hue;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Places the thumb at hue degrees on a circle of radius width/3, clockwise from the top. Both
	 * axes use getWidth()/2 as centre. Example: width 300, hue 90 gives (250, 150).
	 */
	private void getDefaultPosition() {
		double radius = getWidth() / 3d;
		double angle = hue * Math.PI / 180;
		float x = (float) (getWidth() / 2) + (float) (Math.sin(angle) * radius);
		float y = (float) (getWidth() / 2) + (float) (radius * -Math.cos(angle));
		thumbX = x;
		thumbY = y;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Created from the size at the first draw and kept afterwards.
		if(bitmapDstRect == null) {
			bitmapDstRect = new Rect(0, 0, getWidth(), getHeight());
		}
		canvas.drawBitmap(wheelBitmap, bitmapSrcRect, bitmapDstRect, bitmapPaint);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 6, thumbPaint);

		// Both coordinates start at 0, so the thumb is not drawn before the first touch.
		if(thumbX != 0 || thumbY != 0) {
			canvas.drawCircle(thumbX, thumbY, getWidth() / 20, thumbPaint);
		}
	}
	/**
	 * onColorSelected receives the angle at release, 0..359.
	 */
	public interface OnColorChangeListener {
		void onColorSelected(int color);
		void onTouchStart();
		void onTouchMove();
	}

	public void setOnColorChangeListener(OnColorChangeListener colorChangeListener) {
		this.colorChangeListener = colorChangeListener;
	}
}
