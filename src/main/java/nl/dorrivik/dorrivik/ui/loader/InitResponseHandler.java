/*
 * Item consumer for LoginPresenter.initApplication. For each emitted item it shows the general
 * error dialog (type 8) and logs; neither initialization step emits items.
 */
package nl.dorrivik.dorrivik.ui.loader;

import android.util.Log;

final class InitResponseHandler implements io.reactivex.functions.Consumer
{
    private final LoginPresenter presenter;

    InitResponseHandler(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o)
    {
        presenter.showErrorDialog(8);
        Log.d(LoginPresenter.TAG, "onInitApplicationResponse");
    }
}
