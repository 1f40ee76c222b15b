package nl.dorrivik.dorrivik.ui.trigger.overview.list3;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

/**
 * {@link OrderedRealmCollectionChangeListener} for handling changes in the alarms for a {@link TriggerOverviewListPresenter}.
 */
final class AlarmsChangeListener implements OrderedRealmCollectionChangeListener {
    private final TriggerOverviewListPresenter presenter;

    /**
     * The element and change set are not read, so every change to the alarm results sends the same
     * two notifications.
     */
    @Override
    public final void onChange(final Object element, final OrderedCollectionChangeSet changeSet) {
        // Notifies the bound views of the changed properties
        presenter.notifyPropertyChanged(55);
        presenter.notifyPropertyChanged(81);
    }

    AlarmsChangeListener(final TriggerOverviewListPresenter presenter) {
        this.presenter = presenter;
    }
}
