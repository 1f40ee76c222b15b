/*
 * Success consumer for the device registration started in LoginPresenter.onAuthenticate; any
 * result restarts application initialization.
 */
package nl.dorrivik.dorrivik.ui.loader;

final class AuthenticatorResultHandler implements io.reactivex.functions.Consumer
{
    private final LoginPresenter presenter;

    AuthenticatorResultHandler(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o)
    {
        presenter.initApplication();
    }
}
