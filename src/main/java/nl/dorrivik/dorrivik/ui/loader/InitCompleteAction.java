package nl.dorrivik.dorrivik.ui.loader;

import android.util.Log;

import nl.malert.mobile.R;

/**
 * Runs when initialization finishes. The status goes back to logging in before the websocket
 * connect starts.
 */
final class InitCompleteAction implements io.reactivex.functions.Action
{
    private final LoginPresenter presenter;

    InitCompleteAction(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        presenter.statusText = presenter.context.getString(R.string.loader_logging_in);
        presenter.notifyPropertyChanged(42);

        presenter.app.getWebsocketHolder().connect();
        Log.d(LoginPresenter.TAG, "onInitApplicationResponse");
    }
}
