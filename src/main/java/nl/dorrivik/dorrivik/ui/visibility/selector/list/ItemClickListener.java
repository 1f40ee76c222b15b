/*
 * Forwards a click on a list row to its ItemPresenter's toggle.
 */
package nl.dorrivik.dorrivik.ui.visibility.selector.list;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private final ItemPresenter presenter;

    ItemClickListener(ItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.toggle();
    }
}
