/*
 * Checked exception that carries only a message string.
 */
package com.zenvalin.stream;

@SuppressWarnings("serial")
public final class StreamException extends Exception {

	public StreamException(String msg) {
		super(msg);
	}
}
