/*
 * A launcher grid cell that centers an icon image and sets a status badge on the icon's top-left
 * corner, pulsing the badge while the launcher's alarm count is positive. Sizes are fixed when the
 * view is built, and both children are found after inflation, then measured and placed in
 * onLayout. Taps go through a GestureDetector to an optional single/double-click listener, and the
 * drag hooks do nothing.
 */
package nl.dorrivik.gridboard2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class LauncherIcon extends ViewGroup implements
		View.OnLongClickListener, Launcher.AlarmCountListener, InsetsListener,
		DragController {

	ImageView image;
	Launcher launcher;
	IconDrawable drawable;
	GestureDetector gestureDetector;
	private BubbleTextView.DoubleClickListener doubleClickListener;
	/**
	 * Icon side in pixels, after the badge shrink in initialize.
	 */
	private int iconSize;
	/**
	 * 22dp in pixels, used as the side of the badge square.
	 */
	private float iconPadding;
	private ImageView statusIcon;
	/**
	 * Non-null while the pulse runs.
	 */
	private ScaleAnimation pulseAnimation;

	public LauncherIcon(Context context) {
		this(context, null);
		this.initialize(context, null, 0);
	}

	public LauncherIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.initialize(context, attrs, 0);
	}

	public LauncherIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initialize(context, attrs, defStyle);
	}

	private void initialize(Context context, AttributeSet attrs, int defStyle) {
		Settings2.init();
		launcher = Launcher.getInstance();
		gestureDetector = new GestureDetector(context, new GestureListener());
		iconSize = launcher.getDeviceProfile().iconSizePx;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.BubbleTextView, defStyle, 0);
		// At density 2.0, iconPadding is 44px and a 96px profile icon shrinks by 11 to 85; the
		// float result is truncated back to int.
		iconPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				22, getResources().getDisplayMetrics());
		// shrink the icon to leave room for the status badge
		iconSize -= iconPadding / 4.0f;
		a.recycle();
	}

	private final class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public final boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public final boolean onDoubleTap(MotionEvent e) {
			if (doubleClickListener != null) {
				doubleClickListener.onDoubleClick(LauncherIcon.this);
			}
			return true;
		}

		/**
		 * Fires only after the double-tap timeout passes without a second tap, so a double tap
		 * does not also report a single click.
		 */
		@Override
		public final boolean onSingleTapConfirmed(MotionEvent e) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			if (doubleClickListener != null) {
				doubleClickListener.onSingleClick(LauncherIcon.this);
			}
			return true;
		}

	}

	/**
	 * Children are measured in onLayout, not here.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		final int childCount = getChildCount();

		final int childWidth = getMeasuredWidth();
		final int childHeight = getMeasuredHeight();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			// With a 200px cell and iconSize 85, the image spans 57 to 142 on each axis.
			if (child.getId() == R.id.draggable_grid_item_image) {
				child.measure(
						MeasureSpec.makeMeasureSpec(iconSize,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(iconSize,
								MeasureSpec.EXACTLY));
				int ll = (childWidth - iconSize) / 2;
				int tt = (childHeight - iconSize) / 2;
				// rr and bb are sizes, not edges.
				int rr = iconSize;
				int bb = iconSize;
				child.layout(ll, tt, ll + rr, tt + bb);
			} else {
				child.measure(
						MeasureSpec.makeMeasureSpec(iconSize,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(iconSize,
								MeasureSpec.EXACTLY));
				// With iconPadding 44, the same cell gives ll = (200 - 85 - 44) / 2 = 35, so the
				// badge spans 35 to 79 and its center sits on the icon's top-left corner.
				final int ll = (childWidth - iconSize - (int) iconPadding) / 2;
				final int tt = (childHeight - iconSize - (int) iconPadding) / 2;
				final int rr = (int) iconPadding;
				final int bb = (int) iconPadding;
				child.layout(ll, tt, ll + rr, tt + bb);
			}
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Catches a count that is already positive before listening for changes.
		if (launcher.getAlarmCount() > 0) {
			startPulse();
		}
		launcher.setOnAlarmCountChangeListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		launcher.setOnAlarmCountChangeListener(null);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}

	@Override
	public final void onAlarmCountChanged(int count) {
		if (count > 0) {
			startPulse();
		} else {
			// Dropping the animation lets a later positive count start a fresh one; this branch
			// needs statusIcon from onFinishInflate.
			if (pulseAnimation != null) {
				pulseAnimation.cancel();
				pulseAnimation = null;
				statusIcon.setAnimation(null);
			}
			statusIcon.setVisibility(GONE);
		}

	}

	private void startPulse() {
		if (statusIcon == null) {
			return;
		}
		statusIcon.setVisibility(VISIBLE);
		// The animation is built once, so repeated calls only keep the badge visible; it scales
		// from 80% to 100% about its center in 500 ms, then reverses, endlessly.
		if (pulseAnimation == null) {
			pulseAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			pulseAnimation.setDuration(500);
			pulseAnimation.setRepeatMode(ScaleAnimation.REVERSE);
			pulseAnimation.setRepeatCount(ScaleAnimation.INFINITE);
			pulseAnimation.setInterpolator(new BounceInterpolator());
			statusIcon.startAnimation(pulseAnimation);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		statusIcon = (ImageView) findViewById(R.id.draggable_grid_item_status_icon);
		image = (ImageView) findViewById(R.id.draggable_grid_item_image);
		image.setImageDrawable(drawable);
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		// Each read sets canReorder to false; the cast needs the parent to supply
		// CellLayout.CellLayoutParams.
		CellLayout.CellLayoutParams lp = (CellLayout.CellLayoutParams) super
				.getLayoutParams();
		if (lp != null) {
			lp.canReorder = false;
		}
		return super.getLayoutParams();
	}

	public void setOnDoubleClickListener(BubbleTextView.DoubleClickListener listener) {
		doubleClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only super's result is returned, so later events of a gesture depend on super claiming
		// the down event, which a plain View does when clickable or long-clickable.
		boolean result = super.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return result;
	}

	@Override
	public final void onInsetsChanged(Rect insets) {

	}

	/**
	 * All drag hooks are empty and every query returns false, so this icon takes no part in
	 * dragging.
	 */
	@Override
	public final void addDragSource(DragObject source) {
	}

	@Override
	public final void removeDragSource(DragObject source) {
	}

	@Override
	public final void onDragStarted(DragObject source) {
	}

	@Override
	public final boolean isDragEnabled() {
		return false;
	}

	@Override
	public final void onDragEnded(DragObject source) {
	}

	@Override
	public final boolean isDragging() {
		return false;
	}

	@Override
	public final boolean acceptsDrag(DragObject source) {
		return false;
	}

	@Override
	public final boolean isFlingToDeleteEnabled() {
		return false;
	}

}
