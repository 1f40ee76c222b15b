package nl.dorrivik.dorrivik.exceptions;

/**
 * A failure of the alarm service that wraps the error that caused it; the login error handler
 * judges it by that cause first.
 */
public class AlarmException extends Exception {
	public AlarmException(Throwable cause) {
		super(cause);
	}
}
