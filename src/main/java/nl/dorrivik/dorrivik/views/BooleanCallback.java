package nl.dorrivik.dorrivik.views;

/**
 * A wizard page that the wizard asks before moving on: {@link #validate()} returns false when the
 * page is not complete (and shows why), true when the wizard may continue.
 */
public interface BooleanCallback {
	boolean validate();
}
