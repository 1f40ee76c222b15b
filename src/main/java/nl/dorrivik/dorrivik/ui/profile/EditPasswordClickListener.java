/*
 * Click handler that requests the password prompt with the "edit_password" action, which navigate
 * maps to the change-password dialog.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.view.View;

final class EditPasswordClickListener implements View.OnClickListener {

    private final ProfilePresenter presenter;

    EditPasswordClickListener(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.showPasswordDialog("edit_password");
    }
}
