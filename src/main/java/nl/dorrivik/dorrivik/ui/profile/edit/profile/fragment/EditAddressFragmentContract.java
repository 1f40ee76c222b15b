/*
 * Marker contract implemented by AddressFragmentPresenter, adding nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface EditAddressFragmentContract extends Presenter {
}
