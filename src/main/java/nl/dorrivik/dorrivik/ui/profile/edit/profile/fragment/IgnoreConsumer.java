/*
 * Raw Consumer that accepts any value and does nothing with it, while holding the
 * AddressFragmentPresenter passed to its constructor.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import io.reactivex.functions.Consumer;

public final class IgnoreConsumer implements Consumer {

    private final AddressFragmentPresenter presenter;

    public IgnoreConsumer(AddressFragmentPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) { }
}
