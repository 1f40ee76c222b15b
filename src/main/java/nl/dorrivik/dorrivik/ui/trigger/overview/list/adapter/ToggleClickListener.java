/*
 * Flips a trigger row's active flag inside a realm write transaction, then sends a detached copy
 * of the updated trigger to UpdateConfigResultHandler.updateTrigger().
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter;

import android.view.View;

import io.realm.Realm;

import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;

final class ToggleClickListener implements View.OnClickListener {
    private final TriggerItemViewModel viewModel;

    ToggleClickListener(TriggerItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        // Toggle the trigger's active state inside a transaction
        final TriggerItemViewModel itemViewModel = viewModel;
        itemViewModel.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                boolean result;
                // A null flag counts as inactive, so null becomes true and true becomes false.
                if (itemViewModel.trigger.getIsActive() != null) {
                    result = itemViewModel.trigger.getIsActive();
                } else {
                    result = false;
                }
                // The copy below is taken after this write, so it carries the new value.
                itemViewModel.trigger.setIsActive(!result);

                // Sync the updated trigger
                UpdateConfigResultHandler.updateTrigger(realm.copyFromRealm(itemViewModel.trigger));
            }
        });
    }
}
