/*
 * Package-private marker view interface for EditPasswordActivity, adding nothing beyond BaseView.
 */
package nl.dorrivik.dorrivik.ui.profile.password;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface EditPasswordView extends BaseView {
}
