/*
 * Success consumer for the login request in startLogin; whatever the response, it logs and starts
 * initApplication.
 */
package nl.dorrivik.dorrivik.ui.loader;

import android.util.Log;

final class LoginSuccessHandler implements io.reactivex.functions.Consumer
{
    private final LoginPresenter presenter;

    LoginSuccessHandler(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o)
    {
        Log.d(LoginPresenter.TAG, "User logged in");
        presenter.initApplication();
    }
}
