/*
 * Error consumer for LoginPresenter.initApplication: a failure in either initialization step shows
 * the general error dialog (type 8) and logs the throwable.
 */
package nl.dorrivik.dorrivik.ui.loader;

import android.util.Log;

final class InitErrorHandler implements io.reactivex.functions.Consumer
{
    private final LoginPresenter presenter;

    InitErrorHandler(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o)
    {
        Throwable throwable = (Throwable) o;
        presenter.showErrorDialog(8);
        Log.e(LoginPresenter.TAG, "onInitApplicationError", throwable);
    }
}
