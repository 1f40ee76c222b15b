/*
 * Fragment that holds the chosen time. newInstance stores the time and description as arguments,
 * onViewModelReady reads them back into fields, and createViewModel builds a
 * TimeSelectorFragmentPresenter from those fields. getTime reads the current time from that
 * presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.time.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

public final class TimeSelectorFragment extends TransitionFragment implements TimeFragmentView {

    private long time;
    private String description;

    /**
     * The time is stored as a long under the fragment presenter's keys, not the activity's.
     */
    public static TimeSelectorFragment newInstance(final long time, final String description) {

        final Bundle args = new Bundle();
        args.putLong(TimeSelectorFragmentPresenter.TIME, time);
        args.putString(TimeSelectorFragmentPresenter.DESCRIPTION, description);
        final TimeSelectorFragment fragment = new TimeSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void onViewModelReady(final Bundle instance) {

        super.onViewModelReady(instance);
        final Bundle arguments = getArguments();

        // Without arguments, for example when the fragment was created directly, the fields keep
        // their defaults of 0 and null.
        if (arguments != null) {

            time = arguments.getLong(TimeSelectorFragmentPresenter.TIME);
            description = arguments.getString(TimeSelectorFragmentPresenter.DESCRIPTION);
        }
    }

    public final int getTime() {
        
        // The cast to int keeps only the low 32 bits, so a time outside the int range comes back
        // changed.
        return (int) ((TimeSelectorFragmentPresenter) viewModel).time;
    }

    @Override
    protected final Presenter createViewModel() {

        return new TimeSelectorFragmentPresenter(time, description);
    }

    @Override
    public final int getLayoutId() {

        return R.layout.fragment_time_selector;
    }
}
