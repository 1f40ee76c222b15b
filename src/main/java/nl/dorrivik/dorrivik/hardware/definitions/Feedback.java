package nl.dorrivik.dorrivik.hardware.definitions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "feedback" of a property definition: a title and a message (translation keys) that are posted
 * on the EventBus after the property's value is sent, and shown to the user as a snackbar.
 */
public class Feedback {
	@Expose
	@SerializedName("title")
	private String mTitle;
	@Expose
	@SerializedName("message")
	private String mMessage;

	public String getTitle() {
		return mTitle;
	}

	public String getMessage() {
		return mMessage;
	}
}
