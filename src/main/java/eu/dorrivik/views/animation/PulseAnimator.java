/*
 * Animates a press pulse on a graph series by stepping graph.scale on the shared handler and
 * redrawing the view after each step. shrinkRunnable lowers the scale by 0.05 every 10 ms while
 * pressed is set, stopping at 0.8. It then hands off to the private growRunnable, which raises the
 * scale back to 1 at the same rate while growing stays true.
 */
package eu.dorrivik.views.animation;

import android.os.Handler;
import android.view.View;

import eu.dorrivik.views.graphs.SeriesMeta;

public final class PulseAnimator {

    final View view;

    public final SeriesMeta graph;

    public boolean pressed = false;

    public boolean growing = false;

    public final Handler handler = new Handler();

    public PulseAnimator(View view, SeriesMeta graph) {
        this.view = view;
        this.graph = graph;
    }

    private final Runnable growRunnable = new Runnable() {
        @Override
        public final void run() {
            if (!growing) return;
            if (graph.scale >= 1f) {
                graph.scale = 1f;
            } else {
                graph.scale = graph.scale + 0.05f;
                view.invalidate();
                handler.postDelayed(this, 10);
            }
        }
    };

    public final Runnable shrinkRunnable = new Runnable() {
        @Override
        public final void run() {
            // Releasing mid-shrink starts growth from the current scale, for example from 0.9 back
            // up to 1, without reaching 0.8 first.
            if (!pressed) {
                growing = true;
                handler.post(growRunnable);
                return;
            }
            if (graph.scale <= 0.8) {
                graph.scale = 0.8f;
                growing = true;
                handler.post(growRunnable);
            } else {
                graph.scale = graph.scale - 0.05f;
                view.invalidate();
                handler.postDelayed(this, 10);
            }
        }
    };

}
