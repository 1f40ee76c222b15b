/*
 * Routes a tap on a trigger row to its view model, which reports the row's current trigger to the
 * holder's listener.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final TriggerItemViewModel viewModel;

    ItemClickListener(TriggerItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        viewModel.notifyTriggerClicked();
    }
}
