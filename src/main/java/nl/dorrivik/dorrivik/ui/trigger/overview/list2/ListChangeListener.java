/*
 * Realm change listener for the alarm results. On any change it notifies two bound properties and
 * then the whole presenter, so empty-state and list visibility are re-read.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list2;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

final class ListChangeListener implements OrderedRealmCollectionChangeListener {
    @Override
    public final void onChange(Object o, OrderedCollectionChangeSet changeSet) {
        TriggerOverviewListPresenter presenter = this.presenter;
        presenter.notifyPropertyChanged(55);
        presenter.notifyPropertyChanged(81);
        presenter.notifyChange();
    }

    ListChangeListener(TriggerOverviewListPresenter presenter) {
        this.presenter = presenter;
    }

    private final TriggerOverviewListPresenter presenter;
}
