/*
 * View click listener that restarts the whole login sequence by calling LoginPresenter.startLogin
 * on each click.
 */
package nl.dorrivik.dorrivik.ui.loader;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
    private final LoginPresenter presenter;

    RetryClickListener(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v)
    {
        presenter.startLogin();
    }
}
