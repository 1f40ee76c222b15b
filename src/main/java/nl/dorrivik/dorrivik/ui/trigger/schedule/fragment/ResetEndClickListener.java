/*
 * Resets the end time to 0, which the GMT formatter later writes as 00:00, and raises the same two
 * notifications as EndTimeSetListener.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import android.view.View;

final class ResetEndClickListener implements View.OnClickListener {

    private final ScheduleEditorPresenter presenter;

    @Override
    public final void onClick(View view) {
        ScheduleEditorPresenter p = this.presenter;
        p.endTime = 0;
        p.notifyPropertyChanged(30);
        p.notifyPropertyChanged(13);
    }

    ResetEndClickListener(ScheduleEditorPresenter presenter) {
        this.presenter = presenter;
    }
}
