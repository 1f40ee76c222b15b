/*
 * Declares no members; gives the role selector presenter the Presenter type.
 */
package nl.dorrivik.dorrivik.ui.contact.role;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface RoleSelectorView extends Presenter{

}
