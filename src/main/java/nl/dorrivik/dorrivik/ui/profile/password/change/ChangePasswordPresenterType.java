/*
 * Marker interface that ties the password-change presenter to the generic Presenter contract
 * without adding methods.
 */
package nl.dorrivik.dorrivik.ui.profile.password.change;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ChangePasswordPresenterType extends Presenter {

}
