/*
 * Presenter for the time selector activity. It holds the initial time and description, the
 * navigator used to finish with a result, and the fragment the activity shows.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.time;

import android.content.Intent;

import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.general.time.fragment.TimeSelectorFragment;

public final class TimeSelectorPresenter extends BasePresenter<TimeSelectorView> implements TimeSelectorScreen {

    final int time;
    final String description;

    TimeSelectorFragment fragment;
    final Navigator navigator;

    public static final String TIME = "time";
    /**
     * Has the same text as the fragment presenter's DESCRIPTION key. TIME differs from the
     * fragment's key.
     */
    public static final String DESCRIPTION = "param_description";

    public TimeSelectorPresenter(final Navigator navigator, final int time, final String description) {

        this.time = time;
        this.description = description;
        this.navigator = navigator;
    }

    /**
     * The int extra widens to long. It returns 0 when the intent has no time.
     */
    public static long getTimeFromIntent(final Intent intent) {

        return intent.getIntExtra(TIME, 0);
    }
}
