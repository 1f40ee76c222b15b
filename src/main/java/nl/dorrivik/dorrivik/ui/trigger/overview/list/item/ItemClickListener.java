/*
 * Row click handler that calls its presenter's notifyItemClicked.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View v) {
        this.presenter.notifyItemClicked();
    }

    ItemClickListener(AlarmItemPresenter presenter) {
        this.presenter = presenter;
    }

    private final AlarmItemPresenter presenter;
}
