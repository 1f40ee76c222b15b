/*
 * Stateless no-op for the password dialog's OK button; showPasswordDialog then replaces that
 * button's click handler with the password check.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new ConfirmClickListener();

    private ConfirmClickListener() { }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfilePresenter.doNothing();
    }

}
