/*
 * Per-value display settings; HistoryLineView draws each segment in the entry's color.
 */
package eu.dorrivik.views.graphs;

public final class SeriesMeta {
    public int color;

    public String label;

    public String description;

    public int order;

    public float scale = 1;
}
