/*
 * Exception carrying a service failure: numeric code, message, service error detail, credential
 * type and an optional captcha image. It keeps its own message and overrides getMessage. Because
 * of that, the second constructor, which passes only the cause to super, still reports the given
 * message instead of the cause's text.
 */
package nl.dorrivik.dorrivik.alarm;

import android.graphics.Bitmap;

import eu.dorrivik.service2.response.CredentialType;
import eu.dorrivik.service2.response.ServiceError;

public final class ApiException extends Exception {
    private String message;
    /**
     * TimeoutErrorMapper sets 500 here for connection failures.
     */
    private int code;
    public ServiceError error;
    private CredentialType credentialType;
    public Bitmap captchaImage;

    public ApiException(int code, String message, ServiceError serviceError, CredentialType credentialType, Bitmap bitmap) {
        super(message);
        this.message = message;
        this.code = code;
        this.error = serviceError;
        this.credentialType = credentialType;
        this.captchaImage = bitmap;
    }

    public ApiException(int code, String message, Throwable cause, ServiceError serviceError, CredentialType credentialType, Bitmap bitmap) {
        super(cause);
        this.message = message;
        this.code = code;
        this.error = serviceError;
        this.credentialType = credentialType;
        this.captchaImage = bitmap;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
