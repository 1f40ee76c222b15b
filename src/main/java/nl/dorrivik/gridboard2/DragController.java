package nl.dorrivik.gridboard2;

/** A view that takes part in dragging grid items. */
public interface DragController {
    void addDragSource(DragObject source);

    void removeDragSource(DragObject source);

    void onDragStarted(DragObject source);

    boolean isDragEnabled();

    void onDragEnded(DragObject source);

    boolean isDragging();

    boolean acceptsDrag(DragObject source);

    boolean isFlingToDeleteEnabled();
}
