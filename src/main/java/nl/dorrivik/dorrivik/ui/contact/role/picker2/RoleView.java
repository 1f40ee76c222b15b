/*
 * Marker view type for one role row, adding nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.contact.role.picker2;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface RoleView extends BaseView
{

}
