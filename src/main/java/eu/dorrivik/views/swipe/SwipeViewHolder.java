package eu.dorrivik.views.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import eu.dorrivik.views.R2;

/**
 * A view holder for a row of a swipeable list
 */
public class SwipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The button for undoing the deletion
     */
    final Button undoButton;

    /**
     * The frame that holds the rest of the data
     */
    final FrameLayout contentFrame;

    /**
     * Receives the adapter position of the row whose undo was clicked.
     */
    public interface UndoListener {
        void onUndo(int position);
    }

    private final UndoListener listener;

    /**
     * Constructor for the ViewHolder of an item being shown in a swipeable list
     * @param itemView The row view containing the undo button and the content frame
     */
    public SwipeViewHolder(final View itemView) {
        super(itemView);
        // The row layout must supply a Button undo_button and a FrameLayout content, or these
        // casts fail.
        this.undoButton = (Button) itemView.findViewById(R2.id.undo_button);
        this.contentFrame = (FrameLayout) itemView.findViewById(R2.id.content);
        this.listener = null;
    }

    /**
     * Calls the Undo listener based on its position in the layout
     * @param v The View reference of the button which is clicked for the Undo to be called
     */
    @Override
    public void onClick(View v) {
        // With no listener a click does nothing.
        if (listener != null) {
            listener.onUndo(getAdapterPosition());
        }
    }
}
