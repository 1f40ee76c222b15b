// Stand-in for MPAndroidChart 3.0.x (not served): holds what it is given; drawing is a renderer's and stays plain (nothing is drawn).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * getPaint returns the info paint for PAINT_INFO and null for every other value, including the
 * description paint that MPAndroidChart also returns. The highlight-distance, tap-highlight and
 * touch setters keep nothing, and onLayout does not lay out any children.
 */
public abstract class Chart extends ViewGroup {

    public static final int PAINT_INFO = 7;

    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IMarker marker;
    private String noDataText = "No chart data available.";

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setMaxHighlightDistance(float distDp) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }
}
