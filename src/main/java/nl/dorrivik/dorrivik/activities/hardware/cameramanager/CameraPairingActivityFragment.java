/*
 * Searches the local network for cameras through the SDK client and lists them so the user can
 * pick one to add. On resume it registers on the EventBus and requests "CameraManager" access. The
 * access event builds the client and starts a search that runs until a 100-second timer, a pause
 * or leaving the view stops it. Discovered cameras come in through onError and are appended to
 * CameraAdapter. Error code 100 shows the no-Wi-Fi panel instead. Tapping a row opens
 * AddCameraActivity with that camera. The searching flag, the shared Handler and the refresh
 * icon's spin animation keep startSearch and stopSearch paired.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvalin.sdk.CameraInfo;
import com.zenvalin.sdk.CameraManager;
import com.zenvalin.sdk.ErrorCode;
import com.zenvalin.sdk.CameraListener;

import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.ExternalServiceAccessEvent;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraPairingActivityFragment extends Fragment implements CameraListener
{
    /**
     * Uses the activity's simple name, so this fragment's log lines appear under
     * CameraPairingActivity.
     */
    private static final String TAG = CameraPairingActivity.class.getSimpleName();
    @BindView(R.id.camera_list)
    RecyclerView mCameraList;
    @BindView(R.id.no_wifi_container)
    LinearLayout mWifiContainer;
    @BindView(R.id.no_cameras_found_container)
    LinearLayout mNoCameraContainer;
    private Animation spinAnimation;
    private Unbinder unbinder;
    private MenuItem refreshMenuItem;
    /**
     * This Handler is bound to the looper of the thread that constructs the fragment. It runs the
     * stop timer and the Wi-Fi panel updates.
     */
    private final Handler handler = new Handler();
    /**
     * Makes startSearch and stopSearch idempotent, so repeated refresh or retry taps during a
     * search are ignored.
     */
    private boolean searching = false;

    private CameraManager cameraClient;

    /**
     * Posted 100000 ms after a search starts, and removed in onPause so that a stale timer cannot
     * stop a later search.
     */
    private final Runnable stopSearchTask = new Runnable()
    {
        @Override
        public void run()
        {
            stopSearch();
        }
    };

    private CameraAdapter cameraAdapter;

    public CameraPairingActivityFragment()
    {
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_camera_pairing, container, false);
        spinAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spin);
        unbinder = ButterKnife.bind(this, view);

        cameraAdapter = new CameraAdapter();
        // The position indexes cameraAdapter.cameras directly. The selected CameraInfo goes out as
        // "camera_device", the extra AddCameraActivityFragment reads.
        cameraAdapter.listener = new CameraAdapter.CameraSelectListener()
        {
            @Override
            public void onCameraSelected(int position)
            {
                CameraInfo selectedCamera = cameraAdapter.cameras.get(position);
                Intent intent = new Intent(getActivity(), AddCameraActivity.class);
                intent.putExtra("camera_device", selectedCamera);
                startActivity(intent);
            }
        };

        mCameraList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCameraList.addItemDecoration(new DividerItemDecoration(getActivity()));
        mCameraList.setItemAnimator(new DefaultItemAnimator());
        mCameraList.setAdapter(cameraAdapter);

        return view;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        handler.removeCallbacks(stopSearchTask);
        stopSearch();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        EventBus.getDefault().register(this);
        // Access is asked for until a client exists
        if (cameraClient == null)
            CloudServiceIntentService.startGetServicesAccess(getActivity(), "CameraManager");
        // On the first resume there is no client yet, so this returns without searching. The
        // search then starts from the access event.
        startSearch();
    }

    @Subscribe
    public void onGetObjectExternalServiceAccessResult(ExternalServiceAccessEvent r)
    {
        cameraClient = new CameraManager(
                getActivity(),
                this
                , r.response.getUserId()
                , r.response.getSessionId()
                , r.response.getServer().getServerIp()
                , String.valueOf(r.response.getServer().getHttpsPort()));
        // The search starts as soon as the client exists, even if one was already requested in
        // onResume.
        startSearch();

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflate and assign the refresh icon to a view
        inflater.inflate(R.menu.menu_refresh, menu);
        refreshMenuItem = menu.findItem(R.id.action_refresh);
        // Converts 16 dp to pixels for the padding; on a screen with density 2.0 this gives 32 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        ImageView imageView = new ImageView(getActivity());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.ic_menu_refresh_white);
        imageView.setPadding(iconSize, iconSize, iconSize, iconSize);
        // startSearch and stopSearch spin and clear this ImageView, so both rely on the menu
        // having been created.
        refreshMenuItem.setActionView(imageView);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The view binding attaches this to the R.id.retry view.
     */
    @OnClick
    void onRetry()
    {
        startSearch();

    }

    private void startSearch()
    {
        if (searching)
            return;

        if (cameraClient != null)
        {
            searching = true;
            cameraClient.client.start(true);
            // 100000L ms is 100 seconds, after which stopSearchTask ends the search.
            handler.postDelayed(stopSearchTask, 100000L);
            ImageView view = (ImageView) refreshMenuItem.getActionView();
            view.startAnimation(spinAnimation);
            // Hides any earlier "no cameras found" message while the new search runs.
            mNoCameraContainer.setVisibility(View.GONE);
            refreshMenuItem.setActionView(view);
        }
    }

    private void stopSearch()
    {
        if (!searching)
            return;

        // An empty list at the end of a search shows "no cameras found" and hides the Wi-Fi panel.
        // Otherwise the message stays hidden.
        if (cameraAdapter.getItemCount() == 0)
        {
            mNoCameraContainer.setVisibility(View.VISIBLE);
            mWifiContainer.setVisibility(View.GONE);
        }
        else
        {
            mNoCameraContainer.setVisibility(View.GONE);
        }

        refreshMenuItem.getActionView().clearAnimation();
        cameraClient.client.stop();
        // Clearing the flag only after the client stops lets the next startSearch begin a fresh
        // search.
        searching = false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_refresh)
        {
            startSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the system Wi-Fi settings, stops discovery and closes this screen. It uses
     * cameraClient directly, so it relies on access having been granted.
     */
    @OnClick
    void onWifiSettingsClick(View view)
    {
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        cameraClient.client.stop();
        getActivity().finish();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // The client can still be null if the access event never arrived.
        if (cameraClient != null)
        {
            cameraClient.client.stop();
        }

        unbinder.unbind();
    }

    @Override
    public void onFailure(ErrorCode error)
    {
        Log.d(TAG, "wasCameraDeleted");
    }

    @Override
    public void onStart()
    {
        // Fragment has the same method; its lifecycle needs the super call
        super.onStart();
        Log.d(TAG, "onGetCameraSnapshot");
    }

    @Override
    public void onStop()
    {
        // Fragment has the same method; its lifecycle needs the super call
        super.onStop();
        Log.d(TAG, "wasZoneDeleted");
    }

    @Override
    public void onResult(CameraInfo camera, boolean areCredentialsChecked)
    {
        // not used on this screen
    }

    @Override
    public void onCompletion(boolean credentialsAccepted, ErrorCode errorCode)
    {
        // not used on this screen
        Log.d(TAG, "wasCameraCredentialsChecked");
    }

    @Override
    public void onErrorDetailed(CameraInfo camera, Integer cameraID, ErrorCode errorCode)
    {
        // not used on this screen
        Log.d(TAG, "wasCameraAdded");
    }

    /**
     * Serves as the discovery callback. Code 100 shows the no-Wi-Fi panel; any other code hides it
     * and appends the camera, if it is not null.
     */
    @Override
    public void onError(final CameraInfo camera, ErrorCode errorCode)
    {
        if (errorCode.code == 100)
        {
            setWifiVisibility(View.VISIBLE);
        }
        else
        {
            // add the found camera to the list
            setWifiVisibility(View.GONE);
            // The adapter's list is changed and notified on the UI thread, as RecyclerView
            // requires.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (camera != null)
                    {
                        cameraAdapter.cameras.add(camera);
                        // The new camera's index is the list size minus one; after a third camera
                        // is added, position 2 is animated in.
                        cameraAdapter.notifyItemInserted(cameraAdapter.cameras.size() - 1);
                    }
                }
            });
        }
    }

    /**
     * Posts the change through the shared Handler, so the visibility is set on that Handler's
     * thread whatever thread calls this.
     */
    private void setWifiVisibility(final int visibility)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mWifiContainer.setVisibility(visibility);
            }
        });
    }

    @Override
    public void onConnected()
    {
        // not used on this screen
        Log.d(TAG, "areCameraCredentialsSet");
    }
}
