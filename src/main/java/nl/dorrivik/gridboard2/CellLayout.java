/*
 * Lays children out on a grid of square cells sized from the measured width. Each child's
 * CellLayoutParams give its column and row, and the height covers the lowest row used.
 */
package nl.dorrivik.gridboard2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of square cells, a fixed number per row, as wide as the view. Each child takes the cell
 * its CellLayoutParams name.
 */
public class CellLayout extends ViewGroup {

    private final int columns;
    private int cellSize;

    public CellLayout(Context context, int columns) {
        super(context);
        this.columns = columns;
    }

    final int getCellSize() {
        return cellSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder: a width of 1000px with 3 columns gives 333px cells
        // and leaves 1px unused at the right.
        cellSize = width / columns;
        // Rows counts up to the highest cellY plus one, so a single child at row 2 still makes the
        // grid three rows tall; with no children the wanted height is 0.
        int rows = 0;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            rows = Math.max(rows, lp.cellY + 1);
            child.measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, resolveSize(rows * cellSize, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            // Positions use the cellSize from the last measure pass.
            int left = lp.cellX * cellSize;
            int top = lp.cellY * cellSize;
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }

    /**
     * Only CellLayoutParams are accepted, and any other params are replaced with params for cell
     * (0, 0), because onMeasure and onLayout cast every child's params.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CellLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new CellLayoutParams(0, 0);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CellLayoutParams(0, 0);
    }

    /** The cell a child sits in; canReorder says whether it may move when others are dragged. */
    public static class CellLayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public boolean canReorder = true;

        public CellLayoutParams(int cellX, int cellY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }
}
