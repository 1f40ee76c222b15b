/*
 * Error consumer for the login request in LoginPresenter.startLogin, choosing between a network
 * error dialog, the authenticator and the general error dialog.
 */
package nl.dorrivik.dorrivik.ui.loader;

import android.util.Log;

import nl.dorrivik.dorrivik.exceptions.AlarmException;

final class LoginErrorHandler implements io.reactivex.functions.Consumer
{
    private final LoginPresenter presenter;

    LoginErrorHandler(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o)
    {
        Throwable throwable = (Throwable) o;
        Log.e(LoginPresenter.TAG, "Failed to login", throwable);

        boolean isAlarmException = throwable instanceof AlarmException;
        // Evaluates as (alarm and its cause handled) or (throwable handled). An AlarmException
        // wrapping a SocketTimeoutException shows the timeout dialog. An AlarmException whose
        // cause and itself are both unhandled opens the authenticator. Any other unhandled error
        // shows the general dialog.
        if (isAlarmException && presenter.handleError(throwable.getCause()) || presenter.handleError(throwable))
        {
            // handled
        }
        else if (isAlarmException)
        {
            presenter.openAuthenticator();
        }
        else
        {
            presenter.showErrorDialog(8);
        }
    }
}
