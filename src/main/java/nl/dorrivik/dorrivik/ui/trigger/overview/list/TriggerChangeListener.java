/*
 * Reacts to any change in the presenter's live trigger query by asking the presenter to re-notify
 * two fixed bound property ids, so data-bound values are read again.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

final class TriggerChangeListener implements OrderedRealmCollectionChangeListener {
    private final TriggerOverviewPresenter presenter;

    public TriggerChangeListener(TriggerOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The change set is ignored, so an insert, a deletion or an edit all cause the same two
     * notifications.
     */
    @Override
    public void onChange(Object o, OrderedCollectionChangeSet changeSet) {
        // Notify the bound properties that depend on the trigger list
        presenter.notifyPropertyChanged(55);
        presenter.notifyPropertyChanged(81);
    }
}
