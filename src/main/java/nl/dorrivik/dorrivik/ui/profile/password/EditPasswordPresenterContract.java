/*
 * Package-private marker contract for the password screen's presenter, adding nothing beyond
 * Presenter.
 */
package nl.dorrivik.dorrivik.ui.profile.password;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface EditPasswordPresenterContract extends Presenter {
}
