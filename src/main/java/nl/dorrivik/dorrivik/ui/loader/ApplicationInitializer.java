package nl.dorrivik.dorrivik.ui.loader;

/**
 * Calls getHardware only for its effect; the returned value is discarded.
 */
final class ApplicationInitializer implements io.b.i
{
    private final LoginPresenter presenter;

    ApplicationInitializer(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void a(io.b.h emitter)
    {
        presenter.app.getHardware();
        emitter.c();
    }
}
