/*
 * Shared, stateless button listener for LoginPresenter's error dialogs; the single instance in
 * dismissListener closes whichever dialog was clicked.
 */
package nl.dorrivik.dorrivik.ui.loader;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    static final DialogInterface.OnClickListener dismissListener = new DismissClickListener();

    private DismissClickListener()
    {}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        LoginPresenter.dismissDialog(dialog);
    }
}
