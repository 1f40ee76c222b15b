/*
 * Lets the user name a discovered camera, give it a zone and enter its password, then adds it
 * through the camera SDK. On resume the fragment registers on the EventBus and asks
 * CloudServiceIntentService for "CameraManager" access; the resulting ExternalServiceAccessEvent
 * builds the CameraManager client. Saving validates the fields and calls checkCredentials, whose
 * answer arrives in onCompletion; accepted credentials lead to addCamera, whose result arrives in
 * onErrorDetailed. That then triggers checkDefaultCredentials, answered in onResult, which may
 * open ChangeCredentialsActivity before the activity finishes. The SDK callbacks therefore have to
 * run in that order, and they share cameraClient, cameraDevice, cameraDeviceId and progressDialog.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.zenvalin.sdk.CameraInfo;
import com.zenvalin.sdk.CameraManager;
import com.zenvalin.sdk.ErrorCode;
import com.zenvalin.sdk.CameraListener;

import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.ExternalServiceAccessEvent;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddCameraActivityFragment extends Fragment implements CameraListener
{
    /**
     * The views are filled in by AddCameraActivityFragment_ViewBinding when ButterKnife.bind runs,
     * and they are set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.camera_name)
    EditText mCameraName;
    @BindView(R.id.camera_password)
    EditText mPassword;
    @BindView(R.id.error_text)
    TextView mErrorText;

    @BindView(R.id.camera_zone)
    EditText mZone;

    private Unbinder unbinder;
    /**
     * Holds the id from the add result in onErrorDetailed and is passed on to
     * ChangeCredentialsActivity. It stays 0 if onResult runs before any add result.
     */
    private int cameraDeviceId;
    /**
     * Built and shown in onCompletion just before addCamera, and dismissed in onErrorDetailed when
     * the add result comes back.
     */
    private ProgressDialog progressDialog;
    /**
     * The CameraInfo taken from the "camera_device" intent extra, which the pairing screen puts
     * there when a camera is selected.
     */
    private CameraInfo cameraDevice;
    /**
     * Stays null until the access event arrives. While it is null, Save does no credential check.
     */
    private CameraManager cameraClient;

    public AddCameraActivityFragment()
    {
        // Without this, onCreateOptionsMenu is never called and the save action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_camera_activity, container, false);
        // The intent extras are read on every view creation. A missing "camera_device" extra
        // leaves cameraDevice null.
        cameraDevice = getActivity().getIntent().getParcelableExtra("camera_device");
        String password = getActivity().getIntent().getStringExtra("camera_password");
        // The bound fields stay null until this call, so the password prefill below has to come
        // after it.
        unbinder = ButterKnife.bind(this, view);
        // A non-empty password from the intent is shown and locked. A null or empty extra leaves
        // the field editable and blank.
        if (password != null && !password.isEmpty())
        {
            mPassword.setText(password);
            mPassword.setEnabled(false);
        }
        return view;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Matches the register call in onResume, so access events reach this fragment only while
        // it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        EventBus.getDefault().register(this);
        // Requests access for "CameraManager" until a client exists. The answer arrives as an
        // ExternalServiceAccessEvent, handled below.
        if (cameraClient == null)
            CloudServiceIntentService.startGetServicesAccess(getActivity(), "CameraManager");
    }

    /**
     * Each event replaces the client. The HTTPS port is passed as text, so 443 becomes "443".
     */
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
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_save)
        {
            // Every check runs even after one fails, so all invalid fields show their errors at
            // once.
            boolean isValid = true;
            String password = mPassword.getText()
                                       .toString();
            if (password.length() == 0)
            {
                mPassword.setError(getString(R.string.cameramanager_password_error));
                isValid = false;
            }
            if (mCameraName.getText()
                           .toString()
                           .length() == 0)
            {
                mCameraName.setError(getString(R.string.cameramanager_name_error));
                isValid = false;
            }
            // The zone must have 4 to 64 characters: "Hal" (3) is rejected here, "Hall" (4)
            // passes, and a 65-character zone is rejected by the next check.
            if (mZone.getText()
                     .length() <= 3)
            {
                mZone.setError(getText(R.string.cameramanager_zone_error));
                isValid = false;
            }
            if (mZone.getText()
                     .length() > 64)
            {
                mZone.setError(getText(R.string.cameramanager_zone_length_error));
                isValid = false;
            }

            // If any field is invalid, the camera is never contacted.
            if (!isValid)
            {
                return super.onOptionsItemSelected(item);

            }
            // The check always uses the user name "admin". If no client exists yet, Save does
            // nothing more.
            if (cameraClient != null)
                cameraClient.checkCredentials(cameraDevice, "admin", password);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The view binding attaches this to the show_password_checkbox view.
     */
    @OnCheckedChanged
    void onShowPasswordClick(CheckBox checkBox, boolean isChecked)
    {
        // When the box is unchecked the text is masked; when it is checked, clearing the
        // transformation shows plain text.
        if (!isChecked)
            mPassword.setTransformationMethod(new PasswordTransformationMethod());
        else
            mPassword.setTransformationMethod(null);

        // Changing the transformation moves the cursor, so it is put back after the last
        // character, e.g. position 8 for an 8-character password.
        mPassword.setSelection(mPassword.getText().toString().length());
    }

    @Override
    public void onFailure(ErrorCode code)
    {
        // not used on this screen
    }

    @Override
    public void onStart()
    {
        // Fragment has the same method; its lifecycle needs the super call
        super.onStart();
        // not used on this screen
    }

    @Override
    public void onStop()
    {
        // Fragment has the same method; its lifecycle needs the super call
        super.onStop();
        // not used on this screen
    }

    /**
     * Answer to checkDefaultCredentials. When it is true, the camera, its id and the typed name go
     * to ChangeCredentialsActivity. In every case this activity then finishes.
     */
    @Override
    public void onResult(CameraInfo camera, boolean areCredentialsChecked)
    {
        if (areCredentialsChecked)
        {
            Intent intent = new Intent(getActivity(), ChangeCredentialsActivity.class);
            intent.putExtra("camera_device", camera);
            intent.putExtra("camera_device_id", cameraDeviceId);
            intent.putExtra("camera_name", mCameraName.getText()
                                                      .toString());
            startActivity(intent);
        }
        getActivity().finish();
    }

    @Override
    public void onCompletion(boolean credentialsAccepted, ErrorCode errorCode)
    {
        // credentials checked: add the camera when they are correct
        boolean errorCodeBounded = CameraCodeText.bindCameraCode(errorCode.code, mErrorText);
        if (errorCodeBounded)
        {
            if (credentialsAccepted)
            {
                // The dialog cannot be cancelled, so it stays up until onErrorDetailed dismisses
                // it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle(getString(R.string.cameramanager_progress_title));
                progressDialog.setMessage(getString(R.string.cameramanager_progress_desc));
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Adds the camera with the typed name, the zone, user "admin" and the password.
                // The result arrives in onErrorDetailed.
                cameraClient.addCamera(cameraDevice, mCameraName.getText()
                                                        .toString(), mZone.getText()
                                                                          .toString(), "admin", mPassword.getText()
                                                                                                          .toString());
            }
            else
            {
                // When credentials are rejected, the error is shown on the password field and no
                // add is attempted.
                mPassword.setError(getString(R.string.cameramanager_password_wrong_credentials_error));
            }
        }

    }

    @Override
    public void onErrorDetailed(CameraInfo camera, Integer cameraID, ErrorCode errorCode)
    {
        // result of adding the camera
        progressDialog.dismiss();
        // On success the service list is refreshed, the new camera id is kept for onResult, and
        // the default-credentials check starts.
        boolean errorCodeBounded = CameraCodeText.bindCameraCode(errorCode.code, mErrorText);
        if (errorCodeBounded)
        {
            CloudServiceIntentService.startRefreshServices(getActivity(), "CameraManager");
            cameraDeviceId = cameraID;
            cameraClient.checkDefaultCredentials(camera);
        }
    }

    @Override
    public void onError(CameraInfo camera, ErrorCode errorCode)
    {
        // not used on this screen
    }

    @Override
    public void onConnected()
    {
        // not used on this screen
    }
}
