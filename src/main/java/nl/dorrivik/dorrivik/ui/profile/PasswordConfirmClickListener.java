/*
 * Checks the password typed into the profile prompt against the stored account password and, on a
 * match, dismisses the prompt and runs the requested navigation. It is set as the OK button's
 * click handler after show(), so a wrong entry leaves the dialog open with an error on the field.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import nl.dorrivik.dorrivik.service.AuthenticationIntentService;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.malert.mobile.R;

final class PasswordConfirmClickListener implements View.OnClickListener {

    private final EditText passwordField;

    private final AlertDialog dialog;

    private final String action;

    private final ProfilePresenter presenter;

    PasswordConfirmClickListener(
            ProfilePresenter profilePresenter,
            EditText passwordField,
            AlertDialog dialog,
            String action) {
        this.presenter = profilePresenter;
        this.passwordField = passwordField;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        EditText pwText = passwordField;
        AlertDialog dialog = this.dialog;
        String action = this.action;
        String enteredPw = pwText.getText().toString();

        // The stored password is decrypted on every click; an empty decrypted value rejects any
        // input, including an empty entry.
        String profilePw = KeyStoreCrypto.decrypt(presenter.context, presenter.profile.getPassword());
        boolean matches = !TextUtils.isEmpty(profilePw) && profilePw.equals(enteredPw);
        if (!matches) {

            // report wrong password
            pwText.setError(presenter.context.getString(
                    R.string.authentication_failed_login_failed));
            presenter.wrongPasswordAttempts++;

            // Equality rather than >= means the translation reload runs once, on exactly the third
            // failure since the last success; the count keeps rising afterwards.
            if (presenter.wrongPasswordAttempts == 3) {

                // third wrong attempt
                AuthenticationIntentService.loadTranslations(presenter.context);
            }
            return;
        }

        // password was correct, proceed to edit screen
        presenter.passwordConfirmed = true;
        // Together with passwordConfirmed, this lets later showPasswordDialog calls skip the
        // prompt and restarts the failure count.
        presenter.wrongPasswordAttempts = 0;
        dialog.dismiss();
        presenter.navigate(action);
    }
}
