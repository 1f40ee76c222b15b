// Stand-in for MPAndroidChart 3.0.x (not served): holds what it is given; drawing is a renderer's and stays plain (nothing is drawn).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;

/**
 * The view-port offset, drag, scale, pinch-zoom, highlight-per-drag and grid-background setters
 * have empty bodies here, so the chart keeps none of those settings, unlike MPAndroidChart, which
 * stores each one and uses it.
 */
public abstract class BarLineChartBase extends Chart {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }
}
