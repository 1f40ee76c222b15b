/*
 * Renders the history line view and the circular graph onto a canvas that records every rectangle
 * and arc with its paint colour instead of painting them. It then checks where each segment lands
 * for one day with ON at 06:00 and OFF at 18:00. Both tests share the same items and
 * value-to-colour map, and both go through draw, which measures and lays the view out at a fixed
 * size before drawing, so the day has a width to be scaled onto.
 */
package eu.dorrivik.views.graphs;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphDrawingTest {

    /** Keeps the rectangles and arcs drawn on it with their colours. */
    static final class RecordingCanvas extends Canvas {
        /**
         * Shapes in drawing order; the tests index into this list, so the order in which a view
         * draws matters.
         */
        final List<Shape> shapes = new ArrayList<>();

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Only the horizontal extent is kept and top and bottom are dropped; super is not
            // called, so nothing is painted.
            shapes.add(new Shape(left, right, paint.getColor()));
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Stored as start and end angle in Android's convention of degrees clockwise from the
            // 3 o'clock position.
            shapes.add(new Shape(startAngle, startAngle + sweepAngle, paint.getColor()));
        }
    }

    /** A bar from x to x, or an arc from angle to angle (0 = top). */
    static final class Shape {
        final float from;
        final float to;
        final int color;

        Shape(float from, float to, int color) {
            this.from = from;
            this.to = to;
            this.color = color;
        }
    }

    private static Date at(int hour) {
        Calendar c = Calendar.getInstance();
        // Calendar.set leaves the milliseconds of the current moment in place, so each time can be
        // up to 999 ms late; on a 400 px day that is under 0.005 px, well inside assertBar's 0.1
        // tolerance.
        c.set(2020, Calendar.MARCH, 10, hour, 0, 0);
        return c.getTime();
    }

    private static List<HistoryItem> onAt6OffAt18() {
        return Arrays.asList(new HistoryItem(at(6), "ON"), new HistoryItem(at(18), "OFF"));
    }

    private static HashMap<String, SeriesMeta> metas() {
        HashMap<String, SeriesMeta> metas = new HashMap<>();
        SeriesMeta on = new SeriesMeta();
        on.color = Color.GREEN;
        metas.put("ON", on);
        SeriesMeta off = new SeriesMeta();
        off.color = Color.BLUE;
        metas.put("OFF", off);
        return metas;
    }

    private static RecordingCanvas draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void historyLinePlacesValueBarsByTimeOfDay() {
        HistoryLineView view = new HistoryLineView(RuntimeEnvironment.getApplication(), null);
        view.valueMetas.putAll(metas());
        view.setItems(onAt6OffAt18());

        List<Shape> shapes = draw(view, 400, 100).shapes;

        // band background, then midnight-06:00 and 06:00-18:00 in ON's colour, 18:00-end of day in OFF's
        assertEquals(4, shapes.size());
        // 400 px over 24 hours is 16.67 px per hour, so 06:00 lands at 6 × 400 / 24 = 100 and
        // 18:00 at 300; shape 0, the background, is not checked.
        assertBar(shapes.get(1), 0, 100, Color.GREEN);
        assertBar(shapes.get(2), 100, 300, Color.GREEN);
        assertBar(shapes.get(3), 300, 400, Color.BLUE);
    }

    @Test
    public void circularGraphDrawsOneArcPerItemFromMidnightAtTheTop() {
        CircularGraph graph = new CircularGraph(RuntimeEnvironment.getApplication(), null);
        graph.setValueMetas(metas());
        graph.setItems(onAt6OffAt18());

        List<Shape> shapes = draw(graph, 200, 200).shapes;

        // One arc per item, and none for the hours before 06:00. At 15 degrees per hour with
        // midnight at the top (Android angle 270), 06:00 is angle 0, the 12 hours to 18:00 sweep
        // 180 degrees, and the 6 hours to midnight end at 270.
        assertEquals(2, shapes.size());
        assertBar(shapes.get(0), 0, 180, Color.GREEN);
        assertBar(shapes.get(1), 180, 270, Color.BLUE);
        // Labels follow the order of the items.
        assertEquals(Arrays.asList("ON", "OFF"), graph.labels);
    }

    /**
     * Positions are compared within 0.1 (px for bars, degrees for arcs) and colours exactly.
     */
    private static void assertBar(Shape shape, float from, float to, int color) {
        assertEquals(from, shape.from, 0.1f);
        assertEquals(to, shape.to, 0.1f);
        assertEquals(color, shape.color);
    }
}
