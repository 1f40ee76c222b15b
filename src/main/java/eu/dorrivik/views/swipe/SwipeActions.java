package eu.dorrivik.views.swipe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Actions of a list whose rows can be swiped away and dragged
 * @param <VH> The type of SwipeViewHolder to pass
 */
public interface SwipeActions<VH extends SwipeViewHolder> {

    /**
     * Allows the adapter to create the SwipeViewHolder it works with
     * @param parent The inflated row layout holding the undo button and the content frame
     * @return The view holder for the row
     */
    VH createViewHolder(ViewGroup parent);

    /**
     * Allows the adapter to inflate the content shown inside a row's content frame
     * @param inflater The inflater for the adapter's parent view
     * @return The view that is placed in the row's content frame
     */
    View createBackgroundView(LayoutInflater inflater);

    /**
     * Used to mark a deletion pending
     * @param position The position of the item to delete in the list
     */
    void onItemPendingRemoval(int position);

    /**
     * Deletes the item
     * @param position The position of the item to delete in the list
     */
    void onItemRemoved(int position);

    /**
     * A callback to notify the receiver that the swiped parent view
     * has been dragged to a new position
     * @param fromPosition The currently selected object's position in the underlying data set
     * @param toPosition The object's new position in the underlying data set
     */
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * Undoing of deletions in the adapter can be disabled here
     * @return Whether to show the Undo button or not
     */
    boolean isUndoEnabled();

    /**
     * Swipe can be disabled here
     * @return Whether to allow swiping the items to delete or not
     */
    boolean isSwipeable();

    /**
     * Drag can be disabled here
     * @return Whether to allow dragging the items up or down or not
     */
    boolean isDraggable();

}
