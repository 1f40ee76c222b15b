/*
 * Declares no members; gives the role selector screen the BaseView type.
 */
package nl.dorrivik.dorrivik.ui.contact.role;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface RoleSelectorHost extends BaseView {

}
