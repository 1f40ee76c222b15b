/*
 * Marker contract for the edit address screen's presenter, adding nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface EditAddressPresenterContract extends Presenter {
}
