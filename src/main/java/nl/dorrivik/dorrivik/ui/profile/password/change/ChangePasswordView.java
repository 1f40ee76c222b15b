/*
 * Marker interface for the password-change view; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.profile.password.change;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ChangePasswordView extends BaseView {

}
