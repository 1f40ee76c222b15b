package nl.dorrivik.dorrivik.ui.loader;

import android.util.Log;

/**
 * Registration failures are only logged, so the user stays on the loader without a dialog.
 */
final class RegistrationErrorHandler implements io.b.d.d_2
{
    private final LoginPresenter presenter;

    RegistrationErrorHandler(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void a(Object o)
    {
        Throwable throwable;
        throwable = (Throwable) o;
        Log.e(LoginPresenter.TAG, "Failed to register device", throwable);
    }
}
