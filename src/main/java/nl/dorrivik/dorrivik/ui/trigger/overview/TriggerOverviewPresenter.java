/*
 * Presenter for the trigger overview screen that keeps the context, TabletConfig repository and
 * navigator it is given, and adds no behaviour of its own beyond BasePresenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview;

import android.content.Context;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;

/**
 * {@link nl.dorrivik.dorrivik.ui.base.presenter.Presenter} for the Triggers overview
 */
public final class TriggerOverviewPresenter extends BasePresenter<TriggerOverviewView> implements TriggerOverviewPresenterContract {

    private final Navigator router;
    private final Context context;
    private final TabletConfig repository;
    private final String serviceId;

    public TriggerOverviewPresenter(Context context, TabletConfig repository, Navigator router) {
        this.router = router;
        this.context = context;
        this.repository = repository;
        // serviceId is final and set only here, so it is null for every instance.
        serviceId = null;
    }
}
