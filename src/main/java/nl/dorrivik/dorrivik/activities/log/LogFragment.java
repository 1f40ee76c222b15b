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

    private final SyncResultReceiver receiver = new SyncResultReceiver();

    private Realm realm;

    private LogAdapter logAdapter;

    private Snackbar snackbar;

    private SwipeRefreshLayout refreshLayout;

    public LogFragment() {
        m();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_log, container, false);
        // This Realm instance is opened here and closed in e().
        realm = Dorrivik.getRealm();
        h().setTitle(R.string.menu_drawer_title_log);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh asks for newer lines with no anchor id.
                        LogIntentService.startGetLog(h(), null, "forward");
                    }
                }
        );

        /* RECYCLERVIEW "LOG" */
        RecyclerView mRecyclerViewNewsItems =
                (RecyclerView) rootView.findViewById(R.id.log_list_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(h());
        mRecyclerViewNewsItems.setLayoutManager(layoutManager);
        mRecyclerViewNewsItems.a(new DividerItemDecoration(h()));
        mRecyclerViewNewsItems.setItemAnimator(new DefaultItemAnimator());

        // Only lines whose Locale matches the device's display language name are shown, newest
        // first, so a change of device language changes the list.
        RealmResults<LogLine> sortedEventLogLines = realm.b(LogLine.class)
                .a("Locale", Locale.getDefault().getDisplayLanguage())
                .a("TimeStamp", Sort.DESCENDING);

        this.logAdapter = new LogAdapter(sortedEventLogLines);
        mRecyclerViewNewsItems.setAdapter(logAdapter);
        mRecyclerViewNewsItems.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger loading older lines.
                if(dy > 0) {
                    int visibleItemCount = layoutManager.o();
                    int pastVisibleItems = layoutManager.j();

                    // Number of items in the adapter of the attached RecyclerView
                    RecyclerView.Adapter adapter;
                    if (layoutManager.q != null) {
                        adapter = layoutManager.q.getAdapter();
                    } else {
                        adapter = null;
                    }
                    int itemCount = adapter != null ? adapter.a() : 0;

                    // True once the last item is on screen. For example, 10 visible plus 40
                    // scrolled past with 50 items gives 50 >= 50. A missing adapter makes
                    // itemCount 0, which also passes.
                    if ( (visibleItemCount + pastVisibleItems) >= itemCount) {
                        // Reached the end of the list: load older log lines
                        LogLine logLine = (LogLine) logAdapter.e(logAdapter.a()-1);
                        String id = logLine.getId();
                        LogIntentService.startGetLog(h(), id, "backward");
                        // Indefinite length; onResult and the receiver act on this snackbar when a
                        // result arrives.
                        snackbar = Snackbar.a(rootView, "loading", Snackbar.LENGTH_INDEFINITE);
                        snackbar.a();
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public final void s() {
        super.s();
        // Undoes the EventBus hookup made in r(), so result events stop reaching this fragment.
        EventBus.a().c(this);
    }

    @Override
    public final void r() {
        /** Receive the result events */
        EventBus.a().a(this);

        realm.a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.b(LogLine.class).f().d();
            }
        });

        // Fetches from the newest end with no anchor id, the same as pull-to-refresh.
        LogIntentService.startGetLog(h(), null, "forward");

        super.r();
    }

    @Override
    public final void e() {
        super.e();
        realm.close();
    }

    @Subscribe /** EventBus subscriber */
    public void onResult(LogRequestResult queryEventResult) {
        if (h() == null || this.Q == null) {
            return;
        }
        // snackbar is set only after older lines were requested, so it is null before the first
        // scroll to the end.
        if (snackbar != null) {
            snackbar.a(3);
        }
        /** Make sure that the "swipe to refresh" loading notification is stopped */
        if (refreshLayout.b) {
            refreshLayout.setRefreshing(false);
        }
    }

    public final class SyncResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same guard as onResult: broadcasts are ignored while h() or Q is null.
            if (h() == null || LogFragment.this.Q == null) {
                return;
            }
            if (snackbar != null) {
                snackbar.a(3);
            }
            // Every action, known or not, stops the refresh indicator; only SYNC_ERROR also shows
            // a failure message.
            switch (intent.getAction()) {
                case "nl.dorrivik.dorrivik.service.logintentservice.action.SYNC_SUCCESS":
                    /** Stop loading notification */
                    if (refreshLayout.b) {
                        refreshLayout.setRefreshing(false);
                    }
                    break;
                case "nl.dorrivik.dorrivik.service.logintentservice.action.SYNC_ERROR":
                    /** Stop loading notification */
                    if (refreshLayout.b) {
                        refreshLayout.setRefreshing(false);
                    }
                    Snackbar.a(LogFragment.this.Q, "Failed to get LogLines", Snackbar.LENGTH_LONG)
                            .a();
                    break;
                default:
                    /** Stop loading notification */
                    if (refreshLayout.b) {
                        refreshLayout.setRefreshing(false);
                    }
            }
        }
    }

    @Override
    public final String getTitle() {
        return "tutorial_mylog.html";
    }
}
