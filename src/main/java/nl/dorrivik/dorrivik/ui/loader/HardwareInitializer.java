/*
 * Second step of LoginPresenter.initApplication, run only after ApplicationInitializer completes:
 * it calls the application's getPermissionManager() and completes without emitting.
 */
package nl.dorrivik.dorrivik.ui.loader;

final class HardwareInitializer implements io.reactivex.ObservableOnSubscribe
{
    private final LoginPresenter presenter;

    HardwareInitializer(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter)
    {
        presenter.app.getPermissionManager();
        emitter.onComplete();
    }
}
