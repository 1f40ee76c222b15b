package nl.dorrivik.gridboard2;

/** What is being dragged over the grid. */
public class DragObject {
}
