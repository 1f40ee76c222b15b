package nl.dorrivik.dorrivik.adapters;

/**
 * Single callback that reports a move as a pair of old and new positions.
 */
public interface PositionMoveListener {

    /**
     * Called when an item has moved from one position to another.
     *
     * @param fromPosition the old position
     * @param toPosition   the new position
     */
    void onItemMoved(int fromPosition, int toPosition);
}
