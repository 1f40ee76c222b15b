/*
 * Marker presenter type for one role row, adding nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.contact.role.picker2;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface RolePresenter extends Presenter
{

}
