/*
 * Flips a report's visibility when its edit row's toggle is pressed, saving the change in a
 * transaction on the adapter's realm and then asking for that row to be redrawn.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import eu.dorrivik.views.swipe.SwipeViewHolder;

import nl.dorrivik.data.models.LifestyleReport;

final class EditToggleListener implements SwipeViewHolder.UndoListener {
	final LifestyleReportEditAdapter adapter;

	EditToggleListener(final LifestyleReportEditAdapter adapter) {
		this.adapter = adapter;
	}

	@Override public final void onUndo(final int position) {
		final LifestyleReport report = (LifestyleReport) adapter.getItem(position);
		if (report == null) {
			return;
		}

		adapter.realm.beginTransaction();
		report.setVisible(!report.isVisible());
		adapter.realm.commitTransaction();
		// Rebinding recolours the toggle icon from the new flag.
		adapter.notifyItemChanged(position);
	}
}
