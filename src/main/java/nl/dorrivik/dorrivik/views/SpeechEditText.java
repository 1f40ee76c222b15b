package nl.dorrivik.dorrivik.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a microphone at its end. Tapping the microphone marks speech input active and
 * asks the listener to start speech recognition; the owner fills in the result and resets
 * {@link #speechActive} and {@link #updateState()} when it refills the field.
 */
public class SpeechEditText extends AppCompatEditText {

	public interface OnStartSpeechInputListener {
		void onStartSpeechInput();
	}

	public boolean speechActive;
	private OnStartSpeechInputListener listener;

	public SpeechEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateState();
	}

	public void setOnStartSpeechInputListener(OnStartSpeechInputListener listener) {
		this.listener = listener;
	}

	/** Shows the microphone, dimmed while speech input is running. */
	public void updateState() {
		Drawable microphone = getContext().getResources().getDrawable(android.R.drawable.ic_btn_speak_now).mutate();
		microphone.setAlpha(speechActive ? 96 : 255);
		setCompoundDrawablesWithIntrinsicBounds(null, null, microphone, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable microphone = getCompoundDrawables()[2];
		if (event.getAction() == MotionEvent.ACTION_UP && microphone != null
				&& event.getX() >= getWidth() - getPaddingRight() - microphone.getBounds().width()) {
			if (!speechActive && listener != null) {
				speechActive = true;
				updateState();
				listener.onStartSpeechInput();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
