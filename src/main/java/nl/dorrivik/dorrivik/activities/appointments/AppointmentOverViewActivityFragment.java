/*
 * Builds the appointment list: a RecyclerView backed by an AppointmentAdapter over the same
 * upcoming-appointment query the activity uses. It requests summaries from the server when the
 * view is created and requests more when scrolling reaches the end, showing mLoader while that
 * scroll request runs. The loading flag blocks new scroll requests while one is pending. Position
 * clicks go to the host activity if it implements AppointmentSelectionListener; the other click
 * kind sends a delete. The Realm and the view bindings are acquired in onCreateView and released
 * in onDestroyView.
 */
package nl.dorrivik.dorrivik.activities.appointments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.dorrivik.websocket.appointments.DeleteAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.GetAppointmentsSummaryResultHandler;
import nl.dorrivik.data.models.Appointment;
import nl.malert.mobile.R;

/**
 * Fragment to keep the List used within {@link AppointmentOverViewActivity}.
 */
public class AppointmentOverViewActivityFragment extends Fragment {

    /**
     * Package-private so AppointmentOverViewActivity can set the highlighted id through it.
     */
    AppointmentAdapter adapter;

    @BindView(R.id.appointment_list)
    RecyclerView mView;

    @BindView(R.id.loader)
    FrameLayout mLoader;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;


    private Unbinder unbinder;

    private Realm realm;

    /**
     * Set to true before each summary request and back to false in its onLoaded callback; the
     * scroll listener returns early while it is true.
     */
    private boolean loading = false;

    /**
     * Index of the last clicked item, with -1 meaning none. It is saved in onSaveInstanceState and
     * restored in onCreateView.
     */
    private int selectedIndex = -1;

    private final AppointmentAdapter.AppointmentClickListener itemListener = new AppointmentAdapter.AppointmentClickListener() {
        @Override
        public final void onAppointmentPositionClicked(final Appointment appointment, final int index) {
            // Stored before notifying the activity, so it is saved even when the host is not an
            // AppointmentSelectionListener.
            AppointmentOverViewActivityFragment.this.selectedIndex = index;
            if (AppointmentOverViewActivityFragment.this.getActivity() instanceof AppointmentSelectionListener) {
                ((AppointmentSelectionListener) AppointmentOverViewActivityFragment.this.getActivity()).onSelected(appointment.getId());
            }
        }

        @Override
        public final void onAppointmentClicked(final Appointment appointment) {
            // This click kind sends a delete request for the appointment's id straight away.
            DeleteAppointmentResultHandler.sendDeleteAppointment(appointment.getId());
        }
    };

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the appointment fragment layout
        final View rootView = inflater.inflate(R.layout.fragment_appointment_over_view, container, false);
        // The unbinder is kept so the bound views can be released in onDestroyView().
        this.unbinder = ButterKnife.bind(this, rootView);

        // Tints the indeterminate progress drawable white using MULTIPLY.
        this.mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this.getActivity(), android.R.color.white), PorterDuff.Mode.MULTIPLY);

        // Set up the recycler view
        this.mView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.mView.setItemAnimator(new DefaultItemAnimator());
        this.mView.addItemDecoration(new DividerItemDecoration(this.getActivity()));
        this.mView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loading) {
                    return;
                }
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // getChildCount counts the item views currently attached, roughly the visible
                // rows, not the adapter's total.
                final int totalItemCount = layoutManager.getChildCount();
                // Paging starts only near the end. For example, with 20 adapter items and 6
                // attached views the threshold is 14: a first fully visible position of 13 returns
                // here, while 14 continues.
                if (firstCompletelyVisibleItemPosition < recyclerView.getAdapter().getItemCount() - totalItemCount) {
                    return;
                }
                // The anchor sent to the server is the first fully visible item, and its id is
                // used as the starting point of the next request.
                final Appointment lastAppointment = (Appointment) AppointmentOverViewActivityFragment.this.adapter.getItem(firstCompletelyVisibleItemPosition);
                if (lastAppointment == null) {
                    return;
                }
                // Set before the request so further scroll events do not start a second one.
                loading = true;
                AppointmentOverViewActivityFragment.this.mLoader.setVisibility(View.VISIBLE);
                GetAppointmentsSummaryResultHandler.requestSummariesFrom(lastAppointment.getId(), new GetAppointmentsSummaryResultHandler.SummaryListener() {
                    @Override
                    public final void onLoaded() {
                        loading = false;
                        // The fragment may be detached by the time the response arrives; in that
                        // case only the flag is reset.
                        if (AppointmentOverViewActivityFragment.this.getActivity() == null) {
                            return;
                        }
                        AppointmentOverViewActivityFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                AppointmentOverViewActivityFragment.this.mLoader.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });

        this.realm = Dorrivik.getRealm();

        // Also blocks scroll paging until the initial summary request reports back.
        loading = true;
        GetAppointmentsSummaryResultHandler.requestSummaries(new GetAppointmentsSummaryResultHandler.SummaryListener() {
            @Override
            public final void onLoaded() {
                loading = false;
            }
        });

        // Same filter and order as the activity's query, but run on this fragment's own Realm
        // instance.
        final RealmResults<Appointment> appointments = this.realm.where(Appointment.class)
                .greaterThan("EndDate", new Date())
                .findAllSorted("StartDate");

        if (savedInstanceState != null) {
            // Restores the clicked index; -1 is the default when nothing was saved.
            this.selectedIndex = savedInstanceState.getInt("selected_index", -1);
        }
        this.adapter = new AppointmentAdapter(appointments);
        this.adapter.appointmentClickListener = this.itemListener;
        this.mView.setAdapter(this.adapter);

        // Preselects the first appointment only when all of these hold: two-pane mode, a listener
        // host, no restored selection and a non-empty result. selectedIndex stays -1 afterwards.
        if (this.getActivity() instanceof AppointmentSelectionListener && this.selectedIndex == -1 && !Dorrivik.getSyncManager().singlePane && appointments.size() > 0) {

            // Preselect the first appointment
            final Appointment appointment = appointments.first();
            ((AppointmentSelectionListener) this.getActivity()).onSelected(appointment.getId());
            this.adapter.setSelectedId(appointment.getId());
        }

        return rootView;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Written before super.onSaveInstanceState so it is part of the saved state.
        outState.putInt("selected_index", this.selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroyView() {
        // Bindings are released before the Realm is closed; the unbinder throws if it is called a
        // second time.
        this.unbinder.unbind();
        this.realm.close();

        super.onDestroyView();
    }
}
