/*
 * Shows the user's log lines for the current display language, newest first, and keeps them filled
 * from LogIntentService. Each time the fragment resumes, it subscribes to EventBus, deletes every
 * stored LogLine and requests the newest lines ("forward"); pull-to-refresh repeats that request.
 * Scrolling down to the end requests lines older than the last one shown ("backward") while an
 * indefinite "loading" snackbar is displayed. Results arrive as a LogRequestResult event or as a
 * broadcast to SyncResultReceiver, and both paths dismiss the snackbar and stop the refresh
 * spinner.
 */
package nl.dorrivik.dorrivik.activities.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.adapters.LogAdapter;
import nl.dorrivik.dorrivik.service.LogIntentService;
import nl.dorrivik.dorrivik.service.result.LogRequestResult;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.data.models.LogLine;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment to show items on the My Log tab.
 */

public class LogFragment extends Fragment implements TitleProvider {

    /**
     * Its onReceive reads this fragment's snackbar and refreshLayout, so it acts on whichever view
     * is current.
     */
    private final SyncResultReceiver receiver = new SyncResultReceiver();

    /**
     * Also used by onResume to delete LogLine rows, which relies on onCreateView having run before
     * onResume in the fragment lifecycle.
     */
    private Realm realm;

    private LogAdapter logAdapter;

    /**
     * Holds the most recent "loading" snackbar from the scroll listener, so a later result can
     * dismiss it.
     */
    private Snackbar snackbar;

    private SwipeRefreshLayout refreshLayout;

    public LogFragment() {
        // Tells the host activity that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_log, container, false);
        // This Realm instance is opened here and closed in onDestroyView().
        realm = Dorrivik.getRealm();
        getActivity().setTitle(R.string.menu_drawer_title_log);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A null id with "forward" asks for the newest lines; the spinner keeps
                        // turning until onResult or the receiver clears it.
                        LogIntentService.startGetLog(getActivity(), null, "forward");
                    }
                }
        );

        /* RECYCLERVIEW "LOG" */
        RecyclerView mRecyclerViewNewsItems =
                (RecyclerView) rootView.findViewById(R.id.log_list_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewNewsItems.setLayoutManager(layoutManager);
        mRecyclerViewNewsItems.addItemDecoration(new DividerItemDecoration(getActivity()));
        mRecyclerViewNewsItems.setItemAnimator(new DefaultItemAnimator());

        // Matches the Locale field against the language's display name (e.g. "English"); the
        // descending TimeStamp sort puts the oldest line at the adapter's last position.
        RealmResults<LogLine> sortedEventLogLines = realm.where(LogLine.class)
                .equalTo("Locale", Locale.getDefault().getDisplayLanguage())
                .findAllSorted("TimeStamp", Sort.DESCENDING);

        this.logAdapter = new LogAdapter(sortedEventLogLines);
        mRecyclerViewNewsItems.setAdapter(logAdapter);
        mRecyclerViewNewsItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can trigger loading older lines.
                if(dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Number of items in the adapter of the attached RecyclerView
                    RecyclerView.Adapter adapter;
                    if (recyclerView != null) {
                        adapter = recyclerView.getAdapter();
                    } else {
                        adapter = null;
                    }
                    int itemCount = adapter != null ? adapter.getItemCount() : 0;

                    // Example: 10 visible children starting at position 40 in a 50-item adapter
                    // gives 50 >= 50, so the end is reached; each further downward scroll event
                    // while the end is in view starts another request.
                    if ( (visibleItemCount + pastVisibleItems) >= itemCount) {
                        // Reached the end of the list: load older log lines
                        LogLine logLine = (LogLine) logAdapter.getItem(logAdapter.getItemCount()-1);
                        String id = logLine.getId();
                        LogIntentService.startGetLog(getActivity(), id, "backward");
                        snackbar = Snackbar.make(rootView, "loading", Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the EventBus hookup made in onResume(), so result events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume() {
        /** Receive the result events */
        EventBus.getDefault().register(this);

        // Deletes every LogLine, not only those of the current locale, so the list is rebuilt from
        // the forward request below.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(LogLine.class).findAll().deleteAllFromRealm();
            }
        });

        LogIntentService.startGetLog(getActivity(), null, "forward");

        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }

    @Subscribe /** EventBus subscriber */
    public void onResult(LogRequestResult queryEventResult) {
        // Results can arrive after the fragment has left its activity or lost its view;
        // refreshLayout belongs to that view, so nothing is touched then.
        if (getActivity() == null || this.getView() == null) {
            return;
        }
        if (snackbar != null) {
            snackbar.dismiss();
        }
        /** Make sure that the "swipe to refresh" loading notification is stopped */
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public final class SyncResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same guard as onResult: broadcasts are ignored while getActivity() or getView() is null.
            if (getActivity() == null || LogFragment.this.getView() == null) {
                return;
            }
            if (snackbar != null) {
                snackbar.dismiss();
            }
            // Every action stops the refresh spinner; only SYNC_ERROR also shows a failure
            // message.
            switch (intent.getAction()) {
                case "nl.dorrivik.dorrivik.service.logintentservice.action.SYNC_SUCCESS":
                    /** Stop loading notification */
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    break;
                case "nl.dorrivik.dorrivik.service.logintentservice.action.SYNC_ERROR":
                    /** Stop loading notification */
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    Snackbar.make(LogFragment.this.getView(), "Failed to get LogLines", Snackbar.LENGTH_LONG)
                            .show();
                    break;
                default:
                    /** Stop loading notification */
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
            }
        }
    }

    @Override
    public final String getTitle() {
        // Returns the same string LogActivity uses as its tutorial key, not the title set in
        // onCreateView.
        return "tutorial_mylog.html";
    }
}
