/*
 * Shows the alarms stored in Realm as a list and lets the user either accept an alarm (a cancel
 * request) or defer it (a dispatch request) from a single reusable dialog. onCreateView opens
 * Realm, binds views, builds the dialog once and runs the alarm queries. Tapping a row fills the
 * dialog and tags both buttons with the chosen alarm. A button disables itself and starts a
 * service call, and the matching EventBus result re-enables it, shows the outcome and requests a
 * fresh overview. The Realm change listener and a local broadcast receiver live from onResume to
 * onPause, while EventBus stays registered from onCreateView until onDestroyView, which also
 * closes Realm.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.adapters.AlarmAdapter;
import nl.dorrivik.dorrivik.icons.DateFormatter;
import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.dorrivik.service.NotificationIntentService;
import nl.dorrivik.dorrivik.service.PermissionIntentService;
import nl.dorrivik.dorrivik.service.result.AlarmCancelResultEvent;
import nl.dorrivik.dorrivik.service.result.AlarmDispatchResultEvent;
import nl.dorrivik.dorrivik.service.result.OverviewResult;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.dorrivik.websocket.messages.DisableSosAlarmBySourceMessage;
import nl.dorrivik.data.models.AlarmObjectAlarms;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationOverviewFragment extends Fragment implements TitleProvider {
	private static final String TAG = NotificationOverviewFragment.class.getSimpleName();

	private Unbinder unbinder;

	/**
	 * Replaced with a new instance on every onResume(). It stays null until the first onResume(),
	 * which is why onPause() checks it.
	 */
	private OverviewResultReceiver receiver;

	@BindView(R.id.swipeContainer)
	protected SwipeRefreshLayout mSwipeContainer;

	@BindView(R.id.notification_list_view)
	protected RecyclerView mListview;

	@BindView(R.id.notifications_no_notifications)
	protected RelativeLayout mNoNotificationsLayout;

	/**
	 * Used only to switch between the list and the empty placeholder. The adapter reads a separate
	 * result from the same Realm.
	 */
	private RealmResults<AlarmObjectAlarms> alarmResults;

	/**
	 * Built once per view and reused for every alarm selection. Its buttons carry the selected
	 * alarm as their tag, so the click listeners know which alarm to act on.
	 */
	private Dialog dialog;
	private Button acceptButton;
	private Button laterButton;

	private TextView titleView;
	private TextView messageView;
	private TextView dateView;

	/**
	 * Both queries belong to this instance. After realm.close() in onDestroyView() those results
	 * can no longer be read, and the next onCreateView() fetches a new instance.
	 */
	private Realm realm;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_overview, container, false);
		realm = Dorrivik.getRealm();
		// Must run before any use of mSwipeContainer, mListview or mNoNotificationsLayout; until
		// then those fields are null.
		unbinder = ButterKnife.bind(this, view);

		mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Only starts the request. The spinner is stopped later by onResult() or by
				// OverviewResultReceiver.
				PermissionIntentService.getObjectOverview(getActivity());
			}
		});

		// Create a LinearLayoutManager
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

		// Set the layout manager to our recyclerview
		mListview.setLayoutManager(mLayoutManager);
		mListview.addItemDecoration(new DividerItemDecoration(getActivity()));

		// The fragment view is passed only for layout parameters. With attachToRoot false the
		// dialog content is not added to the fragment layout and instead becomes the AlertDialog's
		// view.
		View v = inflater.inflate(R.layout.dialog_accept_alarm, (ViewGroup) view, false);
		acceptButton = (Button) v.findViewById(R.id.dialog_alert_accept);
		laterButton = (Button) v.findViewById(R.id.dialog_alert_later);
		titleView = (TextView) v.findViewById(R.id.notification_title_text_view);
		messageView = (TextView) v.findViewById(R.id.notification_message_text_view);
		dateView = (TextView) v.findViewById(R.id.notification_date_text_view);

		acceptButton.setOnClickListener(acceptClickListener);
		laterButton.setOnClickListener(laterClickListener);

		dialog = new AlertDialog.Builder(getActivity()).setView(v).create();

		// Kept so the change listener added in onResume() can toggle the empty state. The adapter gets
		// its own query result.
		alarmResults = realm.where(AlarmObjectAlarms.class).findAll();
		// Example: with 0 stored alarms this calls updateEmptyState(false), so the placeholder is
		// shown and the list hidden.
		updateEmptyState(alarmResults.size() > 0);

		// The listener is set before the adapter is attached, so row taps reach itemClickListener.
		AlarmAdapter adapter = new AlarmAdapter(realm.where(AlarmObjectAlarms.class).findAll());
		adapter.listener = itemClickListener;
		mListview.setAdapter(adapter);

		// Paired with the unregister call in onDestroyView(), not with onResume() and onPause().
		EventBus.getDefault().register(this);

		return view;
	}

	/**
	 * Result of the accept button's cancel request. On code 200 it shows a success dialog,
	 * requests a new overview and closes the alarm dialog. Any other code logs the throwable if
	 * there is one, closes the alarm dialog and shows the failure dialog. For example, code 500
	 * with no throwable logs nothing. In every case acceptButton is re-enabled, undoing
	 * acceptClickListener.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCancelAlarmResult(AlarmCancelResultEvent result) {
		if (result.getCode() == 200) {
			new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.alarm_cancel_success_title))
					.setMessage(getString(R.string.alarm_cancel_success_desc))
					.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();

			PermissionIntentService.getObjectOverview(getActivity());
			dismissDialog();
		} else {
			Throwable throwable = result.getT();
			if (throwable != null) {
				Log.e(TAG, "Failed to cancel alarm", throwable);
			}

			dismissDialog();
			showCancelFailedDialog();
		}

		acceptButton.setEnabled(true);
	}

	/**
	 * Counterpart for the later button's dispatch request, with the same branches. It re-enables
	 * laterButton, and a failed dispatch shows the same failure dialog as a failed cancel.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCancelAlarmResult(AlarmDispatchResultEvent result) {
		if (result.getCode() == 200) {
			new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.alarm_dispatch_success_title))
					.setMessage(getString(R.string.alarm_dispatch_success_desc))
					.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();

			PermissionIntentService.getObjectOverview(getActivity());
			dismissDialog();
		} else {
			Throwable throwable = result.getT();
			if (throwable != null) {
				Log.e(TAG, "Failed to cancel alarm", throwable);
			}

			dismissDialog();
			showCancelFailedDialog();
		}

		laterButton.setEnabled(true);
	}

	/**
	 * Does nothing when the dialog has not been built or is not showing.
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Both buttons close the dialog. AlertDialog buttons dismiss it by default, so the empty
	 * positive handler is enough.
	 */
	private void showCancelFailedDialog() {
		new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.alarm_cancel_failed_title))
				.setMessage(getString(R.string.alarm_cancel_failed_desc))
				.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Only set in onCreateView(). The check skips registration if no query exists yet.
		if (alarmResults != null) {
			alarmResults.addChangeListener(alarmsChangeListener);
		}

		// Every call to onResume() requests a fresh overview, not only a pull to refresh.
		PermissionIntentService.getObjectOverview(getActivity());

		// The action must match the one checked in OverviewResultReceiver.onReceive, or broadcasts
		// are ignored.
		IntentFilter filter = new IntentFilter("nl.dorrivik.dorrivik.service.result.GET_OBJECT_OVERVIEW");
		receiver = new OverviewResultReceiver();
		// A new receiver is created on each onResume() and unregistered in onPause(), so registrations stay one
		// to one.
		android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}

	// Shows either the alarm list or the "no notifications" placeholder
	private void updateEmptyState(boolean showList) {
		// true hides the placeholder and shows the list. false does the reverse.
		mNoNotificationsLayout.setVisibility(showList ? View.GONE : View.VISIBLE);
		mListview.setVisibility(!showList ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void onPause() {
		if (alarmResults != null) {
			// Removes every listener on this result, not only alarmsChangeListener.
			alarmResults.removeAllChangeListeners();
		}

		if (receiver != null) {
			// The field is not cleared after unregistering; the next onResume() overwrites it.
			android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		}

		super.onPause();
	}

	@Override
	public final void onDestroyView() {
		// Unregistering before unbind() means no event handler runs after mSwipeContainer and the
		// buttons' views are released.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		unbinder.unbind();

		realm.close();
	}

	@Override
	public final String getTitle() {
		// Returns a page name rather than display text.
		return "tutorial_main_notifications.html";
	}

	/**
	 * One of two places that stop the refresh spinner; the broadcast receiver is the other.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onResult(OverviewResult result) {
		if (mSwipeContainer.isRefreshing()) {
			mSwipeContainer.setRefreshing(false);
		}
	}

	/**
	 * Non-static inner class, so it reads the fragment's swipe container and view.
	 */
	public final class OverviewResultReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("nl.dorrivik.dorrivik.service.result.GET_OBJECT_OVERVIEW")) {
				if (mSwipeContainer.isRefreshing()) {
					mSwipeContainer.setRefreshing(false);
				}

				// Any value other than "Ok" shows a Snackbar. For example, "Error" shows "Failed
				// to get object overview".
				String code = intent.getStringExtra("nl.dorrivik.dorrivik.service.param.CONFIG_RESULT_CODE");
				if (!code.equals("Ok")) {
					// getView() is null once the view has been destroyed; in that case no Snackbar
					// is shown.
					if (getView() != null) {
						Snackbar.make(getView(), "Failed to get object overview", Snackbar.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Fills the shared dialog with the alarm's capitalized problem and source and its formatted
	 * time. It tags both buttons with the alarm and then shows the dialog.
	 */
	private final AlarmAdapter.AlarmListener itemClickListener = new AlarmAdapter.AlarmListener() {
		@Override
		public void onAlarmSelected(AlarmObjectAlarms alarm) {
			String date = DateFormatter.formatTimestamp(alarm.getTime());

			titleView.setText(Strings.capitalize(alarm.getProblem()));
			messageView.setText(Strings.capitalize(alarm.getSource()));
			dateView.setText(date);

			acceptButton.setTag(alarm);
			laterButton.setTag(alarm);

			dialog.show();
		}
	};

	/**
	 * The button stays disabled until an AlarmCancelResultEvent arrives. Besides the cancel
	 * request by id, it sends a DisableSosAlarmBySourceMessage carrying the alarm's source through
	 * Dorrivik.sendMessage.
	 */
	private final View.OnClickListener acceptClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.setEnabled(false);

			AlarmObjectAlarms alarm = (AlarmObjectAlarms) v.getTag();
			NotificationIntentService.startCancelAlarm(getActivity(), alarm.getId());
			String source = alarm.getSource();
			DisableSosAlarmBySourceMessage message = new DisableSosAlarmBySourceMessage();
			message.Data.Source = source;
			Dorrivik.sendMessage(message);
		}
	};
	/**
	 * The button stays disabled until an AlarmDispatchResultEvent arrives.
	 */
	private final View.OnClickListener laterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.setEnabled(false);

			AlarmObjectAlarms alarm = (AlarmObjectAlarms) v.getTag();
			NotificationIntentService.startDispatchAlarm(getActivity(), alarm.getId());
		}
	};

	/**
	 * Registered as a raw listener, so the results arrive as Object and are cast back. For
	 * example, when the last alarm is removed the size is 0 and the placeholder appears.
	 */
	private final OrderedRealmCollectionChangeListener<RealmResults<AlarmObjectAlarms>> alarmsChangeListener = new OrderedRealmCollectionChangeListener() {
		@Override
		public void onChange(Object o, OrderedCollectionChangeSet changeSet) {
			RealmResults<AlarmObjectAlarms> alarms = (RealmResults<AlarmObjectAlarms>) o;
			updateEmptyState(alarms.size() > 0);
		}
	};
}
