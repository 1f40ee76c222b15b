/*
 * Row handler that, in one Realm transaction, flips the bound alarm's active flag. It then hands
 * an unmanaged copy of the updated alarm to UpdateConfigResultHandler.updateCustomAlarm.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item;

import android.view.View;

import io.realm.Realm;

import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;

final class ToggleActiveClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View v) {
        final AlarmItemPresenter presenter = this.presenter;
        presenter.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                presenter.alarm.setActive(!presenter.alarm.isActive());
                // copyFromRealm is taken after the flip, so the copy carries the new active value
                // and does not depend on the Realm staying open.
                UpdateConfigResultHandler.updateCustomAlarm(realm.copyFromRealm(presenter.alarm));
            }
        });
    }

    ToggleActiveClickListener(AlarmItemPresenter presenter) {
        this.presenter = presenter;
    }

    private final AlarmItemPresenter presenter;
}
