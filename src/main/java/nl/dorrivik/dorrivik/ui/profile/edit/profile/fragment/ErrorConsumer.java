package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import io.reactivex.functions.Consumer;

/**
 * Passed to the address request in save() as its error handler.
 */
final class ErrorConsumer implements Consumer<Throwable> {

    private final AddressFragmentPresenter presenter;

    ErrorConsumer(AddressFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
