package nl.dorrivik.dorrivik;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells its listeners when the app comes to the foreground (the first activity started) and goes to
 * the background (the last started activity stopped). One tracker per application, registered for
 * the activity lifecycle on first use.
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

	public interface Listener {
		void onApplicationForeground(Activity activity);

		void onApplicationBackground();
	}

	private static final Map<Application, ForegroundTracker> trackers = new WeakHashMap<>();

	public final Set<Listener> listeners = new CopyOnWriteArraySet<>();
	private int started;

	public static synchronized ForegroundTracker get(Application app) {
		ForegroundTracker tracker = trackers.get(app);
		if (tracker == null) {
			tracker = new ForegroundTracker();
			trackers.put(app, tracker);
			app.registerActivityLifecycleCallbacks(tracker);
		}
		return tracker;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (started++ == 0) {
			for (Listener listener : listeners) {
				listener.onApplicationForeground(activity);
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (started > 0 && --started == 0) {
			for (Listener listener : listeners) {
				listener.onApplicationBackground();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
