package nl.dorrivik.dorrivik.ui.loader;

import android.util.Log;

/**
 * Registration failures are only logged, so the user stays on the loader without a dialog.
 */
final class RegistrationErrorHandler implements io.reactivex.functions.Consumer
{
    private final LoginPresenter presenter;

    RegistrationErrorHandler(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o)
    {
        Throwable throwable;
        throwable = (Throwable) o;
        Log.e(LoginPresenter.TAG, "Failed to register device", throwable);
    }
}
