package nl.dorrivik.dorrivik.ui.contact.role.picker;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * Presenter contract for the role picker list; adds no members.
 */
public interface PickerPresenter extends Presenter {
}
