/*
 * Holds what the password-change screen works with: an account-settings API, a navigator and a
 * context, all fixed at construction, plus two password fields the view can set.
 */
package nl.dorrivik.dorrivik.ui.profile.password.change;

import android.content.Context;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;

public final class ChangePasswordPresenter extends BasePresenter<ChangePasswordView>
    implements ChangePasswordPresenterType {

    private final AccountSettings api;
    private final Navigator navigator;
    private final Context context;

    /**
     * Public and mutable, unlike the injected collaborators; both stay null until something
     * assigns them.
     */
    public String oldPassword;
    public String newPassword;

    public ChangePasswordPresenter(final Context context, final AccountSettings api,
        final Navigator navigator) {
        this.api = api;
        this.navigator = navigator;
        this.context = context;
    }
}
