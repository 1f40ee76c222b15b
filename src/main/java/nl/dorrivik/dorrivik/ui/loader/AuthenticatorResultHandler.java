package nl.dorrivik.dorrivik.ui.loader;

/**
 * The registration result is ignored, and initialization simply continues.
 */
final class AuthenticatorResultHandler implements io.b.d.d_2
{
    private final LoginPresenter presenter;

    AuthenticatorResultHandler(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void a(Object o)
    {
        presenter.initApplication();
    }
}
