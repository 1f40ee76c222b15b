package nl.dorrivik.dorrivik.ui.loader;

import android.util.Log;

/**
 * Any registration failure, whatever its cause, shows the general I/O error dialog, as an init
 * failure does.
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
        presenter.showErrorDialog(8);
        Log.e(LoginPresenter.TAG, "Failed to register device", throwable);
    }
}
