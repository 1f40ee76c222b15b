package nl.dorrivik.dorrivik.ui.contact.role.picker;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * View contract for the role picker list; adds no members.
 */
public interface PickerView extends BaseView {

}
