/*
 * First step of LoginPresenter.initApplication: on the io scheduler it calls the application's
 * getHardware() and then completes without emitting any item.
 */
package nl.dorrivik.dorrivik.ui.loader;

final class ApplicationInitializer implements io.reactivex.ObservableOnSubscribe
{
    private final LoginPresenter presenter;

    ApplicationInitializer(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter)
    {
        presenter.app.getHardware();
        emitter.onComplete();
    }
}
