/*
 * Presenter for EditPasswordActivity that only keeps the ChangePasswordFragment the activity
 * placed in its container.
 */
package nl.dorrivik.dorrivik.ui.profile.password;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.profile.password.change.ChangePasswordFragment;

public final class EditPasswordPresenter extends BasePresenter<EditPasswordView>
        implements EditPasswordPresenterContract {

    ChangePasswordFragment fragment;

}
