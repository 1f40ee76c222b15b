/*
 * Resets the start time to 0, formatted as 00:00, and raises the same notifications as
 * StartTimeSetListener.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import android.view.View;

final class ResetStartClickListener implements View.OnClickListener {

	private final ScheduleEditorPresenter presenter;

	@Override
	public final void onClick(View view) {
		ScheduleEditorPresenter p = this.presenter;
		p.startTime = 0;
		p.notifyPropertyChanged(31);
		p.notifyPropertyChanged(14);
	}

	ResetStartClickListener(ScheduleEditorPresenter presenter) {
		this.presenter = presenter;
	}
}
