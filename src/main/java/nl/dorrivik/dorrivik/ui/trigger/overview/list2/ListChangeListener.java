package nl.dorrivik.dorrivik.ui.trigger.overview.list2;

import io.realm.bt;
import io.realm.bu;

/**
 * Runs on every change to the presenter's alarm results. It notifies two property ids, then a
 * general change, so the bound view refreshes.
 */
final class ListChangeListener implements bu {
    @Override
    public final void a(Object o, bt changeSet) {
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
