/*
 * Reloads alarm details when the change-password dialog is dismissed; navigate chains it after the
 * dialog fragment's own dismiss handling.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    private final ProfilePresenter presenter;

    DialogDismissListener(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        presenter.loadDetails();
    }
}
