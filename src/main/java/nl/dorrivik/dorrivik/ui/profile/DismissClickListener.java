/*
 * Stateless shared handler for the password dialog's Cancel button; it dismisses the dialog
 * through ProfilePresenter.dismissDialog without touching presenter state.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() { }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfilePresenter.dismissDialog(dialog);
    }


}
