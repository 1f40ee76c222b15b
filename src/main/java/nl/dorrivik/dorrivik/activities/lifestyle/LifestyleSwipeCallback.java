/*
 * Lets the user reorder lifestyle reports by long-press drag, and stores each move by rewriting
 * the reports' mIndex values in Realm. getMovementFlags reads the dragEnabled and layoutType
 * fields, which callers set, to decide which drag directions are offered. onMove then swaps
 * indices inside one Realm transaction and tells the adapter that the row moved. No swipe
 * direction is granted, so items cannot be swiped away.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.LifestyleReport;

/**
 * A LifestyleSwipeCallback object describes the interaction possible (via swipe or drags) on
 * each individual lifestyle report.
 */

final class LifestyleSwipeCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {

    /**
     * Used only by onMove, to notify the RecyclerView after the stored order has changed.
     */
    private final LifestyleReportAdapter adapter;

    /** Whether the reports may be dragged to another position. */
    boolean dragEnabled = false;

    /** Layout of the report list, "list" or "grid". */
    String layoutType = "list";

    /**
     * The callback requires a reference to the specific adapter instance of the
     * recyclerview of the lifestylereports activity.
     *
     * @param adapter adapter
     */
    public LifestyleSwipeCallback(LifestyleReportAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * A long press always starts a drag, but the row only moves when getMovementFlags returns
     * non-zero drag flags, which happens only while dragEnabled is true.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags=0;
        // Drag flags are ItemTouchHelper direction bits: 15 is UP|DOWN|LEFT|RIGHT, so grid cells
        // can also move sideways, and 3 is UP|DOWN for a single-column list; swipe flags are
        // always 0.
        if (("grid").equals(layoutType)){
            if (dragEnabled) { dragFlags = 15; }
            else { dragFlags = 0; }
        } else {
            if (dragEnabled) { dragFlags = 3; }
            else { dragFlags = 0; }
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromViewHolder,
                                  RecyclerView.ViewHolder toViewHolder) {
        LifestyleReportAdapter adapter = this.adapter;
        // Relies on each report's mIndex matching its adapter position, and on every index between
        // from and to existing, because the findFirst results are dereferenced without checks.
        int from = fromViewHolder.getAdapterPosition();
        int to = toViewHolder.getAdapterPosition();
        Log.d(LifestyleReportAdapter.TAG, "Switching " + from + " with " + to);
        Realm realm = Dorrivik.getRealm();
        realm.beginTransaction();
        // Moves the dragged report one step at a time by swapping with its neighbour; for from=1,
        // to=3, i=1 swaps 1 and 2 so the dragged report gets 2, then i=2 finds it again at 2
        // (queries see the uncommitted change) and swaps with 3, leaving it at 3 with its former
        // neighbours shifted down to 1 and 2.
        if (from < to) {
            for (int i=from;i<to;i++){
                LifestyleReport report1 = realm.where(LifestyleReport.class)
                        .equalTo("mIndex", i).findFirst();
                LifestyleReport report2 = realm.where(LifestyleReport.class)
                        .equalTo("mIndex", (i+1)).findFirst();
                int newIndex1 = report2.getIndex();
                int newIndex2 = report1.getIndex();
                report1.setIndex(newIndex1);
                report2.setIndex(newIndex2);
            }
        } else {
            // Mirror case for an upward drag, swapping with index i-1 until the report reaches to;
            // when from equals to, neither loop runs.
            for (int i=from;i>to;i--){
                LifestyleReport report1 = realm.where(LifestyleReport.class)
                        .equalTo("mIndex", i).findFirst();
                LifestyleReport report2 = realm.where(LifestyleReport.class)
                        .equalTo("mIndex", (i-1)).findFirst();
                int newIndex1 = report2.getIndex();
                int newIndex2 = report1.getIndex();
                report1.setIndex(newIndex1);
                report2.setIndex(newIndex2);
            }
        }
        // Animates the row to its new position; returning true tells ItemTouchHelper the move was
        // accepted.
        adapter.notifyItemMoved(from, to);
        realm.commitTransaction();
        realm.close();
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
