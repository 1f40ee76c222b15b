/*
 * Error handler subscribed by EditAddressFragment.save(); it keeps the presenter it is given, and
 * accept takes no action on the throwable.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {

    private final AddressFragmentPresenter presenter;

    public ErrorConsumer(AddressFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
