/*
 * Click listener for a trigger row that hands each click to its TriggerItemPresenter, which passes
 * the row's alarm up to the holder's listener.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item2;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener} for items, emitting the event upwards.
 */
final class ItemClickListener implements View.OnClickListener {
    private final TriggerItemPresenter presenter;

    ItemClickListener(final TriggerItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View target) {
        // The clicked view is ignored; the presenter supplies which alarm was clicked.
        presenter.notifyAlarmClicked();
    }
}
