/*
 * Presenter for EditAddressActivity that holds only the hosted EditAddressFragment, which the
 * activity sets in onCreate and calls to save.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment.EditAddressFragment;

public final class EditAddressPresenter extends BasePresenter<EditAddressView>
        implements EditAddressPresenterContract {

    EditAddressFragment fragment;

}
