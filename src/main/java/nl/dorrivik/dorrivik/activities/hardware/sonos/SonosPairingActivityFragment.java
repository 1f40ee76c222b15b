/*
 * Lets the user pick zones to pair and sends the choice back over the websocket. When the view is
 * created it sends a ListDevices request and shows a spinner; the reply is parsed in the callback,
 * then posted to the UI thread, where zones not yet flagged as paired are handed to a
 * SonosDeviceAdapter, or an empty-state view is shown. Taps in the adapter flip each zone's flag.
 * The save action collects the ids of flagged zones into a PairDevices message and finishes the
 * activity once a reply arrives. The dismiss button finishes without sending anything.
 */
package nl.dorrivik.dorrivik.activities.hardware.sonos;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.messages.pairing.ListDevices;
import nl.dorrivik.dorrivik.websocket.messages.pairing.ListDevicesResult;
import nl.dorrivik.dorrivik.websocket.messages.pairing.PairDevices;
import nl.dorrivik.dorrivik.websocket.messages.pairing.ZoneObject;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.malert.mobile.R;

public class SonosPairingActivityFragment extends Fragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView.
     */
    @BindView(R.id.sonos_devices)
    RecyclerView mSonosList;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressView;

    @BindView(R.id.no_devices)
    LinearLayout mNoDevices;

    /**
     * Kept so that onDestroyView can release the view bindings.
     */
    private Unbinder unbinder;
    /**
     * Stays null until a non-empty device list arrives, which is why the save handler checks it
     * before reading items.
     */
    private SonosDeviceAdapter adapter;

    public SonosPairingActivityFragment() {
        // Without this, onCreateOptionsMenu would not be called and the save item would never
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View view = inflater.inflate(R.layout.fragment_sonos_pairing, container, false);
        // Binding must come before the field accesses below, because until then the fields are
        // null.
        unbinder = ButterKnife.bind(this, view);

        mSonosList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSonosList.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));

        Dorrivik.sendMessage(new ListDevices(), new ResponseCallback() {
            @Override
            public void onResponse(final String body) {
                // Parsing runs on whatever thread delivers the response, before the fragment is
                // checked for an activity.
                final ListDevicesResult result = GsonProvider.gson().fromJson(body, ListDevicesResult.class);
                final Activity activity = getActivity();
                // The fragment may have been detached by the time the reply arrives; in that case
                // there is no activity to post UI work to.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed between posting and running, and unbind
                        // has then set the bound fields to null.
                        if (getView() == null) {
                            return;
                        }
                        showProgress(false);
                        // An empty zone list shows the empty-state view; showProgress(false) above
                        // has already made the list visible, although it stays empty.
                        if (result.getData().getSubData().getZoneObjects().size() == 0) {
                            mNoDevices.setVisibility(View.VISIBLE);
                        } else {
                            mNoDevices.setVisibility(View.GONE);
                            // Only zones whose flag is false are collected here, so every row
                            // starts unselected and the flag then tracks the user's taps. If every
                            // zone is already paired, the adapter receives an empty list and the
                            // empty-state view stays hidden.
                            final List<ZoneObject> alreadyPaired = new ArrayList<>();

                            for (final ZoneObject object : result.getData().getSubData().getZoneObjects()) {
                                if (!object.isAlreadyPaired()) {
                                    alreadyPaired.add(object);
                                }
                            }

                            // A new adapter is created for each response.
                            adapter = new SonosDeviceAdapter(alreadyPaired, new SonosDeviceAdapter.PairingListener() {

                            });

                            mSonosList.setAdapter(adapter);
                        }

                    }
                });
            }
        });

        // The spinner stays up until the response runnable calls showProgress(false).
        showProgress(true);

        return view;
    }

    /**
     * Closes the screen without sending any pairing message.
     */
    @OnClick(R.id.dismiss_button)
    void onDismissClick() {
        getActivity().finish();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the action_save item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            final PairDevices devices = new PairDevices();

            // The adapter only exists once devices have been received
            if (adapter != null) {
                // Reads the flags that taps toggled in the adapter; for example, if two of three
                // rows were tapped once each, two zone ids are sent.
                for (final ZoneObject object : adapter.items) {
                    if (object.isAlreadyPaired()) {
                        devices.getData().getSubData().getZoneIds().add(object.getId());
                    }
                }
            }

            // The message is sent even when no adapter exists, in which case the id list is left
            // empty.
            Dorrivik.sendMessage(devices, new ResponseCallback() {
                @Override
                public void onResponse(final String body) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity closes only after the server has replied to the pair
                            // request.
                            activity.finish();
                        }
                    });
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound fields to null and removes the dismiss listener, which is why
        // the response runnable checks getView before using them.
        unbinder.unbind();
        super.onDestroyView();
    }


    /**
     * Shows the progress UI and hides the recycler view.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The fade length is the platform's standard short animation duration.
            final int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set at once and set again when the fade ends. Alpha goes to 0 when
            // hiding and to 1 when showing, so a view faded out earlier returns to full opacity
            // when shown.
            mSonosList.setVisibility(show ? View.GONE : View.VISIBLE);
            mSonosList.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    mSonosList.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            // The progress bar gets the opposite state to the list: shown when show is true, and
            // faded and gone when it is false.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mSonosList.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}
