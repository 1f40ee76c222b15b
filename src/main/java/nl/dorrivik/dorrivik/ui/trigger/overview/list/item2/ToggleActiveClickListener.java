package nl.dorrivik.dorrivik.ui.trigger.overview.list.item2;

import android.view.View;

import io.realm.Realm;

import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;

/**
 * {@link android.view.View.OnClickListener} for switches to toggle the {@link CustomAlarm#setActive(boolean)}
 * property for the related trigger.
 */
final class ToggleActiveClickListener implements View.OnClickListener {
    private final TriggerItemPresenter presenter;

    @Override
    public final void onClick(final View target) {

        // Toggles the state to active or inactive
        presenter.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(final Realm realm) {
                // Flips the current value, so successive clicks alternate between active and
                // inactive.
                presenter.alarm.setActive(!presenter.alarm.isActive());

                // Runs after the flip, inside the same transaction, so the update carries the new
                // active state.
                UpdateConfigResultHandler.updateCustomAlarm(realm.copyFromRealm(presenter.alarm));
            }
        });
    }

    ToggleActiveClickListener(final TriggerItemPresenter presenter) {
        this.presenter = presenter;
    }
}
