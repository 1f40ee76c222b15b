/*
 * View model for the time fragment. It holds the time, which stays mutable so it can be changed,
 * and the fixed description text, and it defines the argument keys used by the fragment.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.time.fragment;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;

public final class TimeSelectorFragmentPresenter extends BasePresenter<TimeFragmentView> implements TimeFragmentScreen {

    public long time;
    public final String description;

    public static final String TIME = "param_time";
    public static final String DESCRIPTION = "param_description";

    public TimeSelectorFragmentPresenter(final long time, final String description) {

        this.description = description;
        this.time = time;
    }
}
