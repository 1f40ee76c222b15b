package nl.dorrivik.dorrivik.ui.loader;

/**
 * Calls getPermissionManager only for its effect; the returned value is discarded.
 */
final class HardwareInitializer implements io.b.i
{
    private final LoginPresenter presenter;

    HardwareInitializer(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void a(io.b.h emitter)
    {
        presenter.app.getPermissionManager();
        emitter.c();
    }
}
