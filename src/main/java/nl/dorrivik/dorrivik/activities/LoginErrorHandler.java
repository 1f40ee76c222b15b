package nl.dorrivik.dorrivik.activities;

import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import nl.dorrivik.dorrivik.alarm.LoginException;

/**
 * Login error listener.
 */
final class LoginErrorHandler implements io.reactivex.functions.Consumer {

    private final AuthenticatorActivity activity;

    /**
     * The error must be a Throwable, or the cast below throws ClassCastException. Submit is
     * re-enabled so the user can try again.
     */
    @Override
    public final void accept(Object error) {
        AuthenticatorActivity activity = this.activity;
        Throwable throwable = (Throwable) error;
        Log.e(AuthenticatorActivity.TAG, "Failed to login", throwable);
        activity.mSubmit.setEnabled(true);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (throwable instanceof LoginException) {
            LoginException exception = (LoginException) throwable;
            activity.mSubmit.setEnabled(true);
            if (exception.errorResult == null) {
                activity.showErrorDialog(2);
            } else {
                // Error strings not listed here fall through to dialog 3.
                switch (exception.errorResult.getErrorString()) {
                    case "UsernameOrPasswordNotValid":
                    case "LoginAgain":
                        activity.showErrorDialog(2);
                        break;
                    case "CaptchaRequired":
                        // If the captcha image cannot be shown, the failure is only logged and the
                        // captcha field is still made visible.
                        try {
                            activity.captchaImage = exception.captchaBitmap;
                            activity.mCaptchImageView.setImageBitmap(activity.captchaImage);
                        } catch (Exception e) {
                            Log.e(AuthenticatorActivity.TAG, "Failed to decode captcha image", e);
                        }
                        activity.mCaptchaWrapper.setVisibility(View.VISIBLE);
                        break;
                    default:
                        activity.showErrorDialog(3);
                        break;
                }
            }
        }
        // Timeouts, unknown hosts and other I/O failures all show dialog 7.
        if (throwable instanceof SocketTimeoutException) {
            activity.showErrorDialog(7);
        } else if (throwable instanceof UnknownHostException) {
            activity.showErrorDialog(7);
        } else if (throwable instanceof IOException) {
            activity.showErrorDialog(7);
        }
    }

    LoginErrorHandler(AuthenticatorActivity activity) {
        this.activity = activity;
    }
}
