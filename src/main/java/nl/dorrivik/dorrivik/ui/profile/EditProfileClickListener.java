/*
 * Click handler that requests the password prompt with the "edit_profile" action; navigate sends
 * any non-password action to the address editor.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.view.View;

final class EditProfileClickListener implements View.OnClickListener {

    private final ProfilePresenter presenter;

    EditProfileClickListener(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.showPasswordDialog("edit_profile");
    }
}
