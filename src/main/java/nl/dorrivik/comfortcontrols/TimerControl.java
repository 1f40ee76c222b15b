/*
 * A compound view that edits a duration as hours, minutes and seconds in three NumberPickers
 * inflated from a layout, plus a button that resets all three to zero. setTime stores seconds and
 * pushes them into the pickers, while getTime reads the pickers back, so the pickers hold the
 * current value. One listener is told of every picker change or reset, and bindTimeListener
 * connects that listener to data binding.
 */
package nl.dorrivik.comfortcontrols;

import android.databinding.InverseBindingListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.TimeZone;

import nl.malert.mobile.R;

public class TimerControl extends LinearLayout implements GestureDetector.OnGestureListener {

	/**
	 * Seconds from the last setTime, kept so onAttachedToWindow can fill pickers that did not
	 * exist yet when the value was set.
	 */
	private long        time;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private NumberPicker secondPicker;
	private OnTimeChangedListener timeChangedListener;
	int		  resetTint;
	Drawable  resetIcon;

	/**
	 * A single listener shared by all three pickers; it reports only that the time changed, and
	 * callers read getTime for the value.
	 */
	private final NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			if(timeChangedListener != null) {
                timeChangedListener.onTimeChanged();
			}
		}
	};

	public TimerControl(Context context) {
		this(context, null, 0);
	}

	public TimerControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimerControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TimerControl, 0, 0);

		try {
			int seconds = attributes.getInteger(R.styleable.TimerControl_time, 0);
			// The pickers are still null here, so updatePickers returns early; the value reaches
			// them in onAttachedToWindow.
			setTime(seconds);

			resetTint = attributes.getColor(R.styleable.TimerControl_reset_tint, Color.WHITE);
			resetIcon = attributes.getDrawable(R.styleable.TimerControl_reset_src);
		} finally {
			attributes.recycle();
		}
		// Runs after reset_tint and reset_src are read, because it applies them to the reset
		// button.
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.timer, this);

		ImageButton refresh = (ImageButton)view.findViewById(R.id.timer_refresh);
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// NumberPicker.setValue does not fire the change listener, so the listener is
				// called explicitly below.
				hourPicker.setValue(0);
				minutePicker.setValue(0);
				secondPicker.setValue(0);
				if(timeChangedListener != null) {
                    timeChangedListener.onTimeChanged();
				}
			}});

		if(resetIcon != null) {
			refresh.setImageDrawable(resetIcon);
		}
		if(resetTint > 0) {
			refresh.setColorFilter(resetTint);
		}

		hourPicker = (NumberPicker)view.findViewById(R.id.hour_picker);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setOnValueChangedListener(valueChangeListener);

		minutePicker = (NumberPicker)view.findViewById(R.id.minute_picker);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setOnValueChangedListener(valueChangeListener);

		secondPicker = (NumberPicker)view.findViewById(R.id.seconds_picker);
		secondPicker.setMinValue(0);
		secondPicker.setMaxValue(59);
		secondPicker.setOnValueChangedListener(valueChangeListener);
	}

	public void setOnTimeChangedListener(OnTimeChangedListener listener) {
		timeChangedListener = listener;
	}

	public int getTime() {
		// E.g. 1 h 2 min 3 s gives 3 + 2 * 60 + 1 * 3600 = 3723 seconds.
		return secondPicker.getValue() + minutePicker.getValue() * 60 + hourPicker.getValue() * 60 * 60;
	}

	public void setTime(long time) {
		this.time = time;
		updatePickers();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		updatePickers();
	}

	private void updatePickers() {
		if (secondPicker == null) return;

		// A GMT calendar splits the seconds into time-of-day fields without a local offset; whole
		// days are dropped, so 90061 s shows 01:01:01, matching the 0 to 23 hour range.
		TimeZone timeZone = TimeZone.getTimeZone("GMT");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(this.time * 1000);
		calendar.setTimeZone(timeZone);
		secondPicker.setValue(calendar.get(Calendar.SECOND));
		minutePicker.setValue(calendar.get(Calendar.MINUTE));
		hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
	}

	/**
	 * The gesture callbacks handle nothing and return false.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * A null callback clears the listener; otherwise callback.onChange() runs on every time change.
	 */
	public static void bindTimeListener(TimerControl control, InverseBindingListener callback) {
		if(callback == null) {
			control.setOnTimeChangedListener(null);
			return;
		}
		// Each picker change or reset then reaches data binding through callback.onChange.
		control.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onTimeChanged() {
				callback.onChange();
			}
		});
	}

	public interface OnTimeChangedListener {
		void onTimeChanged();
	}
}
